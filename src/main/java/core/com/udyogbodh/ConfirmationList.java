/*
 * Shows the logged-in user's confirmed appointments as a list. onCreate builds the service URL
 * from the "ipaddress" property in MyStringsFile.properties and starts
 * LoadAllConfirmedAppointment. That task reads the login id from the "LoginData" preferences,
 * posts it to the service, and turns each element of the returned "getConfirmedAppointmentList"
 * array into one row map in delegatelist. onPostExecute then binds those maps to the
 * confirmationitem layout through a SimpleAdapter. delegatelist must exist before the task starts,
 * because the task only appends to it and the adapter reads it afterwards.
 */
package core.com.udyogbodh;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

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

public class ConfirmationList extends ListActivity {
    private AssetsPropertyReader assetsPropertyReader;
    private Properties p;
    private String ipAddress;
    /**
     * Scheme prefix, joined with the configured host and a service path to form the full request
     * URL.
     */
    private static String url = "https://";
    private Context mcontext;


    /**
     * Key of the appointment array in the JSON reply.
     */
    private static String TAG_CONFIRMAPPTLIST="getConfirmedAppointmentList";
    /**
     * Key of the raw status in each reply element, and also the row-map key under which the status
     * text is stored.
     */
    private static String TAG_APTSTATUS = "AptStatus";
    private static String url_ConfirmAppointment ="/getConfirmedAppointmentList.php";
    String urlConfirmation;
    /**
     * Each of these keys is used both to read a field from a reply element and as the row-map key
     * the adapter reads, so one string ties a JSON field to its row view.
     */
    private static final String TAG_SENDERID = "senderId";
    private static final String TAG_SENDERFNAME = "senderFname";
    private static final String TAG_SENDERLNAME = "senderLname";
    private static final String TAG_SENDERMBL = "senderMbl";
    private static final String TAG_SENDEREMAIL = "senderEmail";
    private static final String TAG_SENDERBUSNAME = "senderBusName";
    private static final String TAG_SENDERREASON = "SenderReason";

    /**
     * Receiver keys are spelled "Reciever" because they must match the reply fields exactly.
     */
    private static final String TAG_RECEIVERID = "RecieverId";
    private static final String TAG_RECEIVERFNAME = "RecieverFname";
    private static final String TAG_RECEIVERLNAME = "RecieverLname";
    private static final String TAG_RECEIVERMBL = "RecieverMbl";
    private static final String TAG_RECEIVEREMAIL = "RecieverEmail";
    private static final String TAG_RECEIVERBUSNAME = "RecieverBusName";
    private static final String TAG_RECEIVERREASON = "RecieverReason";
    private static final String TAG_SDATE = "SenderDate";
    private static final String TAG_STIME = "SenderTime";

    /**
     * Hold the most recently built sender and receiver full names; each loop pass overwrites them
     * before putting them into that row's map.
     */
    private String FullNameS;
    private String FullNameSS;
    /////listview particluers
    private ListView lvSendedAppt;

    ListView lvSenderAppt;

    private ClipboardManager myClipboard;
    private ProgressDialog pDialog;

    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();
    JSONArray products = null;
    /**
     * One map per appointment: filled on the worker thread and read by the adapter once the task
     * finishes.
     */
    ArrayList<HashMap<String, String>> delegatelist;
    ListView lv;
    /**
     * Reply key whose integer value must be 1 for the list to be read.
     */
    private static String TAG_SUCCESS = "Success";

    List<String> list1;
    private String url_ReceivingAppointMentlist;
    String EmailID;
    String LoginID;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_list);
        mcontext=this;
        setTitle("Confirmation Appointment");



        // Any failure here is swallowed, which leaves urlConfirmation unset (null) for the
        // request.
        try{
            assetsPropertyReader = new AssetsPropertyReader(mcontext);
            p = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress= p.getProperty("ipaddress");

            /// url for the service
            urlConfirmation = url + ipAddress + url_ConfirmAppointment;

        }catch(Exception e){}




        lv = getListView();
        // Created before execute because doInBackground adds rows to it without creating it.
        delegatelist = new ArrayList<HashMap<String, String>>();
        new LoadAllConfirmedAppointment().execute();


    }
