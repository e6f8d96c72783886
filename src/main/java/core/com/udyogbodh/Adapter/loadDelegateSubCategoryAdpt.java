/*
 * Shows one member per row in the mainadpt layout, filling name, contact, place, business, id,
 * category, website and chapter TextViews from each row's map. It binds the same views and extras
 * as DelegateAdapter: tapping the email copies it, the call icon dials the number, and two text
 * buttons open ShowProfile or SendAppointMentDate. Every handler reads values back from the row's
 * TextViews, so what it sends matches what the row shows. Rows are inflated afresh on each getView
 * call, and the mobile number is logged both when a row is bound and when the call icon is tapped.
 */
package core.com.udyogbodh.Adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.com.udyogbodh.R;
import core.com.udyogbodh.SendAppointMentDate;
import core.com.udyogbodh.ShowProfile;

import java.util.ArrayList;
import java.util.HashMap;

public class loadDelegateSubCategoryAdpt extends BaseAdapter
{
    private Activity activity;
    /**
     * Kept by reference, not copied; getCount and getView both read it, so any position handed in
     * must stay below its current size.
     */
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater = null;
    private String Call;
    ClipboardManager clipboardManager;

    /**
     * Takes an Activity because the click handlers call startActivity on it; the clipboard service
     * is fetched once here and shared by every row's email handler.
     */
    public loadDelegateSubCategoryAdpt(Activity a, ArrayList<HashMap<String, String>> d)
    {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clipboardManager=(ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public int getCount()
    {
        return data.size();
    }

    /**
     * Returns the position, not the map, so a caller must read the row data from data by that
     * index.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Ignores convertView and inflates mainadpt each time, giving each row its own ViewHolder and
     * listeners that capture that row's views. A missing map key yields null, which the TextViews
     * show as empty text.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = View.inflate(activity, R.layout.mainadpt, null);
        final ViewHolder viewHolder = new ViewHolder(vi);

        HashMap<String, String> map = data.get(position);

        Call = map.get("chrMblno");

        viewHolder.tvDFirstName.setText(map.get("chrFname"));
        viewHolder.tvDLastName.setText(map.get("chrLname"));
        viewHolder.tvMobileNo.setText(map.get("chrMblno"));
        viewHolder.tvEmailId.setText(map.get("chrEmail"));
        viewHolder.tvEmailId.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClipData clipData = ClipData.newPlainText("text",viewHolder.tvEmailId.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);

                Toast.makeText(activity, "Email Id Copied", Toast.LENGTH_SHORT).show();
            }
        });
        viewHolder.tvChrPlace.setText(map.get("chrPlace"));
        viewHolder.tvChrBus_D.setText( map.get("chrBus_Desc"));
        viewHolder.tvchrUID.setText( map.get("chrUID"));
        viewHolder.tvBus_name.setText(map.get("chrBus_name"));
        viewHolder.tvMember_id.setText(map.get("intMember_Id"));

        viewHolder.tvCat_id.setText(map.get("intCat_Id"));
        viewHolder.tvChrBus_WebSite.setText(map.get("chrBus_WebSite"));
        viewHolder.tvChapterName.setText(map.get("chrChapter_name"));


        // Logs the displayed number under the MYAPPLICATION tag when the row is bound, once for
        // each getView call.
        Log.i("MYAPPLICATION", "viewHolder.tvMobileNo.getText().toString()=================="+viewHolder.tvMobileNo.getText().toString());

        viewHolder.ivcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Log.i("MYAPPLICATION", "viewHolder.tvMobileNo.getText().toString()=================="+viewHolder.tvMobileNo.getText().toString());
                // Builds a tel: URI from the trimmed number shown in the row; ACTION_CALL starts
                // the call without showing the dialer first.
                String uri = "tel:" + viewHolder.tvMobileNo.getText().toString().trim() ;
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                activity.startActivity(intent);
            }
        });





        viewHolder.btnShowProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Sends twelve display values as string extras named after the TextViews, so
                // ShowProfile must read these exact keys; only the description is trimmed.
                Intent intent = new Intent(activity, ShowProfile.class);
                intent.putExtra("tvDFirstName", viewHolder.tvDFirstName.getText().toString());
                intent.putExtra("tvDLastName", viewHolder.tvDLastName.getText().toString());
                intent.putExtra("tvEmailId", viewHolder.tvEmailId.getText().toString());
                intent.putExtra("tvMobileNo", viewHolder.tvMobileNo.getText().toString());

                intent.putExtra("tvchrUID", viewHolder.tvchrUID.getText().toString());
                intent.putExtra("tvBus_name", viewHolder.tvBus_name.getText().toString());
                intent.putExtra("tvMember_id", viewHolder.tvMember_id.getText().toString());
                intent.putExtra("tvCat_id", viewHolder.tvCat_id.getText().toString());
                intent.putExtra("tvChrPlace", viewHolder.tvChrPlace.getText().toString());
                intent.putExtra("tvChapterName" , viewHolder.tvChapterName.getText().toString());
                intent.putExtra("tvChrBus_WebSite" , viewHolder.tvChrBus_WebSite.getText().toString());
                intent.putExtra("tvChrBus_Desc" , viewHolder.tvChrBus_D.getText().toString().trim());
                activity.startActivity(intent);
            }
        });

        viewHolder.btnSendAppointment.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only this row's UID and email reach the appointment screen.
                Intent intent = new Intent(activity, SendAppointMentDate.class);
                intent.putExtra("tvchrUID", viewHolder.tvchrUID.getText().toString());
                intent.putExtra("tvEmailId", viewHolder.tvEmailId.getText().toString());
                activity.startActivity(intent);
            }
        });



        return vi;
    }

    /**
     * Finds each child view of a new mainadpt row once, using the same ids as DelegateAdapter's
     * holder.
     */
    class ViewHolder
    {
        TextView btnShowProfile,btnSendAppointment, tvDFirstName, tvEmailId, tvMobileNo, tvChrPlace, tvChrBus_D,
                tvDLastName,tvBus_name,tvMember_id,tvCat_id, tvChapterName, tvChrBus_WebSite,tvchrUID;
        ImageView ivcall;
        LinearLayout layResponse,layFeedback;


        ViewHolder(View view)
        {
            btnShowProfile = (TextView) view.findViewById(R.id.btnShowProfile1);
            btnSendAppointment = (TextView) view.findViewById(R.id.btnSendAppointment1);
            ivcall=(ImageView) view.findViewById(R.id.ivCall);

            tvChrBus_D = (TextView) view.findViewById(R.id.tvChrBus_D);

            tvDFirstName = (TextView) view.findViewById(R.id.tvDFirstName1);
            tvEmailId= (TextView) view.findViewById(R.id.tvEmailId1);
            tvMobileNo= (TextView) view.findViewById(R.id.tvMobileNo1);
            tvchrUID= (TextView) view.findViewById(R.id.tvchrUID1);


            tvDLastName= (TextView) view.findViewById(R.id.tvDLastName1);
            tvBus_name= (TextView) view.findViewById(R.id.tvBus_name1);
            tvMember_id= (TextView) view.findViewById(R.id.tvMember_id1);
            tvCat_id= (TextView) view.findViewById(R.id.tvCat_id1);
            tvChapterName= (TextView) view.findViewById(R.id.tvChapterName1);
            tvChrBus_WebSite= (TextView)view.findViewById(R.id.tvChrBus_WebSite1);
            tvChrPlace= (TextView) view.findViewById(R.id.tvChrPlace1);
        }
    }
}
