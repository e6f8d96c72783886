/*
 * Collects an appointment date, time and reason, posts them to a server script, and then sends a
 * notification to the receiver. onCreate loads the server host from an assets properties file. It
 * reads the receiver's id and email from the launching intent and the sender's login details from
 * the LoginData preferences, then wires the views. The date and time pickers write into one shared
 * Calendar, which update() renders into two text fields. getData() later parses the rendered date
 * text back into a year-month-day string. The inner SendAppointment task starts
 * CallSendNotisication only after the server answers the appointment post with a result of true.
 */
package core.com.udyogbodh;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;

import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for both picker dialogs, so their choices arrive in onDateSet
 * and onTimeSet.
 */
public class SendAppointMentDate extends AppCompatActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Scheme prefix; onCreate joins it with the ipaddress property and a script path to form each
     * request URL.
     */
    private static String url = "https://";
    /**
     * Path of the notification script, appended after the host to build NotificationUrl.
     */
    private static String url_OtpNotification = "/sendNotification.php";
    private String NotificationUrl;
    Button btnSendAppointment1;
    private String ipAddress;
    private AssetsPropertyReader assetsPropertyReader;
    private Properties p;
    Context context;
    Button btnDate1, btnTime1;
    EditText etApptDate1, etApptTime1, etReason1;
    /**
     * Intent extra key under which the page address is handed to WebViewDialog.
     */
    public static final String EXTRA_MESSAGE = "core.com.scgt";
    TextView tvSendAppLink;
    //-----------Search delegate--------------------------
    private String urlsearchdelegate;
    private String urlDelegates;
    private String urlSearchEdittext;
    private String urlsubcatdelegate;
    List<String> list1;
    ArrayList<HashMap<String, String>> delegatelist;
    //-----------Search delegate--------------------------
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_appoint_ment_date);
        context = this;
        setTitle("Send Appointment");
        tvSendAppLink = (TextView) findViewById(R.id.tvSendAppLink);

        // Exceptions while reading the properties are swallowed, so ipAddress stays null when the
        // file or key cannot be read.
        try {
            assetsPropertyReader = new AssetsPropertyReader(context);// a class to read properties from assets
            p = assetsPropertyReader
                    .getProperties("MyStringsFile.properties");// reading property file by name
            ipAddress = p.getProperty("ipaddress");

        } catch (Exception e) {

        }
        try {
            // The receiver's id and email come from the launching activity; tvchrUID is sent as
            // chrRecieverId and tvEmailId addresses the notification.
            Intent intent = getIntent();
            tvchrUID = intent.getStringExtra("tvchrUID");
            tvEmailId = intent.getStringExtra("tvEmailId");
            Log.i("==========tvchrUID====", "-----" + tvchrUID);
            // LoginID is later sent as chrSenderId; every preference read here defaults to an
            // empty string when nothing was saved.
            SharedPreferences prefs = context.getSharedPreferences("LoginData",
                    Context.MODE_PRIVATE);
            EmailID = prefs.getString("EmailID", "");
            LoginID = prefs.getString("LoginID", "");

            final SharedPreferences preferences = context.getSharedPreferences(
                    "LoginData", Context.MODE_PRIVATE);

            // FName and LName are joined to name the sender inside the notification message.
            strLoginID = preferences.getString("LoginID", "");
            strEmailID = preferences.getString("EmailID", "");
            strFirstName = preferences.getString("FName","");
            strLastName = preferences.getString("LName","");

            Log.i("===EmailID===" + EmailID + "==LoginID==="
                    + LoginID, "======");
        } catch (Exception e) {
        }

        try {
            // calendar starts at the current date and time and is the single value that both
            // pickers read from and write to.
            calendar = Calendar.getInstance();
            // LONG style in the device locale gives text such as March 5, 2024 for US English, and
            // getData() must parse this text back.
            dateFormat = DateFormat.getDateInstance(DateFormat.LONG,
                    Locale.getDefault());
            timeFormat = new SimpleDateFormat(TIME_PATTERN,
                    Locale.getDefault());
        } catch (Exception e) {

        }

        try {
            // Each URL is the scheme, then the host from the properties file, then the script
            // path.
            NotificationUrl = url + ipAddress + url_OtpNotification;
            urlSendAppointMent = url + ipAddress + url_SendAppointment;

        } catch (Exception e) {

        }

        // init() must run first because it looks up the fields and buttons that setListener() and
        // update() use.
        init();
        setListener();
        update();
    }

    private DateFormat dateFormat;
    private Calendar calendar;
    /**
     * Hours in 24-hour form and minutes, for example 14:30; this text is sent unchanged as
     * chrAptTime.
     */
    private static final String TIME_PATTERN = "HH:mm";
    private SimpleDateFormat timeFormat;


    /**
     * Renders calendar into the date and time fields; it runs once at start and again after each
     * picker choice.
     */
    private void update() {

        try {
            etApptDate1.setText(dateFormat.format(calendar.getTime()));
            etApptTime1.setText(timeFormat.format(calendar.getTime()));
        } catch (Exception e) {

        }
    }

    /**
     * This is used to set date in input box from date picker
     */

    public void onDateSet(DatePickerDialog dialog, int year, int month,
                          int day) {
        // month is zero-based, as Calendar expects, because the picker was opened with
        // calendar.get(Calendar.MONTH); the hour and minute already set are kept.
        calendar.set(year, month, day);
        update();
    }

    /**
     * This is used to set time in input box from time picker
     */

    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Only the hour and minute change; the date chosen earlier stays in calendar.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        update();
    }



    private void setListener() {

        // Opens WebViewDialog and passes the page address under EXTRA_MESSAGE.
        tvSendAppLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        WebViewDialog.class);
                intent.putExtra(EXTRA_MESSAGE,
                        "http://appmaker.example/");
                startActivity(intent);
            }
        });

        btnSendAppointment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reason is checked first, so an empty reason gets its own message even when
                // the date or time is also empty.
                if (etReason1.getText().toString().length() > 0) {
                    if (etApptDate1.getText().toString().length() > 0 &&
                            etApptTime1.getText().toString().length() > 0 ) {
                        Log.i("==etReason========", "===="+etReason1.getText().toString());

                        // AsyncTask.execute must be called on the main thread, which is where this
                        // click handler already runs.
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Log.i(
                                        "======setListener=====RegistratioProcess=====",
                                        "========btnSendOTP====");
                                Log.i("======strApptDate=====RegistratioProcess====="
                                                + strApptDate1,
                                        "========strApptTime====" + strApptTime1);

                                new SendAppointment().execute();
                            }
                        });
                    } else {
                        Toast.makeText(context,
                                "Please ,Fill All Information...",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Please ,Enter Reason...",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Copies the three fields into statics and turns the displayed long date into strFinalDate.
     * Example with March 5, 2024: the first digit run gives strdate 5, the last word token gives
     * stryear 2024, and the month name gives 03, so strFinalDate becomes 2024-03-5, with the day
     * not zero-padded.
     */
    private void getData() {
        strReason1 = etReason1.getText().toString();

        strApptDate1 = etApptDate1.getText().toString();

        strApptTime1 = etApptTime1.getText().toString();

        try {
            s = strApptDate1;

            Log.i("===etSerach.getText().toString();=====", "=====" + s);
            // The first run of digits in the date text is taken as the day.
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(s);
            if (matcher.find()) {
                System.out.println(matcher.group());
                strdate = matcher.group();

                Log.i("===FirstName===" + strdate, "======");

            }
        } catch (Exception e) {

        }
        try {
            String s1 = strApptDate1;
            // Because \w+ matches letters and digits, stryear holds the last token of the text
            // once the loop ends; without a space in the text, stryear keeps its earlier value.
            if (s1.contains(" ")) {
                Log.i("===etSerach.getText().toString();=====", "=====" + s1);
                Pattern pattern = Pattern.compile("\\w+");
                Matcher matcher = pattern.matcher(s1);

                while (matcher.find()) {
                    System.out.println(matcher.group());
                    stryear = matcher.group();

                    Log.i("===LastName===" + stryear, "======");
                }
            }
        } catch (Exception e) {

        }

        // Month names are matched in English only; when none is found, the static strMonth keeps
        // whatever an earlier call stored.
        if (strApptDate1.contains("January")) {
            strMonth = "01";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("February")) {
            strMonth = "02";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("March")) {
            strMonth = "03";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("April")) {
            strMonth = "04";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("May")) {
            strMonth = "05";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("June")) {
            strMonth = "06";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("July")) {
            strMonth = "07";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("August")) {
            strMonth = "08";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("September")) {
            strMonth = "09";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("October")) {
            strMonth = "10";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("November")) {
            strMonth = "11";
            Log.i("==strMonth====", "=====" + strMonth);
        } else if (strApptDate1.contains("December")) {
            strMonth = "12";
            Log.i("==strMonth====", "=====" + strMonth);
        }

        // Joined in year-month-day order for the chrAptDt parameter.
        strFinalDate = stryear + "-" + strMonth + "-" + strdate;
    }

    private void init() {
        etApptDate1 = (EditText) findViewById(R.id.etApptDate1);
        etApptTime1 = (EditText) findViewById(R.id.etApptTime1);
        etReason1 = (EditText) findViewById(R.id.etReason1);

        btnDate1 = (Button) findViewById(R.id.btnDate1);

        btnTime1 = (Button) findViewById(R.id.btnTime1);

        // Each picker opens on the date or time currently held in calendar.
        btnDate1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                DatePickerDialog.newInstance(SendAppointMentDate.this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show(
                        getFragmentManager(), "datePicker");
            }
        });

        btnTime1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // true selects the 24-hour layout, which matches TIME_PATTERN.
                TimePickerDialog.newInstance(SendAppointMentDate.this,
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), true).show(
                        getFragmentManager(), "timePicker");
            }
        });

        btnSendAppointment1 = (Button) findViewById(R.id.btnSendAppointment1);
    }

    private static final String TAG_SUCCESS = "Success";
    private ProgressDialog pDialog;
    /**
     * These statics are shared between the activity and its inner tasks; LoginID, tvchrUID and
     * strFinalDate become request parameters.
     */
    static String LoginID, EmailID, strLoginID, strApptDate, strApptTime,
            strEmailID, strApptDate1, strApptTime1, strReason1, strReason;
    JSONArray products = null;

    static String strdate, stryear, strMonth, strFinalDate;
    private String s;
    private String urlSendAppointMent;
    private static String url_SendAppointment = "/SendAppointment.php";
    private static final String TAG_RESULT = "result";
    JSONParser jsonParser = new JSONParser();
    static String tvchrUID, tvEmailId, tvMember_id, tvCat_id, tvBus_name,
            strFirstName, strLastName, UserFirstName, UserLastName, UserID,
            tvDFirstName, tvDLastName, tvMobileNo, tvChapterName,
            tvChrBus_WebSite, tvChrPlace;
    private ClipboardManager myClipboard;

    /**
     * Posts the appointment and branches on the result field of the JSON reply, with a progress
     * dialog shown while the request runs. Inside this activity, the name hides the
     * SendAppointment activity class of the same package.
     */
    class SendAppointment extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Bar Dialog
         */

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog while the request is running.
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @SuppressWarnings("deprecation")
        protected String doInBackground(String... args) {
            String strCurrentDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());
            Date now = new Date();
            String strTime12 = new SimpleDateFormat("hh:mm a").format(now);
            try {
                strReason = etReason1.getText().toString();
                strApptDate = etApptDate1.getText().toString();
                strApptTime = etApptTime1.getText().toString();
            } catch (Exception e) {

            }

            // getData() fills strFinalDate, which is sent as chrAptDt in place of the raw date
            // text.
            getData();

            Log.i("===LoginID====" + LoginID + "===tvchrUID===="
                            + tvchrUID, "+=====strApptDate===="
                    + s + strFinalDate + "===strApptTime=====" + strApptTime);

            Log.i("========strReason====" + strReason, "===");

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The request carries actionflag 0, the sender and receiver ids, the reason, the
            // parsed date and the HH:mm time.
            params.add(new BasicNameValuePair("actionflag", "0"));
            params.add(new BasicNameValuePair("chrSenderId", LoginID));
            params.add(new BasicNameValuePair("chrRecieverId", tvchrUID));
            params.add(new BasicNameValuePair("chrSenderReason", strReason));
            params.add(new BasicNameValuePair("chrAptDt", strFinalDate));
            params.add(new BasicNameValuePair("chrAptTime", strApptTime));
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlSendAppointMent,
                    "POST", params);
            Log.i("======urlSendAppointMent=====", "====" + urlSendAppointMent);
            // Check your log cat for JSON response
            Log.d("Create Response", json.toString());

            try {
                // The value of result picks the branch: true, false and notmatch each show a
                // toast, while any other value shows nothing and the dialog closes in
                // onPostExecute.
                String success = json.getString(TAG_RESULT);
                Log.i("===success1=", "-===success===" + success);
                if (success.equalsIgnoreCase("true")) {

                    pDialog.dismiss();
                    // Toasts and the follow-up task need the main thread; the notification is sent
                    // only on a true result.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context,
                                    "Appointment Sent Successfully",
                                    Toast.LENGTH_LONG).show();
                            Log.i("===tvEmailId==", "=============Notification=="
                                    + tvEmailId);
                            new CallSendNotisication().execute();

                        }
                    });
                } else if (success.equalsIgnoreCase("false")) {
                    pDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context,
                                    "Appointment Sending Failed ",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                } else if (success.equalsIgnoreCase("notmatch")) {

                    pDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context,
                                    "Invalid ........", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            } catch (JSONException e) {
                // A reply without a result key ends here, with no message shown to the user.
                pDialog.dismiss();
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog
            pDialog.dismiss();

        }

    }


    /**
     * Posts a notification to the receiver's email that names the sender. It runs only after a
     * successful appointment post and mostly just logs its outcome.
     */
    class CallSendNotisication extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {
            String s1 = " ";
            try {
                s1 = strFirstName +" "+strLastName;
            } catch (Exception e) {

            }
            Log.i("=====CallSendNotisication=======" + s1,
                    "===========");

            Log.i("chrEmail==" + tvEmailId + "==chrOtp==" + s1,
                    "======");

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("chrEmail", tvEmailId));
            // The message names the sender by the first and last name read from preferences.
            params.add(new BasicNameValuePair("chrMsg", "You have got new notification from " + s1));
            params.add(new BasicNameValuePair("chrTitle", "New Notifiation..."));
            params.add(new BasicNameValuePair("chrTag", "Appointment"));
            // getting JSON string from URL

            JSONObject json = jsonParser.makeHttpRequest(NotificationUrl,
                    "POST", params);
            Log.i("NotificationUrl========", "===" + NotificationUrl);

            // Check your log cat for JSON response
            Log.d("Create Response", json.toString());

            try {

                // This reply is read under the Success key, not under result as in
                // SendAppointment.
                String  otpSuccess = json
                        .getString(TAG_SUCCESS);
                if (otpSuccess.equalsIgnoreCase("true")) {

                    Log.i("==123===Successfully OTP ===",
                            "===true=====");
                    Log.i("==123===Successfully OTP =success==",
                            "===true====="+ otpSuccess);

                } else if (otpSuccess.equalsIgnoreCase("false")) {

                    Log.i("=====false OTP ===",
                            "===false=====");

                } else {

                    // Any value other than true or false shows the same Invalid toast as a
                    // notmatch appointment reply.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "Invalid ........",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }

            } catch (JSONException e) {
                // A reply without a Success key is only logged, with nothing shown to the user.
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String file_url) {

        }

    }

}
