/*
 * Shows the logged-in user the appointments sent to them and lets them confirm or reject one with
 * a written reason. On view creation it builds the server URLs from an asset properties file and
 * reads the login details from shared preferences; once the activity exists it loads the list in
 * the background and binds it to the list view. Tapping a row copies that row's ids, date, time,
 * emails and status into static fields. The confirm task and then the notification task read those
 * fields, in that order, and the notification round ends by reloading the list.
 */
package core.com.udyogbodh.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import core.com.udyogbodh.Adapter.SixFragmentAdapter;
import core.com.udyogbodh.Home;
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

/**
 * The work is split across three AsyncTask inner classes that share the outer fields; each task
 * that shows progress creates a new ProgressDialog and stores it in the same pDialog field.
 */
public class SixFragment extends Fragment {
    ListView lv, listData, lvSenderAppt;
    ClipboardManager myClipboard;
    /**
     * Key for the intent extra that carries the page address to WebViewDialog when the login link
     * is tapped.
     */
    public static final String EXTRA_MESSAGE = "core.com.scgt";
    /**
     * Static so that the click handlers and all background tasks see the same logged-in id. It is
     * written in onCreateView and again at the start of each list load, and it is sent as the
     * receiver id when responding.
     */
    static String LoginID;
    private ListView lvSendedAppt;
    private ProgressDialog pDialog;
    private SixFragmentAdapter adapter;
    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();
    /**
     * Rows for the adapter, one map per appointment keyed by the TAG_ constants. Each load assigns
     * a new list, so a reload shows only the latest server data.
     */
    ArrayList<HashMap<String, String>> delegatelist;
    /**
     * Holds the array read by the most recent load whose Success value was 1.
     */
    JSONArray products = null;
    private AssetsPropertyReader assetsPropertyReader;
    private Properties p;
    private String ipAddress;
    /**
     * Scheme prefix; each endpoint URL is this prefix, then the configured host, then a path
     * constant.
     */
    private static String url = "https://";
    private String url_ReceivingAppointMentlist;
    private static String url_ReceivedAppointment = "/ReceivingAppointmentList.php";
    private String url_SendAppt;
    private static String url_SendAppointment = "/SendAppointment.php";
    private String urlConfirmApt;
    /**
     * Same path as url_SendAppointment, so urlConfirmApt and url_SendAppt end up equal; the
     * confirm task posts to it with actionflag 1.
     */
    private static String url_ReceiveConfirm = "/SendAppointment.php";
    private String notificationUrl;
    /**
     * Path of the endpoint that CallSendNotisication posts to after a response succeeds.
     */
    private static String url_Notification = "/sendNotification.php";
    private Context mcontext;
    TextView tvLoginLink;

    //GET all  List Data
    public static String TAG_RECEIVERAPPTLIST = "ReceiverAppointmentList";
    /**
     * JSON keys read from each element of the list array; the parsed rows are stored under these
     * same constants.
     */
    public static final String TAG_SENDERID = "senderId";
    public static final String TAG_SENDERFNAME = "senderFname";
    public static final String TAG_SENDERLNAME = "senderLname";
    public static final String TAG_SENDERMBL = "senderMbl";
    public static final String TAG_SENDEREMAIL = "senderEmail";
    public static final String TAG_SENDERBUSNAME = "senderBusName";

