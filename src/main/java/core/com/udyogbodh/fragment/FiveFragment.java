/*
 * Shows the logged-in user's sent appointment requests as a list fetched from a server. The
 * lifecycle sets the order: onCreate stores the context, onCreateView reads the server host from
 * an assets properties file and builds the endpoint URL, and onActivityCreated starts
 * LoadAllSendedAppointment when the device is online. That task posts the stored login ID and
 * turns each returned record into a string map appended to delegatelist. onPostExecute then binds
 * the list to the ListView through a SimpleAdapter. A separate text link opens WebViewDialog with
 * a fixed URL.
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
import android.widget.Toast;

import core.com.udyogbodh.R;
import core.com.udyogbodh.WebViewDialog;
import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.utils.NetworkUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FiveFragment extends ListFragment {

    private ProgressDialog pDialog;
    /**
     * Intent extra key under which the link's URL is handed to WebViewDialog when tvfiveLink is
     * clicked.
     */
    public static final String EXTRA_MESSAGE = "core.com.scgt";

    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();

    // product JSONArray
    JSONArray products = null;
    ListView lv;
    String FullNameS, FullNameSS, LoginID, EmailID;
    private Context mcontext;
    /**
     * Rows for the list, one map per appointment; its keys must match the from-keys of the
     * SimpleAdapter built in onPostExecute, or those columns show nothing.
     */
    ArrayList<HashMap<String, String>> delegatelist;
    TextView tvfiveLink;
    List<String> list1;
    private ListView lvSendedAppt;
    ListView lvSenderAppt;

    private static String url = "https://";
    private String ipAddress;
    private ClipboardManager myClipboard;
    private Properties p;
    private String url_SendingAppointMentlist; // AppointMent List *****************************
    private AssetsPropertyReader assetsPropertyReader;

    private static String url_sendedAppointment = "/SendingAppointmentList.php";

    // JSON Node names
    private static final String TAG_SUCCESS = "Success";
    /**
     * Field names looked up verbatim in each record of the response, so spellings such as
     * "Reciever" must match the server's JSON exactly.
     */
    private static final String TAG_SENDINGAPPOINTMENT = "SendingAppointmentList";
    private static final String TAG_SENDERID = "senderId";
    private static final String TAG_SENDERFNAME = "senderFname";
    private static final String TAG_SENDERLNAME = "senderLname";
    private static final String TAG_SENDERREASON = "SenderReason";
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
     * Unlike the other keys this one is non-final and doubles as the map key and adapter from-key
     * for the status label, so it must hold the same value when rows are filled and when the
     * adapter is built.
     */
    private static String TAG_APTSTATUS = "AptStatus";

    public FiveFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The activity is cached because AssetsPropertyReader, the AsyncTask and the click
        // listener all use mcontext later; it is set here, before onCreateView runs.
        mcontext = getActivity();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_five, container, false);

        tvfiveLink = (TextView) rootView.findViewById(R.id.tvfiveLink);

        // To Get IP Address
        try {

            // Any failure while reading the properties is swallowed, which leaves
            // url_SendingAppointMentlist null for the later request.
            assetsPropertyReader = new AssetsPropertyReader(mcontext);
            p = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress = p.getProperty("ipaddress");
            Log.i("======ipAddress======", "===ipAddress=====" + ipAddress);

            url_SendingAppointMentlist = url + ipAddress + url_sendedAppointment;// AppointMent List ***************************************

        } catch (Exception e) {

        }

        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {


        super.onActivityCreated(savedInstanceState);

        try {
            lv = getListView();
            // A fresh list is created each time the activity is created, so rows from an earlier
            // load are not carried over; the task only appends to it.
            delegatelist = new ArrayList<HashMap<String, String>>();

            // When offline, only a toast is shown and no retry is scheduled, so the list stays
            // empty until the fragment is created again.
            if (NetworkUtility.isOnline(mcontext)) {
                //when internet is available
                new LoadAllSendedAppointment().execute();
            } else {
                Toast.makeText(mcontext, "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {

        }


        tvfiveLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mcontext, WebViewDialog.class);
                String message = "http://vendor-site.example/";
                i.putExtra(EXTRA_MESSAGE, message);
                startActivity(i);
            }
        });

    }

    /**
     * doInBackground fills delegatelist off the UI thread and onPostExecute binds it afterwards;
     * any failure in between leaves delegatelist with the rows added before the failure.
     */
    class LoadAllSendedAppointment extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(mcontext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject json = null;
            try {

                // Building Parameters
                SharedPreferences SP = mcontext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                // Both values come from the "LoginData" preferences and default to an empty string
                // when absent; only LoginID is sent, as the chrLogInId POST field.
                EmailID = SP.getString("EmailID", "");
                LoginID = SP.getString("LoginID", "");
                Log.i("===LoginID====", "=====" + LoginID);
                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("chrLogInId", LoginID));// send AppointMent code wise *********************

                // If the parser returns null, the json.toString() log below throws, the outer
                // catch swallows the exception, and the task ends with no rows.
                json = jsonParser.makeHttpRequest(url_SendingAppointMentlist, "POST", params1);// AppointMent List ***********************************

                Log.i("===urlDelegates======", "=====urlDelegates====" + url_SendingAppointMentlist);

                // Check your log cat for JSON reponse
                Log.d("All Products: ", json.toString());


                try {
                    // A missing SendingAppointmentList array only breaks this log statement; its
                    // JSONException is printed and parsing goes on to the Success check.
                    Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_SENDINGAPPOINTMENT).length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // json success tag
                try {

                    pDialog.dismiss();
                    Log.i("-===in try===", "====");
                    // Only a Success value of 1 leads to parsing, so any other value leaves
                    // delegatelist empty; a missing Success key jumps to the JSONException handler
                    // instead.
                    int success = json.getInt(TAG_SUCCESS);
                    Log.i("-===isuccess===", "====");
                    Log.i("-===isuccess===", "==TAG_SUCCESS==" + success);

                    if (success == 1) {
                        Log.i("-===isuccess===", "=1===");
                        // products found
                        // Getting Array of Products
                        products = json.getJSONArray(TAG_SENDINGAPPOINTMENT);

                        // looping through All Products
                        for (int i = 0; i < products.length(); i++) {
                            // Every field is read with getString, so a record missing any key
                            // throws and ends the loop; rows already added stay in delegatelist.
                            JSONObject c = products.getJSONObject(i);

                            // Storing each json item in variable
                            String senderId = c.getString(TAG_SENDERID);
                            String sendersFName = c.getString(TAG_SENDERFNAME);
                            String sendersLName = c.getString(TAG_SENDERLNAME);
                            // First and last names are joined with a space, e.g. "A" and "B" give
                            // "A B", and the result is stored under the senderFname key; last
                            // names get no entry of their own.
                            FullNameS = sendersFName + " " + sendersLName;
                            String sReason = c.getString(TAG_SENDERREASON);
                            String recieverID = c.getString(TAG_RECEIVERID);
                            String recieverFName = c.getString(TAG_RECEIVERFNAME);
                            String recieverLName = c.getString(TAG_RECEIVERLNAME);
                            FullNameSS = recieverFName + " " + recieverLName;
                            String recieverMbl = c.getString(TAG_RECEIVERMBL);
                            String recieverEmail = c.getString(TAG_RECEIVEREMAIL);
                            String recieverBusName = c.getString(TAG_RECEIVERBUSNAME);
                            String recieverReason = c.getString(TAG_RECEIVERREASON);
                            String senderDate = c.getString(TAG_SDATE);
                            String sTime = c.getString(TAG_STIME);
                            String Status = c.getString(TAG_APTSTATUS);

                            // Status codes become labels: "0" gives "On hold", "1" gives
                            // "Approved", and anything else, including "2" or an empty string,
                            // gives "Reject".
                            if (Status.equalsIgnoreCase("0")) {
                                Status = "On hold";
                            } else if (c.getString(TAG_APTSTATUS).equalsIgnoreCase("1")) {
                                Status = "Approved";
                            } else {
                                Status = "Reject";
                            }

                            Log.i("===senderid===", "" + senderId + "===sfname===" + sendersFName + "==slname==" + sendersLName + "==sreason==" + sReason + "===rcvid=" + recieverID);
                            Log.i("==rcvfname===" + recieverFName, "===rcvlname==" + recieverLName + "===rcvmbl==" + recieverMbl + "==rcvemail==" + recieverEmail + "==rcvbusname==" + recieverBusName);
                            Log.i("==rcvreason==" + recieverReason + "=sdate====" + senderDate, "=stime==" + sTime + "==aptstatus===" + Status);

                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();

                            // adding each child node to HashMap key => value
                            map.put("senderId", senderId);
                            map.put("senderFname", FullNameS);
                            map.put("SenderReason", sReason);
                            map.put("RecieverId", recieverID);
                            map.put("RecieverFname", FullNameSS);
                            map.put("RecieverMbl", recieverMbl);
                            map.put("RecieverEmail", recieverEmail);
                            map.put("RecieverBusName", recieverBusName);
                            map.put("RecieverReason", recieverReason);
                            map.put("SenderDate", senderDate);
                            map.put("SenderTime", sTime);
                            // The label is stored under TAG_APTSTATUS rather than a literal, so
                            // the adapter must look it up through that same variable.
                            map.put(TAG_APTSTATUS, Status);

                            // adding HashList to ArrayList
                            delegatelist.add(map);

                        }

                    }
                    pDialog.dismiss();
                } catch (JSONException e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                }

            } catch (Exception e) {
            }
            pDialog.dismiss();
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // If the fragment has been detached, getActivity() returns null and the resulting
            // exception is caught, so the list is simply not updated.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        if (TAG_APTSTATUS.equalsIgnoreCase("0")) {
                            TAG_APTSTATUS = "On hold";
                        } else if (TAG_APTSTATUS.equalsIgnoreCase("1")) {
                            TAG_APTSTATUS = "Approved";
                        } else if (TAG_APTSTATUS.equalsIgnoreCase("2")) {
                            TAG_APTSTATUS = "Reject";
                        }
                        Log.i("===========TAG_RECEIVERFNAME========ListAdapter========RecieverFname", "");
                        /**
                         * Updating parsed JSON data into ListView
                         * */

                        SimpleAdapter adapter = new SimpleAdapter(mcontext, delegatelist,
                                R.layout.senderaptitem, new String[]{"senderId", "senderFname", "SenderReason", "RecieverId",
                                "RecieverFname", "RecieverMbl", "RecieverEmail", "RecieverBusName", "RecieverReason", "SenderDate", "SenderTime", TAG_APTSTATUS},
                                new int[]{R.id.tvsenderId, R.id.tvFromFName, R.id.tvSenderReason,
                                        R.id.tvRecieverId, R.id.tvToFName, R.id.tvRecieverMbl, R.id.tvRecieverEmail, R.id.tvRecieverBusName,
                                        R.id.tvReceiverCmt, R.id.tvDate, R.id.tvTime, R.id.tvAptStatus});
                        Log.i("========delegatelist=======adapter==========", "" + adapter.toString());
                        Log.i("========delegatelist=======adapter==========", "" + delegatelist.toString());
                        // updating listview
                        setListAdapter(adapter);

                    }
                });
            } catch (Exception e) {
            }
        }

    }

}