// loads confirmed appointments
    class LoadAllConfirmedAppointment extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on the UI thread so that it is visible while the request runs.
            pDialog = new ProgressDialog(mcontext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // A missing preference yields "", so the request is still sent, with an empty
            // chrLogInId.
            SharedPreferences sharedPreference = mcontext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            EmailID = sharedPreference.getString("EmailID", "");
            LoginID = sharedPreference.getString("LoginID", "");
            Log.i("===LoginID====", "=====" + LoginID);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("chrLogInId", LoginID));

            JSONObject json = jsonParser.makeHttpRequest(urlConfirmation, "POST", params);
            Log.i("===urlDelegates======","=====urlDelegates====" +urlConfirmation);
            Log.d("All Products: ", json.toString());
            try {
                // Logs the array length only. A missing array key throws here, is printed and
                // ignored, and the real read happens below.
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_CONFIRMAPPTLIST).length());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                pDialog.dismiss();
                Log.i("-===in try===","====");
                // A missing or non-numeric "Success" throws JSONException, which is caught at the
                // end and leaves the list empty.
                int isuccess = json.getInt(TAG_SUCCESS);
                Log.i("-===isuccess===","====");
                Log.i("-===isuccess===","==TAG_SUCCESS=="+isuccess);
                // Only a value of 1 fills the list. Any other value leaves delegatelist empty, so
                // the adapter shows no rows.
                if (isuccess == 1) {
                    Log.i("-===isuccess===","=1===");

                    products = json.getJSONArray(TAG_CONFIRMAPPTLIST);

                    // getString throws if an element lacks any of the keys read below. That ends
                    // the loop at that element, while the rows added before it stay in the list.
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        String senderid = c.getString(TAG_SENDERID);//0
                        String sfname = c.getString(TAG_SENDERFNAME);//1
                        String slname = c.getString(TAG_SENDERLNAME);//2
                        String smbl = c.getString(TAG_SENDERMBL);//3
                        String semail = c.getString(TAG_SENDEREMAIL);//4
                        String Sbusname = c.getString(TAG_SENDERBUSNAME);//5

                        // The first and last names are joined with one space, so "X" and "Y"
                        // become "X Y". The result is stored under the first-name key, so the
                        // from-name view shows the full name.
                        FullNameS= sfname +" "+ slname;


                        String SendereaSON = c.getString(TAG_SENDERREASON);//6
                        String rcvid = c.getString(TAG_RECEIVERID);//7
                        String rcvfname = c.getString(TAG_RECEIVERFNAME);//8
                        String  rcvlname = c.getString(TAG_RECEIVERLNAME);//9

                        FullNameSS=rcvfname +" "+ rcvlname;

                        String rcvmbl =c.getString(TAG_RECEIVERMBL);//10
                        String rcvemail = c.getString(TAG_RECEIVEREMAIL);//11
                        String rcvbusname = c.getString(TAG_RECEIVERBUSNAME);//12
                        String rcvreason = c.getString(TAG_RECEIVERREASON);//13
                        String sdate = c.getString(TAG_SDATE);//14
                        String stime = c.getString(TAG_STIME);//15
                        String status;

                        // Maps "0" to Pending and "1" to Accepted. Every other value, including
                        // "2" or an unexpected code, becomes Rejected.
                        if(c.getString(TAG_APTSTATUS).equalsIgnoreCase("0")){
                           status="Pending";

                        }
                        else if(c.getString(TAG_APTSTATUS).equalsIgnoreCase("1")){
                            status="Accepted";
                        }

                        else
                            status="Rejected";


                        Log.i("===senderid===",""+senderid+"===sfname===" + sfname+"==slname==" + slname+"==sreason=="+ SendereaSON+"===rcvid=");

                        Log.i("==rcvfname===",""+"===rcvlname=====rcvmbl====rcvemail====rcvbusname==");

                        Log.i("==rcvreason=="+""+rcvreason+"=sdate===="+sdate,"=stime=="+stime+"==aptstatus==="+status);


                        // The keys put here must match the from array of the SimpleAdapter. Sender
                        // and receiver last names get no entry of their own, because they are
                        // already part of the full names.
                        HashMap<String, String> map = new HashMap<String, String>();

                        map.put(TAG_SENDERID, senderid);
                        map.put(TAG_SENDERFNAME, FullNameS);
                        map.put(TAG_SENDERMBL, smbl);
                        map.put(TAG_SENDEREMAIL, semail);
                        map.put(TAG_SENDERBUSNAME, Sbusname);
                        map.put(TAG_SENDERREASON, SendereaSON);
                        map.put(TAG_RECEIVERID, rcvid);
                        map.put(TAG_RECEIVERFNAME, FullNameSS);
                        map.put(TAG_RECEIVERMBL, rcvmbl);
                        map.put(TAG_RECEIVEREMAIL, rcvemail);
                        map.put(TAG_RECEIVERBUSNAME, rcvbusname);
                        map.put(TAG_RECEIVERREASON, rcvreason);
                        map.put(TAG_SDATE, sdate);
                        map.put(TAG_STIME, stime);
                        map.put(TAG_APTSTATUS, status);
                        Log.i("=====sreason========="+SendereaSON,"==========rreason============"+rcvreason);

                        delegatelist.add(map);
                    }
                } else {
                    pDialog.dismiss();
                }
            } catch (JSONException e) {
                pDialog.dismiss();
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // updating UI on the UI thread
            runOnUiThread(new Runnable() {
                public void run() {

                    if(TAG_APTSTATUS.equalsIgnoreCase("0") ) {
                        TAG_APTSTATUS="Pending";


                    }else if(TAG_APTSTATUS.equalsIgnoreCase("1") ){
                        TAG_APTSTATUS="Accepted";

                    }
                    else if(TAG_APTSTATUS.equalsIgnoreCase("2") )
                        TAG_APTSTATUS="Rejected";
                    // Each from key binds to the view id at the same index in the to array: 15
                    // keys to 15 views. For example, the receiver reason key feeds ctvReceiverCmt
                    // and the status text feeds ctvAptStatus.
                    SimpleAdapter adapter = new SimpleAdapter(
                            mcontext, delegatelist,
                           R.layout.confirmationitem, new String[] {TAG_SENDERID,TAG_SENDERFNAME,TAG_SENDERMBL,TAG_SENDEREMAIL,
                            TAG_SENDERBUSNAME,TAG_SENDERREASON,TAG_RECEIVERID,
                            TAG_RECEIVERFNAME,TAG_RECEIVERMBL,TAG_RECEIVEREMAIL,TAG_RECEIVERBUSNAME
                    ,TAG_RECEIVERREASON,TAG_SDATE,TAG_STIME,TAG_APTSTATUS},
                            new int[] { R.id.ctvsenderId, R.id.ctvFromFName,R.id.ctvSenderMbl,R.id.ctvSenderEmail,R.id.ctvSenderBusName,
                                    R.id.ctvSenderReason,R.id.ctvRecieverId,R.id.ctvToFName,R.id.ctvRecieverMbl,R.id.ctvRecieverEmail,
                            R.id.ctvRecieverBusName,R.id.ctvReceiverCmt,R.id.ctvDate,R.id.ctvTime,R.id.ctvAptStatus });
                    Log.i("========delegatelist=======adapter==========",""+adapter.toString());
                    Log.i("========delegatelist=======adapter==========",""+delegatelist.toString());
                    setListAdapter(adapter);
                }
            });
        }

    }

}