    //For Receiving Person
    public static final String TAG_RECEIVERID = "RecieverId";
    /**
     * These strings must match the server's JSON exactly, because JSONObject.getString throws
     * JSONException when a key is absent and that ends the parse loop.
     */
    public static final String TAG_RECEIVERFNAME = "RecieverFname";
    public static final String TAG_RECEIVERLNAME = "RecieverLname";
    public static final String TAG_RECEIVERMBL = "RecieverMbl";
    public static final String TAG_RECEIVEREMAIL = "RecieverEmail";
    public static final String TAG_RECEIVERBUSNAME = "RecieverBusName";
    public static final String TAG_RECEIVERREASON = "RecieverReason";
    //Appointment Details
    public static final String TAG_SENDERREASON = "SenderReason";
    public static final String TAG_SDATE = "SenderDate";
    public static final String TAG_STIME = "SenderTime";
    /**
     * Non-final; it names the status key for both parsing and the row map, and
     * LoadAllReceivedAppointment.onPostExecute reassigns it only when its current value equals 0,
     * 1 or 2.
     */
    public static String TAG_APTSTATUS = "AptStatus";
    /**
     * The list response is read with getInt and compared to 1, while the notification response is
     * read under the same key as the strings true or false.
     */
    public static String TAG_SUCCESS = "Success";
    /**
     * Key of the confirm response; its string value selects the true, false or notmatch handling.
     */
    public static String TAG_RESULT = "result";
    String strLoginID, strEmailID,strFirstName, strLastName;
    String FullNameS, FullNameSS;
    /**
     * Static state of the row last tapped, plus the chosen status (1 confirm, 2 reject), the
     * reason and the tag. The confirm and notification tasks read these fields when they run
     * instead of receiving copies.
     */
    static String strReceiverID,strSenderID,strRTime, strRDate,strRREmail,strSREmail, strRFirstName,strRLastName,strRCreason,strRStatusRec,strRstatus,strTag,EmailID;
    List<String> list1;
    /**
     * Confirm dialog; the reject path builds its own local Dialog instead.
     */
    Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity, captured here and used as the context for preferences, toasts,
        // dialogs and tasks.
        mcontext = getActivity();
    }

    /*You can inflate your own View in this method and return it. If your
        fragment isn't intended to show any visual content, then returning null is fine.*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_six, container, false);
        tvLoginLink = (TextView) view.findViewById(R.id.tvLoginLink);
        listData = (ListView) view.findViewById(R.id.list);
        // Any failure here, such as a missing properties file, is swallowed and leaves the URL
        // fields null. If only the host key is absent, getProperty returns null and concatenation
        // puts the text null into each URL.
        try {

            assetsPropertyReader = new AssetsPropertyReader(mcontext);
            p = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress = p.getProperty("ipaddress");
            url_ReceivingAppointMentlist = url + ipAddress + url_ReceivedAppointment;
            url_SendAppt = url + ipAddress + url_SendAppointment;
            urlConfirmApt = url + ipAddress + url_ReceiveConfirm;
            notificationUrl = url + ipAddress + url_Notification;
            Log.i("======ipAddress======", "===ipAddress=====" + ipAddress + "===url_SendAppt==" + url_SendAppt);
        }catch (Exception e){

        }
        try {

            // Both preference reads use the same LoginData file. Missing keys fall back to empty
            // strings, so a logged-out state sends an empty id instead of failing.
            SharedPreferences logindata = mcontext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            LoginID = logindata.getString("LoginID", "");
            EmailID = logindata.getString("EmailID", "");

            SharedPreferences loginPrefs = mcontext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            strLoginID = loginPrefs.getString("LoginID", "");
            strEmailID = loginPrefs.getString("EmailID", "");
            // First and last name later form the sender label in the notification message.
            strFirstName = loginPrefs.getString("FName", "");
            strLastName = loginPrefs.getString("LName", "");
            Log.i("LoginID=====" + LoginID + "+====EmailID=" + EmailID, "");
        }catch (Exception e){

        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try{
            // Created before the load so the list exists even when offline and no task runs.
            delegatelist = new ArrayList<HashMap<String, String>>();
            // When offline only a toast appears and no adapter is set, so the list view stays
            // empty.
            if (NetworkUtility.isOnline(mcontext)) {
                new LoadAllReceivedAppointment().execute();
            } else {
                Toast.makeText(mcontext, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
        }
        // Opens the page in WebViewDialog, passing its address through EXTRA_MESSAGE.
        tvLoginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mcontext, WebViewDialog.class);
                String message = "http://vendor-site.example/";
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);
            }

        });
        // A row tap does two things. It copies the row's field texts into the static strings, and
        // it attaches confirm and reject handlers to that row's own views.
        listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int position, long id) {

                try {

                    Log.i("============Clicked On item=========", "===" + id + "-===position==" + position);
                    TextView tvConfirm = (TextView) view1.findViewById(R.id.tvConfirm);
                    TextView tvReject = (TextView) view1.findViewById(R.id.tvReject);
                    // Values come from the row's text views, not from delegatelist, so they are
                    // whatever the adapter rendered for that position.
                    strReceiverID = ((TextView) view1.findViewById(R.id.rtvRecieverId)).getText().toString();
                    strSenderID = ((TextView) view1.findViewById(R.id.rtvsenderId)).getText().toString();
                     strRTime = ((TextView) view1.findViewById(R.id.rtvTime)).getText().toString();
                     strRDate = ((TextView) view1.findViewById(R.id.rtvDate)).getText().toString();
                     strRFirstName = ((TextView) view1.findViewById(R.id.rtvFromFName)).getText().toString();
                     strSREmail = ((TextView) view1.findViewById(R.id.rtvSenderEmail)).getText().toString();
                     strRREmail = ((TextView) view1.findViewById(R.id.rtvRecieverEmail)).getText().toString();
                     // The status text decides whether a response is still allowed. On hold, or
                     // any text other than Approved and Reject, lets the user respond.
                     strRStatusRec = ((TextView) view1.findViewById(R.id.rtvAptStatus)).getText().toString();
                    Log.i("====strReceiverID===" + strReceiverID + "==strSenderID=====" + strSenderID, "====");
                    Log.i("========strRStatusRec====", "=====" + strRStatusRec);
                    tvConfirm.setTag(position);
                    tvReject.setTag(position);


                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                // The comparison ignores case, so approved or REJECT also block.
                                // Only undecided rows open the reason dialog.
                                if (!strRStatusRec.equalsIgnoreCase("Approved") && !strRStatusRec.equalsIgnoreCase("Reject")) {

                                    dialog = new Dialog(mcontext);
                                    dialog.setContentView(R.layout.confirmdialogitem);
                                    final EditText etCReason = (EditText) dialog.findViewById(R.id.etEnterReason);
                                    final Button btnCOK = (Button) dialog.findViewById(R.id.btnOK);
                                    // Status code 1 means confirm and is sent as
                                    // chrReceiverStatus.
                                    strRstatus = "1";
                                    Log.i("===strReceiverID=====" + strReceiverID, "===strSenderID=====" + strSenderID);
                                    // Click handlers run on the main thread, so runOnUiThread
                                    // executes this runnable at once; it only wires the OK button
                                    // and shows the dialog.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            btnCOK.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                    // A reason is required; a single space counts as
                                                    // non-empty and is accepted.
                                                    if (etCReason.getText().toString().length() > 0) {
                                                        Log.i("==etReason========", "====" + etCReason.getText().toString());
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                strRCreason = etCReason.getText().toString();
                                                                Log.i("======setListener=====RegistratioProcess=====", "========btnSendOTP====");
                                                                Log.i("======strRCreason=====strRCreason=====" + strRCreason, "========strApptTime====" + strRCreason);
                                                                try {
                                                                    if (NetworkUtility.isOnline(mcontext)) {
                                                                        // The tag must be set before the task starts,
                                                                        // because the notification sent after a successful
                                                                        // confirm reads it.
                                                                        strTag = "Confirm";
                                                                        new ConfirmAppointment().execute();
                                                                    } else {
                                                                        Toast.makeText(mcontext, "No Internet Connection", Toast.LENGTH_LONG).show();
                                                                    }
                                                                } catch (Exception e) {

                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        Toast.makeText(getContext(), "Please ,Enter Reason...", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                                }else {
                                    // The two checks are separate ifs, but a status can match only
                                    // one of them, so a single toast appears.
                                    if(strRStatusRec.equalsIgnoreCase("Approved")) {
                                        Toast.makeText(getActivity(), "You already accepted appointment", Toast.LENGTH_LONG).show();
                                    }
                                    if(strRStatusRec.equalsIgnoreCase("Reject")) {
                                        Toast.makeText(getActivity(), "You already rejected appointment", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                    tvReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                if (!strRStatusRec.equalsIgnoreCase("Approved") && !strRStatusRec.equalsIgnoreCase("Reject")) {

                                    final Dialog dialog = new Dialog(mcontext);
                                    dialog.setContentView(R.layout.confirmdialogitem);
                                    final EditText etCReason = (EditText) dialog.findViewById(R.id.etEnterReason);
                                    final Button btnCOK = (Button) dialog.findViewById(R.id.btnOK);
                                    // Code 2 marks a rejection. Otherwise the flow mirrors
                                    // confirm, except that the dialog is wired and shown directly.
                                    strRstatus = "2";
                                    Log.i("===strReceiverID=====" + strReceiverID, "===strSenderID=====" + strSenderID);
                                    btnCOK.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            if (etCReason.getText().toString().length() > 0) {
                                                Log.i("==etReason========", "====" + etCReason.getText().toString());
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        strRCreason = etCReason.getText().toString();
                                                        Log.i("======setListener=====RegistratioProcess=====", "========btnSendOTP====");
                                                        Log.i("======strRCreason=====strRCreason=====" + strRCreason, "========strApptTime====" + strRCreason);
                                                        if (NetworkUtility.isOnline(mcontext)) {
                                                            try{
                                                                // Tag Reject is carried by the follow-up
                                                                // notification.
                                                                strTag = "Reject";
                                                                new ConfirmAppointment().execute();
                                                            }catch(Exception e){

                                                            }
                                                        } else {
                                                            Toast.makeText(mcontext, "No Internet Connection", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                });
                                            } else {
                                                Toast.makeText(getContext(), "Please ,Enter Reason...", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                    dialog.show();
                                }else {
                                    if(strRStatusRec.equalsIgnoreCase("Approved")) {
                                        Toast.makeText(getActivity(), "You already accepted appointment", Toast.LENGTH_LONG).show();
                                    }
                                    if(strRStatusRec.equalsIgnoreCase("Reject")) {
                                        Toast.makeText(getActivity(), "You already rejected appointment", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                }catch (Exception e){

                }
            }
        });
    }



    /**
     * Fetches the appointments received by the logged-in user, rebuilds delegatelist, then gives
     * it to a fresh adapter on the main thread.
     */
    class LoadAllReceivedAppointment extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable spinner; it is dismissed in the background step once the response is
            // parsed, and again in onPostExecute.
            pDialog = new ProgressDialog(mcontext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting product details from url
         */
        protected String doInBackground(String... args) {
            // A new list on each run, so rows from an earlier load never mix with these.
            delegatelist = new ArrayList<HashMap<String, String>>();
            // Login details are read again here, so each run, including reloads started by the
            // notification task, posts the id currently stored.
            SharedPreferences logindata = mcontext.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            EmailID = logindata.getString("EmailID", "");
            LoginID = logindata.getString("LoginID", "");
            Log.i("===LoginID====", "=====" + LoginID);
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The logged-in id is sent as chrLogInId.
            params.add(new BasicNameValuePair("chrLogInId", LoginID));
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(url_ReceivingAppointMentlist, "POST", params);
            Log.i("===urlDelegates======", "=====urlDelegates====" + url_ReceivingAppointMentlist);
            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());
            try {
                // Only logs the array length; a missing array here is printed and ignored, and is
                // met again below.
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_RECEIVERAPPTLIST).length());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                pDialog.dismiss();
                Log.i("-===in try===", "====");
                // Checking for SUCCESS TAG
                int isuccess = json.getInt(TAG_SUCCESS);
                Log.i("-===isuccess===", "====");
                Log.i("-===isuccess===", "==TAG_SUCCESS==" + isuccess);
                // Any value other than 1 leaves delegatelist empty, so the adapter shows no rows.
                if (isuccess == 1) {
                    Log.i("-===isuccess===", "=1===");
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_RECEIVERAPPTLIST);
                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        // If getString fails partway through, the catch below ends the loop. Rows
                        // already added are kept and the rest are dropped.
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String senderId = c.getString(TAG_SENDERID);
                        String senderFname = c.getString(TAG_SENDERFNAME);
                        String senderLname = c.getString(TAG_SENDERLNAME);
                        String senderMbl = c.getString(TAG_SENDERMBL);
                        String senderEmail = c.getString(TAG_SENDEREMAIL);
                        String senderBusName = c.getString(TAG_SENDERBUSNAME);
                        // Full names are joined with one space, so the parts x and y become x y;
                        // an empty last name leaves a trailing space.
                        FullNameS = senderFname + " " + senderLname;
                        //______________________new Receiver OBJ START_________________________
                        String RecieverId = c.getString(TAG_RECEIVERID);
                        String RecieverFname = c.getString(TAG_RECEIVERFNAME);
                        String RecieverLname = c.getString(TAG_RECEIVERLNAME);
                        FullNameSS = RecieverFname + " " + RecieverLname;
                        String RecieverMbl = c.getString(TAG_RECEIVERMBL);
                        String RecieverEmail = c.getString(TAG_RECEIVEREMAIL);
                        String RecieverBusName = c.getString(TAG_RECEIVERBUSNAME);
                        String RecieverReason = c.getString(TAG_RECEIVERREASON);
                        //_________________________reciever obj end______________________
                        String SenderReason = c.getString(TAG_SENDERREASON);
                        String SenderDate = c.getString(TAG_SDATE);
                        String SenderTime = c.getString(TAG_STIME);
                        String AptStatus = "";
                        // Status codes map to labels: 0 gives On hold, 1 gives Approved, and any
                        // other value, such as 2 or an unexpected code, gives Reject. The
                        // row-click check later compares against these labels.
                        if(c.getString(TAG_APTSTATUS).equalsIgnoreCase("0")) {
                             AptStatus = "On hold";
                        }else if(c.getString(TAG_APTSTATUS).equalsIgnoreCase("1")){
                             AptStatus = "Approved";

                        }else {
                             AptStatus = "Reject";

                        }

                        Log.i("===senderid===", senderId + "===sfname===" + senderFname + "==slname==" + senderLname + "==sreason==" + SenderReason + "===rcvid=" + RecieverId);
                        Log.i("==rcvfname===" + RecieverFname, "===rcvlname==" + RecieverLname + "===rcvmbl==" + RecieverMbl + "==rcvemail==" + RecieverEmail + "==rcvbusname==" + RecieverBusName);
                        Log.i("==rcvreason==" + RecieverReason + "=sdate====" + SenderDate, "=stime==" + SenderTime + "==aptstatus===" + AptStatus);
                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();
                        // adding each child node to HashMap key => value
                        //____________________sender________________
                        map.put(TAG_SENDERID, senderId);
                        // The first-name key holds the full name; the last-name keys are not
                        // stored in the map.
                        map.put(TAG_SENDERFNAME, FullNameS);
                        map.put(TAG_SENDERMBL, senderMbl);
                        map.put(TAG_SENDEREMAIL, senderEmail);
                        map.put(TAG_SENDERBUSNAME, senderBusName);
                        //_______________________reciever________________
                        map.put(TAG_RECEIVERID, RecieverId);
                        map.put(TAG_RECEIVERFNAME, FullNameSS);
                        map.put(TAG_RECEIVERMBL, RecieverMbl);
                        map.put(TAG_RECEIVEREMAIL, RecieverEmail);
                        map.put(TAG_RECEIVERBUSNAME, RecieverBusName);
                        map.put(TAG_RECEIVERREASON, RecieverReason);
                        //_____________________Appt Details_____________________
                        map.put(TAG_SENDERREASON, SenderReason);
                        map.put(TAG_SDATE, SenderDate);
                        map.put(TAG_STIME, SenderTime);
                        map.put(TAG_APTSTATUS, AptStatus);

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

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // the fragment may have left its activity while the list loaded
            if (getActivity() == null) {
                // Without an activity there is nothing to bind the list to, and getActivity()
                // below would return null.
                return;
            }
            // onPostExecute already runs on the main thread, so this runnable executes
            // immediately.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (TAG_APTSTATUS.equalsIgnoreCase("0")) {
                        TAG_APTSTATUS = "On hold";
                    } else if (TAG_APTSTATUS.equalsIgnoreCase("1")) {
                        TAG_APTSTATUS = "Approved";
                    } else if (TAG_APTSTATUS.equalsIgnoreCase("2")) {
                        TAG_APTSTATUS = "Reject";
                    }
                    // A new adapter on each run replaces the old rows instead of updating them.
                    adapter = new SixFragmentAdapter(mcontext, delegatelist);
                    listData.setAdapter(adapter);
                }
            });
        }
    }



    //___________--------------- Appointment Task Start------------------

     class ConfirmAppointment extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            // Starts the task that sends the receiver's response for the row last tapped, showing
            // a non-cancelable spinner while it runs.
            super.onPreExecute();
            pDialog = new ProgressDialog(mcontext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * sending the receiver's response for the selected appointment
         */
        protected String doInBackground(String... args) {

            try {
                Log.i("Confirmation Date====" + strRDate + "=====Time=====" + strRTime, "====LoginID=======" + LoginID);
                Log.i("Confirmation Date===strReceiverID=" + strReceiverID + "=====strSenderID=====" + strSenderID, "====strRCreason=======" + strRCreason);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // A fixed actionflag of 1 is sent with every response.
                params.add(new BasicNameValuePair("actionflag", "1"));
                params.add(new BasicNameValuePair("chrSenderId", strSenderID));
                // The receiver id sent is the logged-in id, not strReceiverID read from the row.
                params.add(new BasicNameValuePair("chrRecieverId", LoginID));
                params.add(new BasicNameValuePair("chrAptDt", strRDate));
                params.add(new BasicNameValuePair("chrAptTime", strRTime));
                // 1 for confirm and 2 for reject, set by whichever button opened the dialog.
                params.add(new BasicNameValuePair("chrReceiverStatus", strRstatus));
                params.add(new BasicNameValuePair("chrReceiverReason", strRCreason));
                Log.i("=====params==========", "====chrSenderId==+" + strSenderID + "==strReceiverID===="+
                        strReceiverID+ "===strRDate==" + strRDate);
                Log.i("======params=========", "====strRTime==+" + strRTime + "==strRstatus====" + strRstatus +
                        "===strRCreason==" + strRCreason);
                JSONObject json = jsonParser.makeHttpRequest(urlConfirmApt, "POST", params);
                Log.i("==params====url_SendAppt=====", "====" + urlConfirmApt);
                // check your log for jsons response
                Log.d("Create Response", json.toString());
                try {
                    // result is read as a string. Values other than true, false and notmatch
                    // produce no toast, and the spinner is closed in onPostExecute.
                    String success = json.getString(TAG_RESULT);
                    Log.i("=params==success1=", "-===success===" + success);
                    if (success.equalsIgnoreCase("true")) {
                        // On true the main thread shows a toast, starts the notification task and
                        // opens Home. If the fragment has left its activity, getActivity() is null
                        // and the outer catch swallows the exception.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(mcontext, "Response Sent Successfully", Toast.LENGTH_LONG).show();
                                try{
                                    // Started before navigating to Home; it reads the static row
                                    // fields and strTag when it runs.
                                    new CallSendNotisication().execute();
                                    startActivity(new Intent(getActivity(), Home.class));
                                }catch(Exception e){
                                }
                                Log.i("===tvEmailId==", "=============Notification==");
                            }

                        });

                        pDialog.dismiss();
                    } else if (success.equalsIgnoreCase("false")) {
                        pDialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(mcontext, "Response Sending Failed ", Toast.LENGTH_LONG).show();
                            }

                        });

                    } else if (success.equalsIgnoreCase("notmatch")) {
                        pDialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(mcontext, "Invalid ........", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any other exception, for example a null response reaching toString, only closes
                // the spinner.
                pDialog.dismiss();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
        }
    }



    /**
     * Posts a notification about the response to the appointment's sender, then reloads the list
     * in every branch.
     */
    class CallSendNotisication extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * sending a notification about the response to the sender
         */
        protected String doInBackground(String... args) {

            try {
                // Starts as a single space and is then replaced by the stored names; concatenation
                // turns a missing name into the text null.
                String vendor =" ";
                try {
                    vendor = strFirstName + " " + strLastName;
                } catch (Exception e) {

                }
                Log.i("strRREmail========" + strRREmail + "=======strSREmail======" + strSREmail,"======" +vendor);
                final List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The notification is sent to the sender email taken from the tapped row.
                params.add(new BasicNameValuePair("chrEmail", strSREmail));
                params.add(new BasicNameValuePair("chrMsg", "You have got new notification from " + vendor));
                params.add(new BasicNameValuePair("chrTitle", "New Notifiation..."));
                // Confirm or Reject, set by the button that sent the response.
                params.add(new BasicNameValuePair("chrTag", strTag));
                // getting JSON Object
                JSONObject json = jsonParser.makeHttpRequest(notificationUrl, "POST", params);
                Log.d("====NotificationUrl===", "====notificationUrl==" + notificationUrl);
                // check your log for json response
                Log.d("Create Response", json.toString());
                // Checking for SUCCESS TAG
                try {
                    // Success is read as a string here. All three branches reload the list, and
                    // only the branch for an unexpected value also shows a toast.
                    String success = json.getString(TAG_SUCCESS);
                    if (success.equalsIgnoreCase("true")) {
                        Log.i("==123===Successfully OTP ===", "===true=====");
                        Log.i("==123===Successfully OTP =success==", "===true=====" + success);
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // AsyncTask.execute must be called on the main thread, which is
                                // why the reload is posted there from this background method.
                                new LoadAllReceivedAppointment().execute();
                            }
                        });
                    } else if (success.equalsIgnoreCase("false")) {
                        Log.i("=====false OTP ===", "===false=====");
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                new LoadAllReceivedAppointment().execute();
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                new LoadAllReceivedAppointment().execute();
                                Toast.makeText(mcontext, "Invalid ........", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // if there is any exception got it here
            }
            return null;
        }

        /**
         * Nothing to do here; the reload started above updates the list.
         */
        protected void onPostExecute(String file_url) {

        }

    }
}
