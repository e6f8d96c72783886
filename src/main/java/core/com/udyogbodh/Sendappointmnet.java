/*
 * Lets the signed-in user send an appointment request (reason, date, time) to another member and
 * then notify that member. onCreate reads the sender's identity from the "LoginData" preferences
 * and the receiver ID from the launching intent. It builds both endpoint URLs from the host in an
 * asset properties file and wires the send button. A click that passes the field checks starts
 * SendAppointment, which posts the form and, on a "true" result while online, starts
 * CallSendNotisication. Static fields carry the identity and URLs from the activity to these two
 * tasks, so init and onCreate must run before either task.
 */
package core.com.udyogbodh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.utils.NetworkUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sendappointmnet  extends AppCompatActivity {
    Context mContext;
    private AssetsPropertyReader assetsPropertyReader;
    private Properties p;
    /**
     * Host read from the assets properties file; it is joined between url and each path below.
     */
    static String ipAddress;
    private static String url = "https://";
    /**
     * Key checked in the notification reply; the appointment reply is checked under TAG_RESULT
     * instead.
     */
    private static final String TAG_SUCCESS = "Success";
    private static final String TAG_RESULT= "result";
    private static String url_SendAppointment = "/SendAppointment.php";
    private static String url_OtpNotification = "/sendNotification.php";

    ArrayList<HashMap<String, String>> delegatelist;
    JSONArray products = null;
    private ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    static String EmailID,LoginID;
    EditText etApptTime,etApptDate,etReason;
    String strApptTime,strApptDate,strReason;
    Button btnSendAppointment,btnDate,btnTime;
    List<String> list1;
    static String strLoginID,strEmailID,strFirstName,strLastName,strReceiverID;
    /**
     * Full endpoint URLs, built once in onCreate and read later by the background tasks.
     */
    static String NotificationUrl,urlSendAppointMent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendappointmnet);
        mContext =this;
        // init runs first so the views exist before setListener attaches to btnSendAppointment.
        init();
        try {


            assetsPropertyReader = new AssetsPropertyReader(mContext);
            // Any failure opening or reading the file is swallowed here, leaving ipAddress at its
            // previous value.
            p = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress = p.getProperty("ipaddress");


        } catch (Exception e) {

        }
        urlSendAppointMent=url+ipAddress+url_SendAppointment;
        NotificationUrl=url+ipAddress+url_OtpNotification;
        setListener();


    }

    private void setListener() {
        btnSendAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reason is checked first, so an empty reason shows the reason toast even when
                // date or time is also empty; only when all three are non-empty is the request
                // sent.
                if(etReason.getText().toString().length()>0){
                    if(etApptDate.getText().toString().length()>0&&etApptTime.getText().toString().length()>0){
                        Log.i("==etReason========","===="+etReason.getText().toString());



                        runOnUiThread(new Runnable() {
                            public void run() {
                                Log.i("======setListener=====RegistratioProcess=====","========btnSendOTP====");
                                // A new task object is created per click because an AsyncTask
                                // instance can be executed only once.
                                new SendAppointment().execute();

                            }
                        });
                    }
                    else {


                        Toast.makeText(mContext,"Please ,Fill All Information...",Toast.LENGTH_LONG).show();
                    }

                }
                else {
                    Toast.makeText(mContext,"Please ,Enter Reason...",Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    private void init() {
        try{
            // Receiver's user ID passed by the launching screen under "tvchrUID"; getStringExtra
            // gives null when the extra is absent.
            strReceiverID=getIntent().getStringExtra("tvchrUID");
            Log.i("===========strReceiverID==========","============"+strReceiverID);
        }catch (Exception e){}
        try {
            // Missing keys default to "", so a user with no saved login yields an empty sender ID,
            // email and names rather than null.
            SharedPreferences pref = mContext.getSharedPreferences("LoginData", MODE_PRIVATE);
            EmailID=pref.getString("EmailID", "");
            LoginID=pref.getString("LoginID", "");
            pref = mContext.getSharedPreferences("LoginData", MODE_PRIVATE);
            strLoginID = pref.getString("LoginID", "");
            strEmailID = pref.getString("EmailID", "");
            strFirstName = pref.getString("FName", "");
            strLastName = pref.getString("LName", "");
            Log.i("===EmailID===" + EmailID + "==LoginID===" + LoginID, "======");

        } catch (Exception e) {
        }
        etApptDate=(EditText)findViewById(R.id.etApptDate);
        etApptTime=(EditText)findViewById(R.id.etApptTime);
        etReason=(EditText)findViewById(R.id.etReason);
        btnDate=(Button)findViewById(R.id.btnDate);
        btnTime=(Button)findViewById(R.id.btnTime);
        // btnDate and btnTime are looked up here but get no listeners in this class.
        btnSendAppointment=(Button)findViewById(R.id.btnSendAppointment);

    }

    /**
     * Posts the appointment on a background thread and reports the server's "result" value with a
     * toast.
     */
    class SendAppointment extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it blocks the screen until a result branch or
            // onPostExecute dismisses it.
            pDialog = new ProgressDialog(mContext);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... args) {



            // These current date and time strings go only to the log; the request carries the date
            // and time the user typed.
            String currentDateTimeString1 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            Date now = new Date();

            String currentDateTimeString = new SimpleDateFormat("hh:mm a").format(now);

            Log.i("====date=====","======="+currentDateTimeString1+"===currentDateTimeString=="+currentDateTimeString);


            try {
                // Form values are copied into the activity fields just before the request
                // parameters are built from them.
                strReason = etReason.getText().toString();
                strApptDate = etApptDate.getText().toString();
                strApptTime = etApptTime.getText().toString();
                Log.i("====DATA==========","strReason="+strReason+"===strApptDate==="+strApptDate+"===strApptTime===="+strApptTime);
            } catch (Exception e) {

            }


            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // A fixed action flag of "0" is sent with every request; the other values are the
            // sender ID from preferences, the receiver ID from the intent and the three form
            // fields.
            params.add(new BasicNameValuePair("actionflag", "0"));
            params.add(new BasicNameValuePair("chrSenderId", LoginID));
            params.add(new BasicNameValuePair("chrRecieverId", strReceiverID));
            params.add(new BasicNameValuePair("chrSenderReason", strReason));
            params.add(new BasicNameValuePair("chrAptDt", strApptDate));
            params.add(new BasicNameValuePair("chrAptTime",strApptTime));



            // sending the appointment by making HTTP request
            JSONObject json = jsonParser.makeHttpRequest(urlSendAppointMent, "POST", params);
            Log.i("======urlSendAppointMent=====","===="+urlSendAppointMent);

            // check log cat for response
            Log.d("Create Response", json.toString());

            // check for result tag
            try {
                // getString throws JSONException when the reply has no "result" key; that case is
                // caught below and only dismisses the dialog.
                String success = json.getString(TAG_RESULT);

                Log.i("===success1=", "-===success===" + success);
                // Comparison ignores case, so "TRUE" also counts as success. The toast and the
                // next task are posted to the UI thread because this method runs in the
                // background.
                if (success.equalsIgnoreCase("true")) {
                    pDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(mContext,"Appointment Sent Successfully", Toast.LENGTH_LONG).show();
                            // The notification is sent only after a confirmed appointment and only
                            // while online; offline, the appointment stands but no notification
                            // goes out.
                            if (NetworkUtility.isOnline(mContext)) {

                                new CallSendNotisication().execute();


                            } else {
                                Toast.makeText(mContext,"No Internet Connection", Toast.LENGTH_LONG).show();
                            }



                        }
                    });

                } else if (success.equalsIgnoreCase("false")) {
                    pDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {

                            Toast.makeText(mContext,"Appointment Sending Failed ", Toast.LENGTH_LONG).show();
                        }
                    });

                } else if (success.equalsIgnoreCase("notmatch")) {

                    // A "notmatch" reply shows a generic invalid toast; any other value shows
                    // nothing, and the dialog then closes in onPostExecute.
                    pDialog.dismiss();


                    runOnUiThread(new Runnable() {
                        public void run() {

                            Toast.makeText(mContext,"Invalid ........", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (JSONException e) {
                pDialog.dismiss();
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String file_url) {
            // Runs on the UI thread after every outcome, so the dialog also closes when no branch
            // above matched.
            pDialog.dismiss();
        }
    }

    /**
     * Sends a notification to the receiver; its outcome is only logged, except that an unexpected
     * reply value shows a toast.
     */
    class CallSendNotisication extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... args) {


            // Building Parameters

            String FullName = " ";
            try {
                // First name "A" and last name "B" give "A B"; with both names missing from
                // preferences the result is a single space.
                FullName = strFirstName + " " + strLastName;
            } catch (Exception e) {

            }

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Recipient email comes from this activity's "tvEmailId" intent extra, not from
            // preferences; the message text travels in the "chrOtp" field.
            params.add(new BasicNameValuePair("chrEmail", getIntent().getStringExtra("tvEmailId")));
            params.add(new BasicNameValuePair("chrOtp", "You have got new notification from " + FullName));
            params.add(new BasicNameValuePair("chrTitle", "New Notifiation..."));

            // sending the notification by making HTTP request
            JSONObject json = jsonParser.makeHttpRequest(NotificationUrl, "POST", params);

            // check log cat for response
            Log.d("Create Response", json.toString());

            // check for success tag
            try {
                // Checking for SUCCESS TAG
                String success = json.getString(TAG_SUCCESS);

                // "true" and "false" are only logged; any other value of "Success" shows the
                // invalid toast on the UI thread, and a missing key lands in the catch below.
                if (success.equalsIgnoreCase("true")) {
                    Log.i("==123===Successfully OTP ===", "===true=====");
                    Log.i("==123===Successfully OTP =success==", "===true=====" + success);

                } else if (success.equalsIgnoreCase("false")) {
                    Log.i("=====false OTP ===", "===false=====");

                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {

                            Toast.makeText(mContext, "Invalid ........", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }

        /**
         * Nothing to clean up here, since this task shows no dialog.
         */
        protected void onPostExecute(String file_url) {

        }
    }

}
