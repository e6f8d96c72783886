/*
 * Shows the signed-in user's profile from shared preferences and links to profile editing.
 * onCreate binds the views, asks for the CALL_PHONE permission on newer devices, loads login
 * values from "LoginData", warns when offline and then calls displayData, which fills the text
 * views from the "UserDATA" preferences. The edit menu item passes category, place, member and
 * chapter values loaded by displayData on to UpdateProfile.
 */
package core.com.udyogbodh;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.utils.NetworkUtility;

import java.util.Properties;

import org.json.JSONArray;

public class MainActivity extends AppCompatActivity {
    TextView tvFullName,tvHomeLink,tvMobileNo,tvEmail,tvBuisnessName,tvMemberCategory,tvCategory,tvPlace,tvChapterName,tvBuisnessWebsite,tvBuisnessDescript;
    String struserID,strlogin,strFName,strLName,strMobNo,strBusName,strMemID,strCatID,strPlace,strChaptName,strBusWebsite,strBuisnessDesr,strEmail1;
    /**
     * Static, so these values are shared by every instance of this class in the process;
     * displayData overwrites strEmail each time it runs.
     */
    static String strEmail,strFirstName,strLastName;
    String TAG = "Home Activity";
    Context mContext;
    JSONParser jsonParser = new JSONParser();
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Filled from "LoginData" in onCreate; displayData reads its own copies from "UserDATA".
     */
    private String LoginID,EmailID,FirstNAme,LastName;
    private ProgressDialog pDialog;
    JSONArray products = null;
    public static final String EXTRA_MESSAGE = "core.com.scgt";
    private static final String TAG_DATA = "result";
    private static final String TAG_SUCCESS = "Success";
    private static final String TAG_chrUID = "chrUID";
    private static final String TAG_chrFname = "chrFname";
    private static final String TAG_chrLname = "chrLname";
    private static final String TAG_chrEmail = "chrEmail";
    private static final String TAG_chrMblno = "chrMblno";
    private static final String TAG_chrPlace = "chrPlace";
    private static final String TAG_intCat_Id = "intCat_Id";
    private static final String TAG_intMember_Id = "intMember_Id";
    private static final String TAG_chrBus_name = "chrBus_name";
    private static final String TAG_chrBus_WebSite = "chrBus_WebSite";
    private static final String TAG_chrChapter_name = "chrChapter_name";
    private Properties p;
    private AssetsPropertyReader assetsPropertyReader;
    private String ipAddress;
    private String  ProfileDisplayurl;
    private static String url = "https://";
    private static String url_ProfileDisplay = "/profile_Detail.php";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext=this;
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        setTitle("Profile");
        // init must run before displayData so the text views exist when their text is set.
        init();
        // shouldAskPermission is true above API 21, but the request itself is guarded by API 23,
        // so on API 22 nothing is asked.
        if (shouldAskPermission())
        {
            String[] perms = {"android.permission.CALL_PHONE"};

            int permsRequestCode = 200;

            if (Build.VERSION.SDK_INT >= 23)
            {
                requestPermissions(perms, permsRequestCode);
            }
        }
        tvHomeLink = (TextView) findViewById(R.id.tvHomeLink);
        try
        {
            // Missing keys come back as empty strings, so a user who never logged in gets blank
            // values rather than null.
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("LoginData", MODE_PRIVATE);
            LoginID = sharedPreferences.getString("LoginID", "");
            EmailID = sharedPreferences.getString("EmailID", "");
            FirstNAme = sharedPreferences.getString("FName", "");
            LastName = sharedPreferences.getString("LName", "");
        }
        catch (Exception e)
        {

        }
        tvHomeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent(mContext, WebViewDialog.class);
                String strLink = "http://devstudio.example/";
                intent.putExtra(EXTRA_MESSAGE, strLink);
                startActivity(intent);
            }
        });
      // Being offline only shows a toast; the profile is still shown because it comes from local
      // preferences, not the network.
      if (!NetworkUtility.isOnline(mContext))
        {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        try
        {
            // Any failure while filling the views is swallowed, leaving the screen partly filled.
            displayData();
        }
        catch (Exception e)
        {

        }


    }

    private boolean shouldAskPermission()
    {

        // True for every API level above 21, for example 22 and later.
        return(Build.VERSION.SDK_INT > 21);

    }
    /**
     * Reads each profile value from "UserDATA", empty when absent, and copies it into its view.
     * The full name joins first and last name with a space, so both missing shows a single space.
     * Any exception, such as an unbound view, is swallowed by the catch.
     */
    private void displayData()
    {
        Log.i("========displayData=========================","==========displayData================");
        try
        {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("UserDATA", MODE_PRIVATE);
            struserID = sharedPreferences.getString("LoginID", "");
            strEmail = sharedPreferences.getString("EmailID", "");
            strlogin = sharedPreferences.getString("Login", "");
            strFName = sharedPreferences.getString("FName", "");
            strLName = sharedPreferences.getString("LName", "");
            strMobNo = sharedPreferences.getString("strMobNo", "");
            strBusName = sharedPreferences.getString("strBusName", "");
            strMemID = sharedPreferences.getString("strMemID", "");
            strCatID = sharedPreferences.getString("strCatID", "");
            strPlace = sharedPreferences.getString("strPlace", "");
            strChaptName = sharedPreferences.getString("strChaptName", "");
            strBusWebsite = sharedPreferences.getString("strBusWebsite", "");
            strBuisnessDesr = sharedPreferences.getString("strBusDescription", "");
            tvFullName.setText(strFName+" "+strLName);
            tvMobileNo.setText(strMobNo);
            tvEmail.setText(strEmail);
            tvBuisnessName.setText(strBusName);
            tvMemberCategory.setText(strMemID);
            tvCategory.setText(strCatID);
            tvPlace.setText(strPlace);
            tvChapterName.setText(strChaptName);
            tvBuisnessWebsite.setText(strBusWebsite);
            tvBuisnessDescript.setText(strBuisnessDesr);
            Log.i("===tvFullName==="+tvFullName+"=====tvMobileNo===="+tvMobileNo+"===tvEmail==="+tvEmail,"==tvBuisnessName==="+tvBuisnessName);
            Log.i("tvMemberCategory==="+tvMemberCategory,"====tvCategory="+tvCategory+"====="+"tvPlace=="+tvPlace+"==tvChapterName===" + tvChapterName+"===");
            Log.i("===strBusWebsite=="+strBusWebsite,"");
        }
        catch (Exception e)
        {

        }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.editpen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        if (item.getItemId() ==R.id.action_settings1)
        {

            // Passes four values loaded by displayData as extras; they are empty strings when the
            // preferences lack them.
            startActivity(new Intent(getApplicationContext(), UpdateProfile.class).putExtra("Cat",strCatID).putExtra("strPlace",strPlace).putExtra("strMemID",strMemID).putExtra("strChaptName",strChaptName));

        }

            // Every item, including the edit item after UpdateProfile starts, is also handed to
            // the superclass.
            return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the profile text views; tvHomeLink is bound separately in onCreate.
     */
    private void init()
    {

        try
        {
            tvFullName=(TextView)findViewById(R.id.tvFullName);
            tvMobileNo=(TextView)findViewById(R.id.tvMobileNo);
            tvEmail=(TextView)findViewById(R.id.tvEmail);
            tvBuisnessName=(TextView)findViewById(R.id.tvBuisnessName);
            tvMemberCategory=(TextView)findViewById(R.id.tvMemberCategory);
            tvCategory=(TextView)findViewById(R.id.tvCategory);
            tvPlace=(TextView)findViewById(R.id.tvPlace);
            tvChapterName=(TextView)findViewById(R.id.tvChapterName);
            tvBuisnessWebsite=(TextView)findViewById(R.id.tvBuisnessWebsite);
            tvBuisnessDescript=(TextView)findViewById(R.id.tvBuisnessDescript);
        }
        catch (Exception e)
        {

        }
    }



}
