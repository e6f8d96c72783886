/*
 * Signs a member in with email and password, caches the returned profile on the device and opens
 * Home. onCreate takes a prefilled email from the launching intent and builds the endpoint from a
 * host read from a properties asset. It then binds the views and wires the click handlers. A valid
 * button press starts UserLogin, which shows a blocking dialog and posts the email, the password
 * and the Firebase token. It then branches on the reply's "result" string: "true" saves the
 * profile to the "UserDATA" preferences and starts Home, "invalid password" shows a toast, and an
 * empty reply reports no connection.
 */
package core.com.udyogbodh;

import android.app.ProgressDialog;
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

import com.google.firebase.iid.FirebaseInstanceId;

import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.common.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondLogin extends AppCompatActivity {

    private ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();

    /**
     * strUserID and strUserPassword start as a single space and are overwritten with the field
     * text in doInBackground. The other fields are filled from a successful reply and then written
     * to preferences, so any value the reply lacks is saved as whatever the field already held
     * (null on a first attempt).
     */
    String  strUserID = " ", strUserPassword = " ", struserID, strFName, strLName, strEmail, strBusDescr, strMobNo,
            strBusName,strMemID, strCatID, strPlace, strChaptName, strBusWebsite;

    EditText etUserEmail, etUserPassword;
    TextView tvSecndLoginLink;
    Button btnLogin;

    /**
     * Comes from the "UserEmail" intent extra; init calls toString on it, so the launching
     * activity must supply that extra.
     */
    private String UserEmail;

    /**
     * The scheme prefix and the script path are joined around the configured host in onCreate.
     */
    private static String url = "https://";
    private static String url_Secondlogin = "/LoginAuthentication.php";

    /**
     * The reply's "result" value is a string, not a boolean, and is compared case-insensitively
     * with "true" and "invalid password".
     */
    private static final String TAG_SUCCESS = "result";
    private static final String TAG_EMAIL = "chrEmail";
    private static final String TAG_USERID = "chrUID";
    private static final String TAG_FNAME = "chrFname";
    private static final String TAG_LNAME = "chrLname";
    private static final String TAG_MoNO = "chrMblno";
    private static final String TAG_BUSNAME = "chrBus_name";
    private static final String TAG_MemID = "intMember_Id";
    private static final String TAG_CatID = "intCat_Id";
    private static final String TAG_PLACE = "chrPlace";
    private static final String TAG_CHAPTERNAME = "chrChapter_name";
    private static final String TAG_BUSWEBSITE = "chrBus_WebSite";
    private static final String TAG_BUSDESCRIPTION = "chrBus_Desc";

    String TAG = "Login Activity";

    Context mContext;
    /**
     * Intent extra key under which the page address is passed to WebViewDialog.
     */
    public final static String EXTRA_MESSAGE = "core.com.scgt";

    private Properties p;
    private AssetsPropertyReader assetsPropertyReader;
    private String ipAddress;
    private String userSecondloginurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_login);
        mContext = this;
        setTitle("Login");

        UserEmail = getIntent().getStringExtra("UserEmail");

        // Any failure while reading the asset is swallowed, which leaves ipAddress null.
        try {
            assetsPropertyReader = new AssetsPropertyReader(mContext);
            p = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress = p.getProperty("ipaddress");
            Log.i("======ipAddress=======" + ipAddress,"");
        }catch (Exception e)
        {
        }

        userSecondloginurl = url + ipAddress + url_Secondlogin;
        Log.i("======userSecondloginurl=======" + userSecondloginurl,"");

        // init must run first, because setListener attaches handlers to the views that init binds.
        init();
        setListener();

    }

    private void setListener( )
    {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click callbacks already run on the UI thread, so this Runnable executes
                // immediately rather than being queued.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.i("======setListener=====RegistratioProcess=====","========btnSendOTP====");

                        // The task starts only when both fields pass. While it runs, the
                        // non-cancelable dialog covers the screen and blocks further presses.
                        if (checkValidation()) {
                            Log.i("======Button Clicked=====","============");
                            new UserLogin().execute();
                        }
                    }
                });
            }
        });

        tvSecndLoginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SecondLogin.this.mContext, WebViewDialog.class);
                String url = "http://developer.example/";
                intent.putExtra(EXTRA_MESSAGE, url);
                startActivity(intent);

            }
        });
    }

    private void init(){

        etUserEmail = (EditText) findViewById(R.id.etUserEmailLog);
        // Prefills the email so the user only has to type the password.
        etUserEmail.setText(UserEmail.toString());

        etUserPassword = (EditText) findViewById(R.id.etUserPassLog);
        btnLogin = (Button) findViewById(R.id.btLoginSecond3);

        tvSecndLoginLink = (TextView) findViewById(R.id.tvSecndLoginLink);
    }

    /**
     * Checks the email format first, then that the password is non-empty. It focuses the first
     * field that fails and returns false, so at most one field is flagged per press.
     */
    public boolean checkValidation() {

        if (!Validation.isValidEmail(etUserEmail, true)) {
            etUserEmail.requestFocus();
            return false;
        }

       if (!Validation.hasText(etUserPassword)) {
           etUserPassword.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * The task takes no arguments and its result is always null; all outcomes are handled inside
     * doInBackground.
     */
    class UserLogin extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Because the dialog is non-cancelable, each outcome has to dismiss it: the branches
            // below do so, and onPostExecute does so on every path.
            pDialog = new ProgressDialog(SecondLogin.this);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            Random objGenerator = new Random();
            int randomNumber = objGenerator.nextInt(900000);

            // The device's messaging token is sent with the credentials under the form name
            // "token".
            String tokenKey = FirebaseInstanceId.getInstance().getToken();
            Log.e(TAG, "Registered token:..................... " + tokenKey);


            try {
                // If reading the fields throws, the previous values are kept, which are single
                // spaces on a first attempt.
                strUserID = etUserEmail.getText().toString();
                strUserPassword = etUserPassword.getText().toString();

                Log.i("-strUserID====------" + strUserID, "==strUserPassword=====");
            }catch (Exception e1)
            {

            }

            // These form field names are what the server script reads: chrEmail, chrPassword and
            // token.
            List<NameValuePair> mNameValuePair = new ArrayList<>();
            mNameValuePair.add(new BasicNameValuePair("chrEmail", strUserID));
            mNameValuePair.add(new BasicNameValuePair("chrPassword", strUserPassword));
            mNameValuePair.add(new BasicNameValuePair("token", tokenKey));


            JSONObject json = jsonParser.makeHttpRequest(userSecondloginurl, "POST", mNameValuePair);
            Log.i("====userSecondloginurl===", "=====" + userSecondloginurl);
            // An empty object is treated as no reply. The toast is posted to the UI thread because
            // this method runs off it. The early return still leads to onPostExecute, which closes
            // the dialog.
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

                // A missing "result" throws and is handled by the JSONException catch below. A
                // value other than the two handled strings shows no message; only onPostExecute
                // closes the dialog.
                String success1 = json.getString(TAG_SUCCESS);

                if (success1.equalsIgnoreCase("true")) {
                    pDialog.dismiss();
                    Log.i("=true====Successfully Login===", "===success=====" + success1);


                    // Keys are read in this order. A missing key skips the remaining reads, but
                    // the login still proceeds with whatever was already filled.
                    try {
                        struserID = json.getString(TAG_USERID);

                        strFName = json.getString(TAG_FNAME);

                        strLName = json.getString(TAG_LNAME);

                        strMobNo = json.getString(TAG_MoNO);

                        strEmail = json.getString(TAG_EMAIL);

                        strBusName = json.getString(TAG_BUSNAME);                             //chrBus_name
                        strMemID = json.getString(TAG_MemID);                                 //intMember_Id
                        strCatID = json.getString(TAG_CatID);                                 //intCat_Id
                        strPlace = json.getString(TAG_PLACE);                                 //chrPlace
                        strChaptName = json.getString(TAG_CHAPTERNAME);                       //chrChapter_name
                        strBusWebsite = json.getString(TAG_BUSWEBSITE);                       //chrBus_WebSite
                        strBusDescr = json.getString(TAG_BUSDESCRIPTION);                     //chrBus_Desc

                        Log.i("==strEmail==" + strEmail + "=strBusName==" + strBusName + "==strMemID====" + strMemID + "==strCatID====" + strCatID, "====");
                        Log.i("===strPlace==" + strPlace + "==strChaptName==" + strChaptName + "===strBusWebsite=====" + strBusWebsite, "=");
                        Log.i("struserID...." + struserID + "==strFName=====" + strFName + "====strLName===" + strLName + "====strMobNo==" + strMobNo, "");

                        Log.i("======strBusDescr========","=======" + strBusDescr);


                    }catch (Exception e)
                    {

                    }

                    try {

                        // "UserDATA" is private to the app. Writing "Login" as "True" records the
                        // signed-in state alongside the profile fields. commit writes
                        // synchronously, so the data is stored before Home starts.
                        SharedPreferences sp = getApplicationContext().getSharedPreferences("UserDATA", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("LoginID", struserID);
                        editor.putString("EmailID", strEmail);
                        editor.putString("Login", "True");

                        editor.putString("FName", strFName);
                        editor.putString("LName", strLName);
                        editor.putString("strMobNo", strMobNo);
                        editor.putString("strBusName", strBusName);
                        editor.putString("strMemID", strMemID);
                        editor.putString("strCatID", strCatID);
                        editor.putString("strPlace", strPlace);
                        editor.putString("strChaptName", strChaptName);
                        editor.putString("strBusWebsite", strBusWebsite);
                        editor.putString("strBusDescription", strBusDescr);

                        editor.commit();

                        Log.i("======strBusDescr========","=======" + strBusDescr);
                    }catch (Exception e)
                    {

                    }

                        Intent i = new Intent(getApplicationContext(), Home.class);
                        // NEW_TASK is needed because the intent is started from the application
                        // context. CLEAR_TASK removes this screen from the back stack, so Back
                        // from Home does not return here.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);

                } else if (success1.equalsIgnoreCase("invalid password")) {
                    pDialog.dismiss();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Invalid Password...", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (JSONException e) {
                // A malformed reply only closes the dialog, leaving the user on this screen with
                // no message.
                pDialog.dismiss();
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            // Runs on the UI thread after every path through doInBackground, so the dialog is
            // closed even on the empty-reply and unmatched-result paths.
            pDialog.dismiss();

        }
    }

}
