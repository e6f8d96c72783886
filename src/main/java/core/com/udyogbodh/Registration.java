/*
 * Collects a new member's details and posts them to the registration endpoint. onCreate builds the
 * URL from the "ipaddress" asset property, then init binds the form views and setListener attaches
 * the submit handler. A click that passes checkValidation starts RegistratioProcess. On the
 * background thread, that task reads the fields, posts them with fixed literal values for the
 * business fields, reads an integer "result" and shows a success or failure toast. There is no
 * connectivity check and no progress dialog.
 */
package core.com.udyogbodh;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.common.Validation;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity {

    //JSON Node Names
    private static final String TAG_SUCCESS = "result";

    /**
     * The Editext
     */
    EditText eFirstName, etLastName, etMobile, etEmail,etPosition,etSecurityCode;

    /**
     * The button
     */

    Button btnSubmit;



    private ProgressDialog pDialog;

    JSONParser jsonParser = new JSONParser();

    private static String url = "https://";
    private String ipAddress;
    private AssetsPropertyReader assetsPropertyReader;
    private Properties p;

    /**
     *
     * The User Registration Page Server path
     */

    private static String url_create_employee = "/registration.php";

    Context mContext;

    private String employeeregistrationurl;

    /**
     *
     * Employee OTP
     */
    EditText etOtp;

    Spinner spnCountryCode,etMebCategory;

    /**
     *
     * OTP
     */

    Button btnOtp;

    Button btnSendOTP;

    TextView tvMobileOTP;



    String stfirstname,strlastname,strmobile,stremail,strmember,strdesignation,strpassword;

    private String ACTION_FLAG="0";


    private String chrdocno=" ";
    String docno;

    private  String TAG="Registration Page";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        setTitle("Registration");
        mContext=this;

        // Unlike PasswordSet, this is not wrapped in try, so a failure reading the property file
        // propagates out of onCreate.
        assetsPropertyReader=new AssetsPropertyReader(mContext);
        p=assetsPropertyReader.getProperties("MyStringsFile.properties");
        ipAddress=p.getProperty("ipaddress");
        employeeregistrationurl=url+ipAddress+url_create_employee;
        init();
        setListener();

    }


    private void setListener()
    {
        Log.i("======setListener==========","========btnSendOTP====");
        // This is the only click handler registered. btnOtp and btnSendOTP are bound to the same
        // view id.
        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Already on the UI thread, so the Runnable executes immediately. Each valid click
                // starts a fresh task.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.i("======setListener=====RegistratioProcess=====","========btnSendOTP====");
                        if (checkValidation()) {
                            new RegistratioProcess().execute();
                        }
                    }
                });
            }

        });
    }


    private void init() {

        etOtp= (EditText) findViewById(R.id.etOTPCode);
        btnOtp=(Button)findViewById(R.id.btnSendOtp);

        // Same id as btnOtp, so both fields refer to one button.
        btnSendOTP= (Button) findViewById(R.id.btnSendOtp);

        eFirstName = (EditText) findViewById(R.id.etFirstName);

        etLastName = (EditText) findViewById(R.id.etLastName);

        etMobile = (EditText) findViewById(R.id.etMobileNo);
        etEmail = (EditText) findViewById(R.id.etEmailID);

        spnCountryCode=(Spinner)findViewById(R.id.spnCountryCode);

        etPosition=(EditText) findViewById(R.id.etPosition);
        // The password field is bound to the etSecurityCode view, and its text is sent as chrPwd.
        etPassword=(EditText) findViewById(R.id.etSecurityCode);

        Log.i("================Initialization Done===========","======");
    }

    EditText etPassword;
    /**
     * Called from doInBackground, so the form is read on the background thread just before the
     * request is built.
     */
    private void initGetData() {
        stfirstname = eFirstName.getText().toString();
        strlastname = etLastName.getText().toString();
        strmobile=etMobile.getText().toString();
        stremail = etEmail.getText().toString();
        strpassword=etPassword.getText().toString();

    }



    /**
     *
     * Check the Validation
     */

    public boolean checkValidation() {

        // other Check CLient complete Name is Valid String
        if (!Validation.isValidName(etLastName, true)) {
            // Checks run in the order last name, mobile, email, position, password. The first
            // failing field gets focus. The first name is not checked here.
            etLastName.requestFocus();
            return false;
        }

        // othre Check Mobile Number is Valid Number Or Not
        if (!Validation.isValidPhone(etMobile, true)) {
            etMobile.requestFocus();
            return false;
        }

        // other Check Email is Valid Email Or Not
        if (!Validation.isValidEmail(etEmail, true)) {
            etEmail.requestFocus();
            return false;
        }

        // other Check Designation is Valid String or Not
        if (!Validation.isValidName(etPosition, true)) {
            etPosition.requestFocus();
            return false;
        }
        // The password only has to be non-empty; no format is enforced.
        if(!Validation.hasText(etPassword)){
            etPassword.requestFocus();
            return false;
        }
        return true;

    }




    /**
     * Posts the registration form. The pre- and post-execute hooks do nothing, so all feedback is
     * sent through runOnUiThread.
     */
    class RegistratioProcess extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {

            initGetData();

            Log.i("=======initGetData====================employeeregistrationurl==", "===" +employeeregistrationurl);
            Log.i("First name==" + stfirstname + "==Strlstname==" + strlastname  + "===strmobile======" +strmobile+ "===stremail===" +stremail, "====");

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The action flag is sent as the literal "0".
            params.add(new BasicNameValuePair("actionflag", "0"));
            params.add(new BasicNameValuePair("chrFname",stfirstname));
            params.add(new BasicNameValuePair("chrLname", strlastname));
            params.add(new BasicNameValuePair("chrMblno", strmobile));
            params.add(new BasicNameValuePair("chrEmail", stremail));
            params.add(new BasicNameValuePair("chrPwd", strpassword));

            // Fields from here on are sent as the fixed literals written below, whatever the user
            // entered.
            params.add(new BasicNameValuePair("chrBus_name", "sd"));
            params.add(new BasicNameValuePair("intMember_Id", "FS"));
            params.add(new BasicNameValuePair("intCat_Id", "fdf"));

            params.add(new BasicNameValuePair("chrPlace", "Sf"));
            params.add(new BasicNameValuePair("chrChapter_name","c"));
            params.add(new BasicNameValuePair("chrBus_WebSite","sd"));
            params.add(new BasicNameValuePair("intVerifyStatus","dss"));
            params.add(new BasicNameValuePair("dttCreateDate","1994-02-02"));
            params.add(new BasicNameValuePair("intCreateBy","asf"));
            params.add(new BasicNameValuePair("intUpdatedBy","Sf"));


            Log.i("=====Parameters====", "==========" + params.size());

            Log.i("===========================employeeregistrationurl==", "===" + employeeregistrationurl);
            // The call is not wrapped in try, so any exception it throws leaves doInBackground.
            JSONObject json = jsonParser.makeHttpRequest(employeeregistrationurl, "POST", params);
            // An empty JSON object is treated as no reply and shown as a connectivity toast.
            if (json.length() == 0) { // no reply
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }
            try {


                // "result" is read as an int. 1 shows success and any other number shows "Unable
                // to create user". A non-numeric or missing value throws JSONException, which is
                // caught below with no toast.
                int success = json.getInt(TAG_SUCCESS);
                Log.i("===json======", "=========json==========" + json.toString());
                Log.i("===success======", "=========success==========" + success);

                if (success == 1)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("==== in 1====", "=============");
                            Toast.makeText(getApplicationContext(), "Registered Successfully!!!!!!!!!!", Toast.LENGTH_LONG).show();

                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("==== in 1====", "=======else======");
                            Toast.makeText(getApplicationContext(), "Unable to create user", Toast.LENGTH_LONG).show();

                        }
                    });

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }

            return null;
        }



        /**
         * Intentionally empty. The result toasts were already posted from doInBackground.
         */
        @Override
        protected void onPostExecute(String file_url) {


        }
    }










}
