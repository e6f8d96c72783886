/*
 * Shows the signed-in user's confirmed appointments as a list. onCreateView builds the request URL
 * from the ipaddress property, and onActivityCreated wires the link text to open WebViewDialog
 * before starting LoadAllConfirmedAppointment. That task shows a progress dialog, posts the
 * LoginID saved in LoginData to the server, and turns each returned appointment into a string map
 * in delegatelist; when it finishes, those maps are bound to confirmationitem rows through a
 * SimpleAdapter. urlConfirmation, delegatelist and pDialog are fields shared by the lifecycle
 * methods and the task, so the view and activity must exist before the task runs.
 */
package core.com.udyogbodh.fragment;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import core.com.udyogbodh.R;
import core.com.udyogbodh.WebViewDialog;
import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class confirmationfrg extends ListFragment
{
    private AssetsPropertyReader assetsPropertyReader;
    private Properties p;
    private String ipAddress;
    String urlConfirmation;
    TextView tvConfirmationLink;
    /**
     * Intent extra key under which the click handler passes the page address to WebViewDialog.
     */
    public static final String EXTRA_MESSAGE = "core.com.scgt";

    private ClipboardManager myClipboard;

    private String url_ReceivingAppointMentlist;

    private Context mcontext;
    private static String url = "https://";

    // url to get the confirmed appointment list
    private static String url_ConfirmAppointment="/getConfirmedAppointmentList.php";

    /**
     * JSON field names read from each appointment object; the same strings are reused as map keys
     * and as the adapter's from-columns, so renaming one changes both parsing and binding.
     */
    private static final String TAG_RECEIVERID = "RecieverId";
    private static final String TAG_RECEIVERFNAME = "RecieverFname";
    private static final String TAG_RECEIVERLNAME = "RecieverLname";
    private static final String TAG_RECEIVERMBL = "RecieverMbl";
    private static final String TAG_RECEIVEREMAIL = "RecieverEmail";
    private static final String TAG_RECEIVERBUSNAME = "RecieverBusName";
    private static final String TAG_RECEIVERREASON = "RecieverReason";

    private static final String TAG_SENDERID = "senderId";
    private static final String TAG_SENDERFNAME = "senderFname";
    private static final String TAG_SENDERLNAME = "senderLname";
    private static final String TAG_SENDERMBL = "senderMbl";
    private static final String TAG_SENDEREMAIL = "senderEmail";
    private static final String TAG_SENDERBUSNAME = "senderBusName";
    private static final String TAG_SENDERREASON = "SenderReason";

    private static final String TAG_SDATE = "SenderDate";
    private static final String TAG_STIME = "SenderTime";
    /**
     * Not final, unlike its neighbours: onPostExecute may reassign it, and it serves both as the
     * JSON field that is read and as the map and adapter key for the status.
     */
    private static  String TAG_APTSTATUS = "AptStatus";

    /**
     * Reply field checked first; only the value 1 leads to the appointment array being read.
     */
    private static String TAG_SUCCESS = "Success";
    /**
     * Reply field holding the array of appointment objects.
     */
    private static String TAG_CONFIRMAPPTLIST = "getConfirmedAppointmentList";
    /**
     * One map per appointment, filled in doInBackground and read by the adapter in onPostExecute.
     */
    ArrayList<HashMap<String, String>> delegatelist;
    List<String> list1;
    ListView lv,lvSenderAppt;
    private ListView lvSendedAppt;
    // Progress Dialog
    private ProgressDialog pDialog;
    String EmailID,LoginID;
    JSONParser jsonParser = new JSONParser();

    // products JSONArray
    JSONArray products = null;
    /**
     * Scratch fields for the sender and receiver full names of the row being parsed; each
     * appointment overwrites them.
     */
    private String FullNameS,FullNameSS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached activity context, used later for the properties reader, the dialog, the
        // preferences and the adapter.
        mcontext = getActivity();
    }

   public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) 
   {
       View rootView = inflater.inflate(R.layout.confirmationlay, container, false);
       tvConfirmationLink=(TextView)rootView.findViewById(R.id.tvConfirmationLink);

       try
       {
           // Any failure here is swallowed, leaving urlConfirmation null, and the later request is
           // made with that value.
           assetsPropertyReader = new AssetsPropertyReader(mcontext);
           p = assetsPropertyReader.getProperties("MyStringsFile.properties");//properties file
           ipAddress = p.getProperty("ipaddress");
           urlConfirmation =url + ipAddress + url_ConfirmAppointment;
       }
       catch (Exception e) {
       }
        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try
        {
            // Clicking the link opens WebViewDialog, passing a fixed page address under
            // EXTRA_MESSAGE.
            tvConfirmationLink.setOnClickListener(new View.OnClickListener()
            {
            public void onClick(View v)
            {
                Intent browserIntent1 = new Intent(mcontext, WebViewDialog.class);
                String message = "http://company.example/";
                browserIntent1.putExtra(EXTRA_MESSAGE, message);
                startActivity(browserIntent1);
            }
        });
        }catch (Exception e){}

        try
        {
            // Loading appointments in Background Thread
            lv = getListView();
            // The list is created before the task starts, so each activity creation loads into a
            // fresh list instead of appending to an old one.
            delegatelist = new ArrayList<HashMap<String, String>>();

             // The task reads urlConfirmation and delegatelist, so both must already be set when
             // it is started here.
             new LoadAllConfirmedAppointment().execute();
        }
        catch (Exception e){}
    }
    class LoadAllConfirmedAppointment extends AsyncTask<String, String, String>
    {
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until doInBackground or onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(mcontext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting all confirmed appointments from url
         */
        protected String doInBackground(String... args) {
            // Reads the login saved under LoginData; a missing LoginID becomes the empty string
            // and is still sent.
            SharedPreferences pref = mcontext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            EmailID = pref.getString("EmailID", "");
            LoginID = pref.getString("LoginID", "");
            Log.i("===LoginID====", "=====" + LoginID);

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The server receives the user only through the chrLogInId form field.
            params.add(new BasicNameValuePair("chrLogInId", LoginID));

            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlConfirmation, "POST", params);
            Log.i("===urlDelegates======", "=====urlDelegates====" + urlConfirmation);

            Log.d("All Products: ",json.toString());
            // Check your log cat for JSON reponse
            try
            {
                // Diagnostic only: a missing array is logged and the method carries on.
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==","====" + json.getJSONArray(TAG_CONFIRMAPPTLIST).length());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            try
            {
                // Checking for SUCCESS TAG
                pDialog.dismiss();

                Log.i("-===in try===","====");

                // getInt throws JSONException when Success is absent or not numeric; that lands in
                // the catch below and leaves delegatelist empty.
                int iSuccess = json.getInt(TAG_SUCCESS);
                Log.i("-===isuccess===", "====");
                Log.i("-===isuccess===", "==TAG_SUCCESS==" + iSuccess);

                 // Any value other than 1 adds no rows, so the adapter later shows an empty list.
                 if (iSuccess == 1)
                {
                    Log.i("-===isuccess===", "=1===");
                    // Getting Array of confirmed appointments
                    products = json.getJSONArray(TAG_CONFIRMAPPTLIST);
                    // looping through all appointments
                    for (int i = 0; i < products.length(); i++)
                    {
                        // Every listed field is required, because getString throws on a missing
                        // key; that ends the loop and keeps only the appointments already added.
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        // Sender Information
                        String senderid = c.getString(TAG_SENDERID);
                        String sfname = c.getString(TAG_SENDERFNAME);
                        String slname= c.getString(TAG_SENDERLNAME);
                        String smbl = c.getString(TAG_SENDERMBL);
                        String semail = c.getString(TAG_SENDEREMAIL);
                        String sbusname = c.getString(TAG_SENDERBUSNAME);
                        // The full name joins first and last with one space, so first A and last B
                        // give "A B".
                        FullNameS=sfname+" "+slname;
                        String sreason = c.getString(TAG_SENDERREASON);

                        //Receiver Information
                        String rcvid = c.getString(TAG_RECEIVERID);
                        String rcvfname = c.getString(TAG_RECEIVERFNAME);
                        String rcvlname = c.getString(TAG_RECEIVERLNAME);
                        FullNameSS=rcvfname+" "+rcvlname;
                        String rcvmbl = c.getString(TAG_RECEIVERMBL);
                        String rcvemail = c.getString(TAG_RECEIVEREMAIL);
                        String rcvbusname = c.getString(TAG_RECEIVERBUSNAME);
                        String rcvreason = c.getString(TAG_RECEIVERREASON);

                        //Appointment Information
                        String sdate = c.getString(TAG_SDATE);
                        String stime = c.getString(TAG_STIME);

                        // Maps the status code to text: "0" gives On hold, "1" gives Approved, and
                        // anything else, including "2" or an unknown value, gives Reject.
                        String aptstatus;
                        if(c.getString(TAG_APTSTATUS).equalsIgnoreCase("0"))
                        {
                            aptstatus="On hold";
                        }
                        else if(c.getString(TAG_APTSTATUS).equalsIgnoreCase("1"))
                        {
                            aptstatus="Approved";
                        }
                        else
                        {
                            aptstatus="Reject";
                        }

                        Log.i("===senderid===",senderid + "===sfname===" + sfname + "==slname==" + slname+ "==sreason==" + sreason+ "===rcvid=");
                        Log.i("==rcvfname===", "===rcvlname=====rcvmbl====rcvemail====rcvbusname==");
                        Log.i("==rcvreason==" + rcvreason + "=sdate====" + sdate, "=stime==" + stime + "==aptstatus===" + aptstatus);

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();


                        //Storing all the information in web API in the variables
                        map.put(TAG_SENDERID, senderid);
                        // The sender first-name key holds the full name, and the last name is not
                        // stored separately, so that row column shows "first last".
                        map.put(TAG_SENDERFNAME, FullNameS);
                        map.put(TAG_SENDERMBL, smbl);
                        map.put(TAG_SENDEREMAIL, semail);
                        map.put(TAG_SENDERBUSNAME, sbusname);
                        map.put(TAG_SENDERREASON, sreason);

                        map.put(TAG_RECEIVERID, rcvid);
                        map.put(TAG_RECEIVERFNAME, FullNameSS);
                        map.put(TAG_RECEIVERMBL, rcvmbl);
                        map.put(TAG_RECEIVEREMAIL, rcvemail);
                        map.put(TAG_RECEIVERBUSNAME, rcvbusname);
                        map.put(TAG_RECEIVERREASON, rcvreason);

                        map.put(TAG_SDATE, sdate);
                        map.put(TAG_STIME, stime);
                        map.put(TAG_APTSTATUS, aptstatus);
                        Log.i("=====sreason=========" + sreason, "==========rreason============" + rcvreason);

                        // adding HashList to ArrayList
                        delegatelist.add(map);
                    }
                }
                else
                {
                    // no appointments found
                    pDialog.dismiss();
                }
            }
            catch (JSONException e)
            {
                // After a parse failure, the rows added before the error stay in delegatelist and
                // are still shown.
                pDialog.dismiss();
                e.printStackTrace();
            }

            // Nothing is returned; the results reach onPostExecute through delegatelist.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * *
         */
        protected void onPostExecute(String file_url)
        {
            // dismiss the dialog after getting all appointments
            pDialog.dismiss();
            // the fragment may have left its activity while the list loaded
            if (getActivity() == null) {
                return;
            }
            // updating UI from Background Thread
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // Rewrites the static key only when it equals one of the digit codes. With its
                    // initial value AptStatus no branch matches and the key stays unchanged.
                    if (TAG_APTSTATUS.equalsIgnoreCase("0"))
                    {
                        TAG_APTSTATUS = "On hold";
                    }
                    else if (TAG_APTSTATUS.equalsIgnoreCase("1"))
                    {
                        TAG_APTSTATUS = "Approved";
                    }
                    else if (TAG_APTSTATUS.equalsIgnoreCase("2"))
                    {
                        TAG_APTSTATUS = "Reject";
                    }

                    // From-keys and to-ids are matched by position: the fifteen keys fill the
                    // fifteen views of confirmationitem in the same order, so adding a column
                    // needs an entry in both arrays.
                    SimpleAdapter adapter = new SimpleAdapter(mcontext, delegatelist,
                            R.layout.confirmationitem, new String[]
                            { TAG_SENDERID,  TAG_SENDERFNAME, TAG_SENDERMBL,  TAG_SENDEREMAIL, TAG_SENDERBUSNAME,TAG_SENDERREASON,
                                TAG_RECEIVERID, TAG_RECEIVERFNAME, TAG_RECEIVERMBL, TAG_RECEIVEREMAIL, TAG_RECEIVERBUSNAME, TAG_RECEIVERREASON,
                                TAG_SDATE, TAG_STIME,TAG_APTSTATUS},
                            new int[]
                            { R.id.ctvsenderId, R.id.ctvFromFName, R.id.ctvSenderMbl, R.id.ctvSenderEmail, R.id.ctvSenderBusName, R.id.ctvSenderReason, R.id.ctvRecieverId, R.id.ctvToFName, R.id.ctvRecieverMbl,
                                    R.id.ctvRecieverEmail, R.id.ctvRecieverBusName, R.id.ctvReceiverCmt, R.id.ctvDate, R.id.ctvTime,R.id.ctvAptStatus });

                    Log.i("========delegatelist=======adapter==========", "" + adapter.toString());
                    Log.i("========delegatelist=======adapter==========", "" + delegatelist.toString());
                    // Setting the adapter replaces any earlier one and displays the rows.
                    setListAdapter(adapter);
                }
            });
        }
    }
}
