/*
 * Lets a user set a password and, when the server accepts it, saves the returned profile as a
 * logged-in session. onCreate builds the endpoint from the "ipaddress" asset property. If the
 * UserDATA preferences already hold Login "True", it opens Home. It then reads the LoginData
 * preferences, looks up the views in init and attaches click handlers in setListener. Submit
 * checks the fields and connectivity, then starts the btnSubmitPassword task. That task posts the
 * LoginID and the password. On a "true" result it copies the profile fields into UserDATA with
 * Login set to "True" and opens UpdateProfile. Any other result shows a toast.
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

import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.common.Validation;
import core.com.udyogbodh.utils.NetworkUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordSet extends AppCompatActivity {

    //JSON Node Names
    private static final String TAG_SUCCESS = "result";
    /**
     * Keys read from a successful response; each value is copied into UserDATA under its own
     * preference key, so the JSON names and the preference names differ.
     */
    private static final String TAG_MemID = "intMember_Id";
    private static final String TAG_CatID = "intCat_Id";
    private static final String TAG_BUSNAME = "chrBus_name";
    private static final String TAG_USERID = "chrUID";
    private static final String TAG_FNAME = "chrFname";
    private static final String TAG_LNAME = "chrLname";
    private static final String TAG_MoNO = "chrMblno";
    private static final String TAG_EMAIL = "chrEmail";
    private static final String TAG_PLACE = "chrPlace";
    private static final String TAG_CHAPTERNAME = "chrChapter_name";
    private static final String TAG_BUSWEBSITE = "chrBus_WebSite";
    private static final String TAG_BUSDESCRIPTION = "chrBus_Desc";

    /**
     * Extra key under which WebViewDialog receives the URL to show.
     */
    public static final String EXTRA_MESSAGE = "core.com.scgt";

    /**
     * Filled from the LoginData preferences in onCreate, with "" for any missing key. LoginID is
     * sent as chrUID in the update request; the other three are only logged.
     */
    String LoginID,EmailID,FirstNAme,LastName;
    /**
     * The Editext
     */
    EditText etUserEmail,etUserPassword;
    /**
     * Profile values taken from a successful response in doInBackground and then written to
     * UserDATA. strlogin holds the saved Login flag checked in onCreate.
     */
    String struserID, strFName, strLName, strMobNo, strEmail, strBusName, strMemID, strCatID, strPlace,
            strChaptName, strBusWebsite, strBusDescr,strlogin;
    Context mContext;
    TextView tvPasswordSetLink;
    /**
     * Response of the latest update request, assigned on the background thread. It stays null if
     * the first request throws.
     */
    JSONObject json;

    /**
     * The button
     */
    Button btnSubmitPassword;


    /**
     * The Userid and the Password
     */
    String strEmailId, strPassword;

    /**
     * Created and shown in onPreExecute. It is dismissed on each result path and again in
     * onPostExecute.
     */
    private ProgressDialog pDialog;

    JSONParser jsonParser = new JSONParser();

    private static String url = "https://";
    private String ipAddress;
    private AssetsPropertyReader assetsPropertyReader;
    private Properties p;

    /**
     *
     * The password update server path
     */

    private static String url_PasswordSet = "/UpdatePassward.php";

    /**
     * Full update endpoint built in onCreate. It stays null if reading the property file throws,
     * because that failure is swallowed.
     */
    private String userSetPassword;

    /**
     * Value of the launching intent's "UserId" extra, which init copies into the email field.
     */
    private String UserId;

    String TAG = "PasswordSet";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);

        //this refers current context
        mContext=this;

        //SetTitle for this Page

        setTitle("Set Password");

        Intent intent = getIntent();
        UserId = intent.getStringExtra("UserId");

        /**
         * Accessing the IP Address thru property file.......
         */
        try{
            // Reading the assets property file is wrapped so that any failure is ignored and the
            // activity still opens.
            assetsPropertyReader = new AssetsPropertyReader(mContext);
            p = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress = p.getProperty("ipaddress");
            userSetPassword = url + ipAddress + url_PasswordSet;}
        catch (Exception e){}

        /**
         * Checking Login session is true or not........
         * True............... opening the Home page
         */
        try

        {
            // Login is set to "True" only by a successful update below. When it is already set,
            // Home is started on top of this activity; this activity is not finished.
            SharedPreferences sp = getApplicationContext().getSharedPreferences("UserDATA", Context.MODE_PRIVATE);
            strlogin = sp.getString("Login", "");
            Log.i("=SharedPreferences===strlogin====" + strlogin, "=====");

            // equalsIgnoreCase also accepts "true". The default "" never matches, so a first run
            // stays on this page.
            if (strlogin.equalsIgnoreCase("True")) {
                Log.i("=SharedPreferences===strlogin==True==" + strlogin, "=====");
                Intent intent_ContactPoint = new Intent(getApplicationContext(), Home.class);
                startActivity(intent_ContactPoint);
            }
        }
        catch (Exception e){}


        /**
         * Getting USer Details from the Preference Page.......
         */

        try {
            // Reads the separate "LoginData" file, not the UserDATA file written after a
            // successful update.
            SharedPreferences sp = getApplicationContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            LoginID = sp.getString("LoginID", "");
            EmailID = sp.getString("EmailID", "");

            FirstNAme = sp.getString("FName", "");
            LastName = sp.getString("LName", "");

            Log.i("====PasswordSet====","===="+LoginID+"==EmailID=="+EmailID+"=FirstNAme=="+FirstNAme+"==LastName=="+LastName);

        }
        catch(Exception e){}

        // init must run before setListener, because the listeners are attached to the views that
        // init looks up.
        init();
        setListener();
    }

    private void setListener() {

        /***
         * Opening the web page link
         */
        tvPasswordSetLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens WebViewDialog with a fixed URL, passed under EXTRA_MESSAGE.
                Intent intent = new Intent(mContext, WebViewDialog.class);
                String message = "http://vendor-site.example/";
                intent.putExtra(EXTRA_MESSAGE, message);
                startActivity(intent);
            }
        });

        btnSubmitPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // onClick already runs on the UI thread, so runOnUiThread executes this Runnable
                // at once rather than queuing it.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        Log.i("===========password Settings=====","============");
                        // The fields are validated first, then connectivity is checked. A new task
                        // instance is created per click because an AsyncTask can be executed only
                        // once.
                        if(checkValidation())
                        {
                            if (NetworkUtility.isOnline(mContext)) {
                                new btnSubmitPassword().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        });



    }

    /**
     * Any exception here ends the remaining lookups silently. The views assigned after the failing
     * line stay null.
     */
    private void init() {

        try{
            etUserEmail = (EditText)findViewById(R.id.etUserEmail);
            etUserEmail.setText(UserId.toString());
            etUserPassword = (EditText) findViewById(R.id.etUserPassword);

            btnSubmitPassword = (Button) findViewById(R.id.btnSubmitPassword);
            tvPasswordSetLink=(TextView) findViewById(R.id.tvPasswordSetLink);


        }
        catch (Exception e){}

    }

    /**
     *
     * Check the Validation
     */

    public boolean checkValidation() {

        // Check User Email has text
        if (!Validation.hasText(etUserEmail)) {
            // Email is checked before password, so when both are empty the focus goes to the email
            // field.
            etUserEmail.requestFocus();
            return false;
        }

        // Check Password has text
        if (!Validation.hasText(etUserPassword)) {
            etUserPassword.requestFocus();
            return false;
        }
        return true;

    }

    /**
     *
     * Getting data from the page...........
     */
    private void initGetData() {

        // Called from doInBackground, so these reads run on the background thread. strEmailId is
        // only logged; the request identifies the user by LoginID.
        strEmailId = etUserEmail.getText().toString();
        strPassword = etUserPassword.getText().toString();

    }

    /**
     * Shows a modal progress dialog, posts the new password and handles the server's "result"
     * string.
     */
    class btnSubmitPassword extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Made non-cancelable so the user cannot close it while the request is running.
            pDialog = new ProgressDialog(PasswordSet.this);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                /**
                 *
                 * Getting data from the FIeld......
                 */
                initGetData();

                Log.i("====strEmailId===","==========="+strEmailId);

                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // Only two fields are posted: chrUID from the LoginID preference and chrPwd from
                // the password field.
                params.add(new BasicNameValuePair(TAG_USERID, LoginID));
                params.add(new BasicNameValuePair("chrPwd", strPassword));
                Log.i("==userSetPassword====", "====" + userSetPassword);
                // updating the password by making HTTP request
                try{
                    // A failed request is ignored here, so json keeps its earlier value, which is
                    // null on the first attempt.
                    json = jsonParser.makeHttpRequest(userSetPassword, "POST", params);
                }catch (Exception e) {

                }
                // An empty JSON object is treated as no reply. The toast goes through
                // runOnUiThread because this code runs on the background thread.
                if (json.length() == 0) { // no reply
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    });
                    return null;
                }
                // check your log cat for JSON reponse
                Log.d("Create Response", json.toString());

                try {
                    // "result" is read as a string. "true" means success, "notexist" shows
                    // "Invalid...", and any other value shows the invalid-credentials toast. A
                    // missing key throws JSONException, which is caught below.
                    String strSuccess = json.getString(TAG_SUCCESS);
                    if (strSuccess.equalsIgnoreCase("true")) {
                        pDialog.dismiss();

                        try {

                            // These reads run in order. The first missing key throws and skips the
                            // rest, which keep their previous values, null if never set. The
                            // preference write below still runs either way.
                            struserID = json.getString(TAG_USERID);
                            strFName = json.getString(TAG_FNAME);
                            strLName = json.getString(TAG_LNAME);
                            strMobNo = json.getString(TAG_MoNO);
                            strEmail = json.getString(TAG_EMAIL);
                            strBusName = json.getString(TAG_BUSNAME);
                            strMemID = json.getString(TAG_MemID);
                            strCatID = json.getString(TAG_CatID);
                            strPlace = json.getString(TAG_PLACE);
                            strChaptName = json.getString(TAG_CHAPTERNAME);
                            strBusWebsite = json.getString(TAG_BUSWEBSITE);
                            strBusDescr = json.getString(TAG_BUSDESCRIPTION);

                             Log.i("==strEmail==" + strEmail + "=strBusName==" + strBusName + "==strMemID====" + strMemID + "==strCatID===="+strCatID, "====");
                            Log.i("===strPlace==" + strPlace + "==strChaptName==" + strChaptName + "===strBusWebsite=====" + strBusWebsite, "=");
                            Log.i("struserID...." + struserID + "==strFName=====" + strFName + "====strLName===" + strLName + "====strMobNo==" + strMobNo, "");





                        } catch (Exception e) {
                            Log.i("=====in success exception=========", "====" + e);
                        }

                        //Login Credential for the User Profile Page starts.....

                        try{

                            // Saves the profile into UserDATA. Login "True" makes onCreate open
                            // Home on later launches. commit writes synchronously on this
                            // background thread.
                            SharedPreferences sp = getApplicationContext().getSharedPreferences("UserDATA", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor =sp.edit();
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
                            Log.i("======strBusDescr========","======="+strBusDescr);
                        }
                        catch(Exception exc){}

                        //Login Credential for the User Profile Page ends.....


                        Log.i("=====Successfully Updated Password===", "===true=====");
                        // Started only after the preferences are committed, so UpdateProfile can
                        // read the saved values.
                        Intent intent = new Intent(getApplicationContext(), UpdateProfile.class);

                            startActivity(intent);
                        }
                    else if (strSuccess.equalsIgnoreCase("notexist")) {

                        // Server reports that the user does not exist.
                        pDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Invalid...", Toast.LENGTH_LONG).show();
                            }
                        });
                        Log.i("=====Successfully Login===", "===true=====");
                    } else {
                        pDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Invalid Userid and password.........", Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } catch (JSONException e)

                {
                    // Response had no readable "result" field. The dialog is closed and no toast
                    // is shown.
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any other exception ends the task with the dialog closed and no message shown.
                pDialog.dismiss();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the UI thread after every outcome, including the early return on an empty
            // reply, so the dialog is always closed.
            pDialog.dismiss();
        }
    }


}
