/*
 * Fills one list row for each map in a caller-supplied list of member records, putting the string
 * values found under fixed keys into the views of R.layout.mainadpt. getView builds a fresh row
 * and a ViewHolder for it, then attaches four click handlers: one copies the email to the
 * clipboard, one places a phone call, and two open ShowProfile or SendAppointMentDate. Each
 * handler reads its values back from the row's TextViews rather than from the map, so what is
 * copied or sent is exactly what the row displays. The Activity passed in supplies the system
 * services and starts every Intent.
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

public class searchThroughNameAdpt extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * The caller's list is kept by reference, not copied, so getCount and getView see any later
     * change made to it. Each map holds one record, keyed as in getView.
     */
    private ArrayList<HashMap<String, String>> data;
    private Activity activity;
    /**
     * Fetched once in the constructor and shared by every row's email click handler.
     */
    ClipboardManager c;
    public searchThroughNameAdpt(Activity activity, ArrayList<HashMap<String, String>> arylollsdata) {
        this.activity = activity;
        this.data = arylollsdata;
        inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        c = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must not be null, because the count comes straight from it; an empty list gives
        // zero rows.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the row's map, so a caller that wants the record must
        // index the list with this value.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so no reused view
        // carries old listeners or text. The cost is one inflate and a full set of findViewById
        // lookups for each row shown.
        convertView = View.inflate(activity, R.layout.mainadpt, null);
        final ViewHolder viewHolder = new ViewHolder(convertView);
        // A key missing from the map gives null, and that null is passed as is to setText.
        HashMap<String, String> data1 = data.get(i);
        viewHolder.tvDFirstName.setText(data1.get("chrFname"));
        viewHolder.tvDLastName.setText(data1.get("chrLname"));
        viewHolder.tvMobileNo.setText(data1.get("chrMblno"));
        viewHolder.tvEmailId.setText(data1.get("chrEmail"));
        viewHolder.tvEmailId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("text", viewHolder.tvEmailId.getText().toString().trim());
                // Set the clipboard's primary clip.
                c.setPrimaryClip(clip);
                Toast.makeText(activity,"Email Id Copied",Toast.LENGTH_SHORT).show();
            }
        });
        viewHolder.tvChrPlace.setText(data1.get("chrPlace"));
        viewHolder.tvChrBus_D.setText(data1.get("chrBus_Desc"));
        viewHolder.tvchrUID.setText(data1.get("chrUID"));
        viewHolder.tvBus_name.setText(data1.get("chrBus_name"));
        viewHolder.tvMember_id.setText(data1.get("intMember_Id"));
        viewHolder.tvCat_id.setText(data1.get("intCat_Id"));
        viewHolder.tvChrBus_WebSite.setText(data1.get("chrBus_WebSite"));
        viewHolder.tvChapterName.setText(data1.get("chrChapter_name"));
        viewHolder.ivcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("MYAPPLICATION", "viewHolder.tvMobileNo.getText().toString()==================" + viewHolder.tvMobileNo.getText().toString());
                // Trimming matters because the number comes from the displayed text: ' 98765 '
                // becomes 'tel:98765'.
                String uri = "tel:" + viewHolder.tvMobileNo.getText().toString().trim();
                // ACTION_CALL places the call at once instead of opening the dialer. Android
                // allows it only when the CALL_PHONE permission has been granted; otherwise
                // startActivity throws a SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(uri));
                activity.startActivity(intent);
            }
        });
        viewHolder.btnShowProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each extra key is the view's name with its tv prefix, so the receiving screen
                // must read these exact strings.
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
                intent.putExtra("tvChapterName", viewHolder.tvChapterName.getText().toString());
                intent.putExtra("tvChrBus_WebSite", viewHolder.tvChrBus_WebSite.getText().toString());
                // Only the description is trimmed, and its key tvChrBus_Desc differs from the view
                // name tvChrBus_D.
                intent.putExtra("tvChrBus_Desc", viewHolder.tvChrBus_D.getText().toString().trim());
                activity.startActivity(intent);
            }
        });

        viewHolder.btnSendAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the UID and the email are passed, under the same keys ShowProfile receives.
                Intent intent = new Intent(activity, SendAppointMentDate.class);
                intent.putExtra("tvchrUID", viewHolder.tvchrUID.getText().toString());
                intent.putExtra("tvEmailId", viewHolder.tvEmailId.getText().toString());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views, looked up once per inflate. It is not stored on the view with setTag,
     * so it lives only as long as the listeners that capture it.
     */
    class ViewHolder {
        TextView tvEmailId, tvMobileNo, tvDLastName, tvDFirstName, tvBus_name, tvMember_id, tvCat_id, tvchrUID, tvChrBus_D, tvChrBus_WebSite, tvChapterName, tvChrPlace;
        TextView btnShowProfile, btnSendAppointment;
        ImageView ivcall;
        LinearLayout layFeedback, layResponse;

        /**
         * Every ID must exist in R.layout.mainadpt. A missing one leaves its field null, and the
         * first setText or setOnClickListener on that field throws a NullPointerException.
         */
        ViewHolder(View convertView) {
            btnShowProfile = (TextView) convertView.findViewById(R.id.btnShowProfile1);
            btnSendAppointment = (TextView) convertView.findViewById(R.id.btnSendAppointment1);
            ivcall = (ImageView) convertView.findViewById(R.id.ivCall);
            tvChrBus_D = (TextView) convertView.findViewById(R.id.tvChrBus_D);
            tvDFirstName = (TextView) convertView.findViewById(R.id.tvDFirstName1);
            tvEmailId = (TextView) convertView.findViewById(R.id.tvEmailId1);
            tvchrUID = (TextView) convertView.findViewById(R.id.tvchrUID1);
            tvMobileNo = (TextView) convertView.findViewById(R.id.tvMobileNo1);
            tvDLastName = (TextView) convertView.findViewById(R.id.tvDLastName1);
            tvBus_name = (TextView) convertView.findViewById(R.id.tvBus_name1);
            tvMember_id = (TextView) convertView.findViewById(R.id.tvMember_id1);
            tvCat_id = (TextView) convertView.findViewById(R.id.tvCat_id1);
            tvChapterName = (TextView) convertView.findViewById(R.id.tvChapterName1);
            tvChrBus_WebSite = (TextView) convertView.findViewById(R.id.tvChrBus_WebSite1);
            tvChrPlace = (TextView) convertView.findViewById(R.id.tvChrPlace1);
        }

    }
}
