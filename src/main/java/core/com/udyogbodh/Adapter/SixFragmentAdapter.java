/*
 * Binds appointment records, one map per row, to the receiveritem layout: sender name and email,
 * receiver name, date, time, both parties' reasons, the two ids and a status. After filling the
 * text, getView uses the displayed status to decide which of the confirm and reject icons to show.
 * As in the delegate adapters, each call inflates a fresh row and builds a new ViewHolder for it.
 */
package core.com.udyogbodh.Adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import core.com.udyogbodh.R;
import core.com.udyogbodh.fragment.SixFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class SixFragmentAdapter extends BaseAdapter
{
    /**
     * Only a Context is needed here, since no handler starts an activity; it is used to inflate
     * each row.
     */
    private Context activity;
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater = null;
    private static String stBdesc;
    ClipboardManager clipboardManager;

    public SixFragmentAdapter(Context a, ArrayList<HashMap<String, String>> d)
    {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return data.size();
    }

    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        View vi = View.inflate(activity, R.layout.receiveritem, null);
        final ViewHolder viewHolder = new ViewHolder(vi);

        // The position must be below data.size(), which is the count getCount reports.
        HashMap<String, String> map = data.get(position);

        // senderFname already holds the sender's full name.
        viewHolder.rtvFromFName.setText(map.get("senderFname"));
        viewHolder.rtvSenderEmail.setText(map.get("senderEmail"));
        viewHolder.rtvToFName.setText( map.get("RecieverFname"));


        viewHolder.rtvDate.setText(map.get("SenderDate"));
        viewHolder.rtvTime.setText(map.get("SenderTime"));
        viewHolder.rtvSenderReason.setText(map.get("SenderReason"));
        viewHolder.rtvReceiverCmt.setText(map.get("RecieverReason"));
        // The status is read using the TAG_APTSTATUS constant from SixFragment, so the map's key
        // and that constant must match.
        viewHolder.rtvAptStatus.setText(map.get(SixFragment.TAG_APTSTATUS));

        viewHolder.rtvRecieverId.setText(map.get("RecieverId"));
        viewHolder.rtvsenderId.setText(map.get("senderId"));
        // The status is compared case-insensitively after it has been set on the TextView, so
        // "APPROVED" matches "Approved", while a null status shows as empty text and matches no
        // branch. "On hold" hides both icons, "Approved" makes the confirm icon visible, and
        // "Reject" makes the reject icon visible. Each branch touches only the icons it names, so
        // any other status leaves both icons as the layout inflates them.
        if((viewHolder.rtvAptStatus.getText().toString().equalsIgnoreCase("On hold")))
        {
            viewHolder.ivconfm.setVisibility(View.GONE);
            viewHolder.ivtvReject.setVisibility(View.GONE);
        }
        else if(viewHolder.rtvAptStatus.getText().toString().equalsIgnoreCase("Approved"))
        {
            viewHolder.ivconfm.setVisibility(View.VISIBLE);
        }
        else if(viewHolder.rtvAptStatus.getText().toString().equalsIgnoreCase("Reject"))
        {

            viewHolder.ivtvReject.setVisibility(View.VISIBLE);
        }

        return vi;
    }
    /**
     * Caches the receiveritem child views for one freshly inflated row; getView writes to them
     * right after this holder is constructed.
     */
    class ViewHolder
    {

        TextView rtvsenderId,tvConfirm,tvReject, rtvFromFName, rtvSenderMbl, rtvSenderEmail, rtvSenderBusName, rtvRecieverId,
                rtvToFName, rtvRecieverMbl, rtvRecieverEmail,rtvReceiverCmt,rtvSenderReason,rtvDate,rtvTime,rtvAptStatus;
        ImageView ivconfm,ivtvReject;

        ViewHolder(View view)
        {

            ivconfm= (ImageView) view.findViewById(R.id.ivconfm);
             ivtvReject= (ImageView) view.findViewById(R.id.ivtvReject);
            tvConfirm= (TextView) view.findViewById(R.id.tvConfirm);
            tvReject = (TextView) view.findViewById(R.id.tvReject);

            rtvsenderId= (TextView) view.findViewById(R.id.rtvsenderId);
            rtvFromFName= (TextView) view.findViewById(R.id.rtvFromFName);
            rtvSenderMbl = (TextView) view.findViewById(R.id.rtvSenderMbl);
            rtvSenderEmail= (TextView) view.findViewById(R.id.rtvSenderEmail);
            rtvSenderBusName= (TextView)view.findViewById(R.id.rtvSenderBusName);

            rtvRecieverId = (TextView) view.findViewById(R.id.rtvRecieverId);
            rtvToFName= (TextView) view.findViewById(R.id.rtvToFName);
            rtvRecieverMbl= (TextView) view.findViewById(R.id.rtvRecieverMbl);
            rtvRecieverEmail= (TextView) view.findViewById(R.id.rtvRecieverEmail);
            rtvReceiverCmt= (TextView)view.findViewById(R.id.rtvReceiverCmt);

            rtvSenderReason= (TextView) view.findViewById(R.id.rtvSenderReason);
            rtvDate=  (TextView)view.findViewById(R.id.rtvDate);
            rtvTime=  (TextView)view.findViewById(R.id.rtvTime);
            rtvAptStatus=  (TextView)view.findViewById(R.id.rtvAptStatus);

        }
    }
}
