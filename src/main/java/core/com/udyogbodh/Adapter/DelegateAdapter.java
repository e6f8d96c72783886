/*
 * Turns a list of string-keyed maps, one per member, into rows of the mainadpt layout showing
 * name, contact, business and chapter fields. getView fills a ViewHolder's TextViews from the
 * row's map and attaches four click handlers. Tapping the email copies it to the clipboard, the
 * call icon starts a phone call, and two text buttons open ShowProfile or SendAppointMentDate.
 * Each handler reads its values back from the row's TextViews rather than from the map, so what is
 * sent is exactly what the row displays. The list passed to the constructor is kept by reference,
 * not copied.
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

public class DelegateAdapter extends BaseAdapter
{
    private Activity activity;
    /**
     * One map per row; getCount and getView both index this list directly, so any position handed
     * in must stay below its current size.
     */
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater = null;
    private static String stBdesc;
    ClipboardManager clipboardManager;
    /**
     * Takes an Activity rather than a plain Context because the click handlers call startActivity
     * on it; the clipboard service is fetched from it once here and shared by every row's email
     * handler.
     */
    public DelegateAdapter(Activity a, ArrayList<HashMap<String, String>> d)
    {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        clipboardManager=(ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public int getCount()
    {
        return data.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, not the row's map; a caller that wants the
     * row data must look it up in data by that index.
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
     * Ignores convertView and inflates a new row on every call, so each returned view gets its own
     * ViewHolder and its own listeners bound to that row's views. A key missing from the map gives
     * null, which TextView shows as empty text.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = View.inflate(activity, R.layout.mainadpt, null);
        final ViewHolder viewHolder = new ViewHolder(vi);

        HashMap<String, String> map = data.get(position);

         stBdesc = map.get("chrBus_Desc");

        viewHolder.tvDFirstName.setText(map.get("chrFname"));
        viewHolder.tvDLastName.setText(map.get("chrLname"));
        viewHolder.tvMobileNo.setText(map.get("chrMblno"));
        viewHolder.tvEmailId.setText(map.get("chrEmail"));

        viewHolder.tvEmailId.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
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




        viewHolder.ivcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Log.i("MYAPPLICATION", "viewHolder.tvMobileNo.getText().toString()=================="+viewHolder.tvMobileNo.getText().toString());
                // Builds a tel: URI from the trimmed number shown in the row; ACTION_CALL starts
                // the call directly instead of opening the dialer first.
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
                // Sends twelve display values as string extras keyed by the TextView names, so
                // ShowProfile must read these exact keys. Only the description is trimmed; the
                // other values go exactly as shown.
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
                // The appointment screen receives only this row's UID and email.
                Intent intent = new Intent(activity, SendAppointMentDate.class);
                intent.putExtra("tvchrUID", viewHolder.tvchrUID.getText().toString());
                intent.putExtra("tvEmailId", viewHolder.tvEmailId.getText().toString());
                activity.startActivity(intent);
            }

        });


        return vi;
    }
    /**
     * Caches the child views of one freshly inflated mainadpt row, looked up by id; because rows
     * are not reused, a new holder is built on every getView call.
     */
    class ViewHolder
    {
        TextView btnShowProfile,btnSendAppointment,tvDFirstName,tvChrBus_D,
                tvEmailId,tvDLastName,tvMobileNo,tvchrUID,tvBus_name,tvMember_id,tvCat_id,
                tvChapterName,tvChrBus_WebSite,tvChrPlace;
        ImageView ivcall;
        LinearLayout layResponse,layFeedback;
        ViewHolder(View view)
        {
            btnShowProfile = (TextView) view.findViewById(R.id.btnShowProfile1);
            btnSendAppointment = (TextView) view.findViewById(R.id.btnSendAppointment1);
            tvChrBus_D = (TextView) view.findViewById(R.id.tvChrBus_D);
            ivcall=(ImageView) view.findViewById(R.id.ivCall);
            tvDFirstName = (TextView) view.findViewById(R.id.tvDFirstName1);
            tvEmailId= (TextView) view.findViewById(R.id.tvEmailId1);
            tvchrUID= (TextView) view.findViewById(R.id.tvchrUID1);
            tvMobileNo= (TextView) view.findViewById(R.id.tvMobileNo1);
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
