/*
 * Lets a logged-in user set a new password. onCreate resolves the update URL from
 * MyStringsFile.properties, then reads the login flag from "UserDATA" and the login id, email and
 * names from "LoginData". After that, init binds the views and pre-fills the email, and
 * setListener attaches the click handlers; init must come first because the handlers are set on
 * the views it finds. On submit, the fields are validated and connectivity is checked before
 * btnSubmitPassword posts the login id and new password. A "true" result stores the returned
 * profile in "UserDATA" and opens Home, and any other result shows a toast.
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

public class FrgtPass extends AppCompatActivity {
    /**
     * Intent extra key under which the page address is passed to WebViewDialog.
     */
    public static final String EXTRA_MESSAGE="core.com.scgt";

    private AssetsPropertyReader assetsPropertyReader;
    private Properties p;
    private String ipAddress;
    /**
     * Scheme prefix, joined with the configured host and url_PasswordSet to form userSetPassword.
     */
    private static String url = "https://";
    private static String url_PasswordSet =
            "/UpdatePassward.php";
    private String userSetPassword;

    TextView tvFPLink;
    String TAG ="PasswordSet";
    private ProgressDialog pDialog;
    String EmailID,FirstNAme;

    EditText etUserEmail,etUserPassword;
    Button btnSubmitPassword;
    String strEmailId,strPassword;

    /**
     * Profile fields filled from a successful reply and then written to "UserDATA".
     */
    String struserID,strFName,strLName,strMobNo,strBusName,strCatID,strMemID,strEmail,strPlace,strChaptName,strBusWebsite,strBusDescr;


    // JSON Node names
    private static final String TAG_SUCCESS = "result";
    /**
     * Used both as the request parameter name for the login id and as the reply key for the
     * returned user id.
     */
    private static final String TAG_USERID = "chrUID";
    private static final String TAG_FNAME = "chrFname";
    private static final String TAG_LNAME = "chrLname";
    private static final String TAG_MoNO = "chrMblno";
    private static final String TAG_EMAIL = "chrEmail";
    private static final String TAG_BUSNAME = "chrBus_name";
    private static final String TAG_CatID = "intCat_Id";
    private static final String TAG_MemID = "intMember_Id";
    private static final String TAG_PLACE = "chrPlace";
    private static final String TAG_CHAPTERNAME = "chrChapter_name";
    private static final String TAG_BUSWEBSITE = "chrBus_WebSite";
    private static final String TAG_BUSDESCRIPTION = "chrBus_Desc";

    Context mContext;
    JSONObject json;

    String strlogin;
    String LoginID,LastName;

    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frgt_pass);
        mContext =this;
        setTitle("Set Password");
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);


        // Here to get the Url from the assets properties file
        try{
            assetsPropertyReader = new AssetsPropertyReader(mContext);
            p = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress= p.getProperty("ipaddress");

            userSetPassword = url + ipAddress + url_PasswordSet;



        }catch(Exception e){}

        // Read the stored login flag

        try {
            // strlogin is read here but only logged in this class.
            SharedPreferences sharedpreferences =  getApplicationContext().getSharedPreferences("UserDATA", Context.MODE_PRIVATE);
            strlogin = sharedpreferences.getString("Login","");
            Log.i("=SharedPreferences===strlogin===="+strlogin,"=====");
        } catch (Exception e) {    }


