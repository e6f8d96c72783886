/*
 * Signs a user in with an e-mail ID and a one-time code. On the login button, UserLogin makes a
 * six-digit code, saves it in the "sentotp" preferences and posts the ID, code and push token to
 * the login endpoint. An "exist" reply goes straight to SecondLogin; a "true" reply shows the
 * verify row and starts CallSendNotisication, which posts the ID and the same code to the SMS
 * endpoint. The verify button checks the typed text against the saved code and opens PasswordSet.
 * IncomingSms is registered in onCreate and unregistered in onDestroy; it fills in and submits the
 * code itself when an incoming SMS contains it, so the field sendotp is shared by both tasks and
 * the receiver.
 */
package core.com.udyogbodh;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.common.Validation;
import core.com.udyogbodh.utils.NetworkUtility;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity  extends AppCompatActivity
{
    TextView tvLoginLink,tvForgotPass,tvRegistration,forgotPassword;
    EditText userIDLogin,userPasswordLogin;
    Button loginSecond,btnVerify;
    Context mContext;
    /**
     * sendotp holds the code from the latest UserLogin run; CallSendNotisication and IncomingSms
     * read this same field rather than the saved preference.
     */
    String strUserId,strPassword,EmailID,userType,sendotp;
    LinearLayout layVerifyNumber;
    EditText etVerifyNo;
    /**
     * Built with the activity so the very same instance is passed to registerReceiver in onCreate
     * and to unregisterReceiver in onDestroy.
     */
    private IncomingSms incomingSms = new IncomingSms();
    private String strlogin;
    String TAG = "Login Activity";
    JSONParser jsonParser = new JSONParser();
    /**
     * Intent extra key under which WebViewDialog receives the page address to load.
     */
    public static final String EXTRA_MESSAGE = "core.com.scgt";


    private Properties p;
    private AssetsPropertyReader assetsPropertyReader;
    private String ipAddress;
    private String userloginurl,NotificationUrl,SendSMSURL;
    private static String url = "https://";
    private static String url_login = "/login.php";
    private static String url_OtpNotification = "/sendNotification.php";
    private static String url_SendSMS = "/sendMsg.php";
    /**
     * Reply of the last login request, set by makeHttpRequest and read straight after it in the
     * same background call.
     */
    JSONObject json;
    /**
     * Key of the status value; UserLogin branches on "exist", "true" and anything else.
     */
    private static final String TAG_SUCCESS = "result";
    private static final String TAG_FNAME = "chrFname";
    private static final String TAG_LNAME = "chrLname";
    private static final String TAG_CHRUID = "chrUID";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        try
        {
            // The host comes from the properties file in assets; if reading fails, ipAddress stays
            // null and the concatenation below puts the text "null" where the host should be.
            assetsPropertyReader = new AssetsPropertyReader(mContext);
            p = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress = p.getProperty("ipaddress");
        }
        catch (Exception ex)
        {

        }

        try
        {

            userloginurl = url + ipAddress+ url_login;
            NotificationUrl=url + ipAddress+url_OtpNotification;
            SendSMSURL = url + ipAddress + url_SendSMS;
        }
        catch (Exception e)
        {

        }

        try
        {
            // Reads the "Login" flag from the "UserDATA" preferences; missing means an empty
            // string, so only a stored "True" (any letter case) opens Home.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("UserDATA", MODE_PRIVATE);
            strlogin = sharedPreferences.getString("Login", "");
            Log.i("=SharedPreferences===strlogin====" + strlogin, "=====");

            if (strlogin.equalsIgnoreCase("True"))
            {
                Log.i("=SharedPreferences===strlogin==True==" + strlogin, "=====");
                // This activity is not finished here, so it stays beneath Home and the rest of
                // onCreate still binds views and registers the receiver.
                Intent intent = new Intent(getApplicationContext(), Home.class);
                startActivity(intent);
            }
        }
        catch (Exception e)
        {

        }
        // Views must be bound before setListener attaches click handlers to them.
        init();
        setListener();
        // Registering for received SMS lets IncomingSms pick up the code without the user typing
        // it.
        registerReceiver(incomingSms, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        // Runtime permission requests exist only from API 23; 200 is the request code passed with
        // RECEIVE_SMS.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{"android.permission.RECEIVE_SMS"}, 200);
        }

    }

    @Override
    protected void onDestroy()
    {
        // Undoes the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(incomingSms);
        super.onDestroy();
    }
    private void setListener()
    {
        tvLoginLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Opens WebViewDialog with a fixed page address under EXTRA_MESSAGE.
                Intent intent = new Intent(mContext, WebViewDialog.class);
                String strLink = "http://devstudio.example/";
                intent.putExtra(EXTRA_MESSAGE, strLink);
                startActivity(intent);

            }
        });

        loginSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.i("======setListener=====RegistratioProcess=====", "========btnSendOTP====");
                        // Only a non-empty user ID with a network connection starts UserLogin; an
                        // empty ID just moves focus to the field, and offline shows a toast.
                        if (checkValidation())
                        {
                            if (NetworkUtility.isOnline(mContext))
                            {
                                new UserLogin().execute();

                            }
                            else
                            {

                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {

                                            Toast.makeText(getApplicationContext(), "No Internet COnnection", Toast.LENGTH_LONG).show();
                                        }
                                    });

                            }

                        }
                    }
                });


            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // The default "sentotp" is returned when no code has been saved yet, so typing
                    // that word would match.
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("sentotp", MODE_PRIVATE);
                    String strOtpCheck = sharedPreferences.getString("sentotp", "sentotp");

                    if (etVerifyNo.getText().toString().isEmpty())
                    {
                        Toast.makeText(getApplicationContext(), "Enter OTP", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // Comparison ignores letter case; a match opens PasswordSet with the user
                        // ID as "UserId", while a wrong code gives no message at all.
                        if (etVerifyNo.getText().toString().equalsIgnoreCase(strOtpCheck))
                        {
                            Toast.makeText(getApplicationContext(), "Verified Successfully", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(getApplicationContext(), PasswordSet.class).putExtra("UserId",strUserId.toString()));

                        }
                    }
                }
                catch (Exception ex)
                {

                }




            }
        });
    }


    private void init()
    {
        try{
            {
                // Records in the "FirstTimeLogin" preferences that this screen has been opened;
                // commit writes the value synchronously.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("FirstTimeLogin", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("loginfirst", "true");
                editor.commit();
            }
        }

        catch (Exception e){

        }
        try
        {
            // Binds the views that setListener, checkValidation, the tasks and the receiver use.
            tvLoginLink=(TextView)findViewById(R.id.tvLoginLink);
            userIDLogin=(EditText)findViewById(R.id.etUserIdLogin);
            loginSecond=(Button)findViewById(R.id.btLoginSecond);
            btnVerify=(Button)findViewById(R.id.btVerifynumber);
            etVerifyNo=(EditText) findViewById(R.id.etVerifyNo);
            layVerifyNumber = (LinearLayout)findViewById(R.id.layVerifyNo);



        }

        catch (Exception e)
        {


        }

    }

    /**
     * Returns false and focuses the ID field when Validation.hasText rejects it; the ID is the
     * only field checked.
     */
    public boolean checkValidation()
    {
        boolean ret = true;
        if (!Validation.hasText(userIDLogin))
        {
            ret = false;
            userIDLogin.requestFocus();
        }

        return ret;

    }
    private void initGetData()
    {

        // strUserId feeds the request parameters, the saved login data, the verify step and
        // CallSendNotisication.
        strUserId = userIDLogin.getText().toString();


    }

    /**
     * Background login request; its reply status decides the path: "exist" saves the login data
     * and opens SecondLogin, "true" saves it and starts the SMS step, any other value shows a
     * not-registered toast.
     */
    class UserLogin extends AsyncTask<String, String, String>
    {


        private ProgressDialog pDialog;


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Created in onPreExecute because that runs on the UI thread; each reply branch in
            // doInBackground dismisses it.
            pDialog = new ProgressDialog(mContext);
        }

        @Override
        protected String doInBackground(String... strings)
        {

            // Six-digit one-time password
            Random objGenerator = new SecureRandom();
            int min =100000;
            int max = 999999;
            // nextInt(999999 - 100000 + 1) gives 0 to 899999, and adding 100000 shifts that to
            // 100000 to 999999, so the code always has six digits; a draw of 0 gives "100000" and
            // 899999 gives "999999".
            int random = objGenerator.nextInt(max - min + 1) + min;
            sendotp = String.valueOf(random);
            // The push token is sent as chrToken along with the code.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e(TAG, "Registered token: " + refreshedToken);

            // Reads the typed ID just before it is posted and saved.
            initGetData();


            Log.i("User ID=======","=============" + strUserId + "=refreshedToken====" + refreshedToken);
            {

                // The code is saved before the request, so the verify button can check it as soon
                // as the message arrives.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("sentotp", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sentotp", sendotp);
                editor.commit();
            }

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Form fields posted to the login endpoint: ID as chrEmail, code as chrOtp, token as
            // chrToken.
            params.add(new BasicNameValuePair("chrEmail", strUserId));
            params.add(new BasicNameValuePair("chrOtp", sendotp));
            params.add(new BasicNameValuePair("chrToken", refreshedToken));
            try {
                json = jsonParser.makeHttpRequest(userloginurl, "POST", params);

            } catch (Exception e) {

            }
            // An empty JSON object is taken as no reply and reported as a lost connection; the
            // task then returns without touching the dialog.
            if (json.length() == 0) { // no reply
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }
            Log.d("Create Response", json.toString());
            try {

                // getString throws JSONException when "result" or any later key is missing; the
                // catch at the end then only dismisses the dialog.
                String success = json.getString(TAG_SUCCESS);
                if (success.equalsIgnoreCase("exist"))
                {

                    pDialog.dismiss();
                    String id = json.getString(TAG_CHRUID);
                    String strFName1 = json.getString(TAG_FNAME);
                    String strLName1 = json.getString(TAG_LNAME);
                    Log.i("=====Successfully Login===", "===exist=====" + id + "===strUserId==" + strUserId);
                    Log.i("===id========", "======" + id + "===strFName1======" + strFName1 + "=====strLName1==========" + strLName1);

                    try
                    {
                        {

                            // The same five values are written to "LoginData" in both success
                            // branches, with "Login" set to "True".
                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("LoginData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("LoginID", id);
                            editor.putString("EmailID", strUserId);
                            editor.putString("Login", "True");
                            editor.putString("FName", strFName1);
                            editor.putString("LName", strLName1);
                            editor.commit();
                        }

                    }

                    catch (Exception e)
                    {

                    }
                    // On "exist" the user skips the SMS step and goes to SecondLogin with the ID
                    // as "UserEmail".
                    Intent intent = new Intent(getApplicationContext(), SecondLogin.class);
                    intent.putExtra("UserEmail",strUserId);
                    startActivity(intent);


                }

                else if (success.equalsIgnoreCase("true"))
                {


                    pDialog.dismiss();
                    String id = json.getString(TAG_CHRUID);
                    String strFName1 = json.getString(TAG_FNAME);
                    String strLName1 = json.getString(TAG_LNAME);

                    try
                    {
                        {

                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("LoginData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("LoginID", id);
                            editor.putString("EmailID", strUserId);
                            editor.putString("Login", "True");
                            editor.putString("FName", strFName1);
                            editor.putString("LName", strLName1);
                            editor.commit();
                        }

                    }

                    catch (Exception e)
                    {

                    }

                    // Views can only change on the UI thread, so showing the verify row and
                    // starting the SMS task are posted there from the background thread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            layVerifyNumber.setVisibility(View.VISIBLE);
                            // Already on the UI thread here, so runOnUiThread runs this block at
                            // once; validation and the network check are repeated before
                            // CallSendNotisication starts.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Log.i("======setListener=====RegistratioProcess=====", "========btnSendOTP====");
                                    if (checkValidation())
                                    {
                                        if (NetworkUtility.isOnline(mContext))
                                        {
                                            new CallSendNotisication().execute();

                                        }
                                        else
                                        {
                                            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                }
                            });

                        }
                    });
                    Log.i("=====Successfully Login===", "===true=====");

                }
                else
                {
                    // Any other status means the server does not know this ID; the toast asks the
                    // user to register.
                    pDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(), "You are not user of Memberly.Please get register from http://www.memberly.example/", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (JSONException e)
            {
                pDialog.dismiss();
                e.printStackTrace();
            }




            return null;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }

    /**
     * Posts the user ID and the same code from sendotp to the SMS endpoint as chrEmail and chrMsg.
     * A "true" or "false" status is only logged, any other status shows a toast, and any
     * exception, including a null reply failing at toString, is caught by the outer catch.
     */
    class CallSendNotisication extends AsyncTask<String, String, String>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                Log.i("chrEmail==" + strUserId, "======");

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("chrEmail", strUserId));
                params.add(new BasicNameValuePair("chrMsg",sendotp));

                JSONObject json = jsonParser.makeHttpRequest(SendSMSURL, "POST", params);
                Log.d("Create Response", json.toString());
                try
                {

                    // A missing "result" key throws JSONException, which the inner catch prints.
                    String success1 = json.getString(TAG_SUCCESS);
                    if (success1.equalsIgnoreCase("true"))
                    {
                        Log.i("==123===Successfully OTP ===", "===true=====");
                        Log.i("==123===Successfully OTP =success==", "===true=====" + success1);

                    }
                    else if (success1.equalsIgnoreCase("false"))
                    {
                        Log.i("=====false OTP ===", "===false=====");
                    }

                    else
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {

                                Toast.makeText(getApplicationContext(), "Invalid ........", Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                }

                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            catch (Exception ex)
            {


            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {



        }
    }
    /**
     * Inner, non-static receiver so it can reach sendotp, etVerifyNo and btnVerify of the activity
     * that registered it.
     */
    private   class IncomingSms extends BroadcastReceiver {
        final SmsManager sms = SmsManager.getDefault();

        // Fills in and submits the OTP when an incoming SMS contains it
        @Override
        public void onReceive(Context context, Intent intent) {

            final Bundle bundle = intent.getExtras();

            try {
                if (bundle != null) {
                    // The "pdus" extra holds one raw PDU per message part; each part is decoded
                    // and its body searched on its own for the current code.
                    final Object[] pdusObj = (Object[]) bundle.get("pdus");

                    for (int i = 0; i < pdusObj.length; i++) {

                        SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);

                        String message = currentMessage.getDisplayMessageBody();

                        // Before any login sendotp is null, so contains throws and the empty catch
                        // below swallows it; on a match the code is written into the field and the
                        // verify click runs the comparison in setListener.
                        if (message.contains(sendotp)) {

                            etVerifyNo.setText(sendotp);

                            btnVerify.performClick();
                        }
                    }
                }

            } catch (Exception e) {


            }

        }

    }

}