// This is for After login we get IDs
        try {
            // LoginID is what identifies the account in the request; the email read here is only
            // used to pre-fill the form. Each missing value defaults to "".
            SharedPreferences sharedpreferences =  getApplicationContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            LoginID = sharedpreferences.getString("LoginID","");
            EmailID = sharedpreferences.getString("EmailID","");
            FirstNAme = sharedpreferences.getString("FName","");
            LastName = sharedpreferences.getString("LName","");
            Log.i("====PasswordSet====","====" + LoginID + "==EmailID==" + EmailID + "=FirstNAme==" + FirstNAme + "==LastName==" + LastName);
        } catch (Exception e) {    }

        init();
        setListener();

    }

    private void setListener() {
        // Opens WebViewDialog with a fixed page address passed in EXTRA_MESSAGE.
        tvFPLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FrgtPass.this, WebViewDialog.class);
                intent.putExtra(EXTRA_MESSAGE,"http://vendor.example/");
                startActivity(intent);
            }
        });


        btnSubmitPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler already runs on the UI thread, so runOnUiThread executes this
                // Runnable immediately.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Log.i("===========password Settings=====", "============");
                        // Validation runs first and then the connectivity check. When offline,
                        // only a toast is shown and no request starts.
                        if(checkValidation()){
                            if(NetworkUtility.isOnline(mContext)) {
                                new btnSubmitPassword().execute();

                            }else
                            {
                                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });

            }
        });
    }

    /**
     * Lookup failures are swallowed, so a missing view leaves its field null.
     */
    private void init() {

        try{
            tvFPLink=(TextView)findViewById(R.id.tvFPLink);

            etUserEmail=(EditText)findViewById(R.id.etUserEmail1);
            // Pre-fills the stored email, which is "" when none was saved.
            etUserEmail.setText(EmailID.toString());
            etUserPassword=(EditText)findViewById(R.id.etUserPassword1);
            btnSubmitPassword=(Button)findViewById(R.id.btnSubmitPassword1);

        }catch (Exception e){

        }

    }

    /**
     * Returns false as soon as either field fails Validation.hasText, checking the email before
     * the password.
     */
    public boolean checkValidation() {
        if (!Validation.hasText(etUserEmail)) return false;
        if (!Validation.hasText(etUserPassword)) return false;


        return true;

    }

    /**
     * Copies the typed values; strEmailId is only logged, and only the password is sent.
     */
    private void initGetData() {
        strEmailId=etUserEmail.getText().toString();
        strPassword=etUserPassword.getText().toString();

    }

    class btnSubmitPassword extends
            AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FrgtPass.this);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                initGetData();
                Log.i("====strEmailId===", "===========" + strEmailId);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The account is identified by the stored login id, not by the email typed into
                // the form.
                params.add(new BasicNameValuePair(TAG_USERID, LoginID));
                params.add(new BasicNameValuePair("chrPwd", strPassword));
                Log.i("==userSetPassword====", "====" + userSetPassword);
                // getting JSON Object
                try {
                    // A failed request is swallowed, leaving json with whatever value it already
                    // held.
                    json = jsonParser.makeHttpRequest(userSetPassword,
                            "POST", params);
                } catch (Exception e) {
                }

                // An empty reply object counts as no reply. The toast is posted to the UI thread
                // because doInBackground runs on a worker thread, and returning here lets
                // onPostExecute close the dialog.
                if (json.length() == 0) { // no reply
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    });
                    return null;
                }
                // check log cat for response
                Log.d("Create Response", json.toString());

                // check for success tag
                try {
                    // A missing "result" key throws JSONException, which is handled by the catch
                    // that dismisses the dialog.
                    String result = json.getString(TAG_SUCCESS);

                    // Compared without regard to case. "true" saves the profile and opens Home,
                    // "notexist" shows "Invalid...", and any other value shows the invalid user id
                    // and password toast.
                    if (result.equalsIgnoreCase("true")) {
                        pDialog.dismiss();
                        /**
                         * Parsing Json Response after successful password update....
                         */
                        try {
                            // A missing key stops reading at that field. Fields read before it
                            // keep their new values, later ones keep their earlier values
                            // (initially null), and because the exception is only logged, saving
                            // still goes ahead.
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
                            Log.i("==strEmail=="+strEmail+"=strBusName=="+strBusName+"==strMemID===="+strMemID+"==strCatID===="+strCatID,
                                    "====");
                            Log.i("===strPlace=="+strPlace+"==strChaptName=="+strChaptName+"===strBusWebsite====="+strBusWebsite,"=");

                            Log.i("struserID...." + struserID + "==strFName=====" + strFName + "====strLName===" + strLName + "====strMobNo==" + strMobNo, "");
                        } catch (Exception e) {
                            Log.i("=====in success exception=========","====" +e);
                        }
                        try {
                            // Writes the profile to "UserDATA" with Login set to "True".
                            // strBusDescr is only logged, not saved. commit writes synchronously,
                            // so the values are stored before Home is started.
                            SharedPreferences sharedpreferences =  getApplicationContext().getSharedPreferences("UserDATA", Context.MODE_PRIVATE);
                            SharedPreferences.Editor sfEmail=sharedpreferences.edit();
                            sfEmail.putString("LoginID", struserID);
                            sfEmail.putString("EmailID",strEmail);
                            sfEmail.putString("Login","True");
                            sfEmail.putString("FName",strFName);
                            sfEmail.putString("LName",strLName);
                            sfEmail.putString("strMobNo",strMobNo);
                            sfEmail.putString("strBusName",strBusName);
                            sfEmail.putString("strMemID",strMemID);
                            sfEmail.putString("strCatID",strCatID);
                            sfEmail.putString("strPlace",strPlace);
                            sfEmail.putString("strChaptName",strChaptName);
                            sfEmail.putString("strBusWebsite",strBusWebsite);
                            sfEmail.commit();

                            Log.i("======strBusDescr========","======="+strBusDescr);

                        } catch (Exception e) { }
                        Log.i("=====Successfully Updated Password===","===true=====");
                        Intent i = new Intent(getApplicationContext(), Home.class);
                        startActivity(i);

                    } else if (result.equalsIgnoreCase("notexist")) {
                        // user does not exist
                        pDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Invalid...", Toast.LENGTH_LONG).show();
                            }
                        });

                        Log.i("=====Successfully Login===","===true=====");
                    } else {
                        // failed to update password
                        pDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Invalid Userid and password.........", Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } catch (JSONException e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            } catch (Exception e) {
                pDialog.dismiss();
            }

            return null;
        }

        /**
         * Runs after every path of doInBackground, so the dialog is closed even when an earlier
         * branch has already dismissed it.
         */
        protected void onPostExecute(String result) {
            // dismiss the dialog
            pDialog.dismiss();

        }

    }
}
