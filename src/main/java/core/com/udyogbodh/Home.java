/*
 * Shows a member directory screen that loads a list of delegates from a web service and lets the
 * user narrow it by search type, by a server-supplied sub-category, or by a typed name, with a
 * navigation drawer leading to other screens. onCreate reads login data from shared preferences
 * and the server host from an asset properties file, builds every endpoint URL from them, binds
 * views, and only then attaches listeners, because attaching listeners already starts a network
 * load. Each request runs in an AsyncTask that posts form fields through JSONParser, turns the
 * returned JSON array into a list of HashMaps keyed by the TAG constants, and hands that list to a
 * ListView adapter. The search tasks read their inputs from static fields that the spinner
 * listeners and the name parser write, so a selection has to happen before the task that posts it.
 * A store-page check at startup offers an update when the published version text differs from the
 * installed one.
 */
package core.com.udyogbodh;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import core.com.udyogbodh.Adapter.DelegateAdapter;
import core.com.udyogbodh.Adapter.loadDelegateSubCategoryAdpt;
import core.com.udyogbodh.Adapter.searchThroughNameAdpt;
import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.utils.NetworkUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Activity that also receives drawer item clicks through onNavigationItemSelected, registered with
 * the NavigationView in onCreate.
 */
public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Key of the intent extra that carries the page address to WebViewDialog when the home link is
     * tapped.
     */
    public static final String EXTRA_MESSAGE = "core.com.scgt";
    Spinner spnSearchWise, spinner2;
    LinearLayout laySearch, laySearchDelegate;
    EditText etSerach;
    /**
     * One parser instance is shared by every background task below, each calling makeHttpRequest
     * with its own URL and parameters.
     */
    JSONParser jsonParser = new JSONParser();
    /**
     * Installed version name, filled by the getCurrentVersion task before GetLatestVersion
     * compares it with the store value; it keeps its previous value if the package lookup fails.
     */
    public String TempVerssion;
    public String tmp;
    Button btnSendAppointment;
    ListView lv, listData, lvShowDisplay;
    /**
     * Holds the Data strings from the last search-group response, in server order, and backs the
     * sub-category spinner.
     */
    List<String> list1;
    /**
     * Copies of the LoginData preference values read in initData; strFirstName and strLastName
     * form the sender name in the notification text.
     */
    String strEmailID, strLoginID, strFirstName, strLastName;
    private String ipAddress;  //Load ipAddress---->from Properties file
    private Properties properties;
    private AssetsPropertyReader assetsPropertyReader;
    private Context context;

    TextView tvHomeLink, tvDelegateLink;
    Button btnSearch, btnShowProfile;
    ImageButton btnHomeSearch;

    /**
     * Single progress dialog slot shared by the tasks that show one; each onPreExecute replaces
     * the reference, so a later dismiss acts on whichever dialog was created last.
     */
    private ProgressDialog pDialog;
    /**
     * Result lists for the full load, the category search and the name search; each is rebuilt
     * from empty in its task's background step and passed to a fresh adapter afterwards.
     */
    ArrayList<HashMap<String, String>> delegatelist, delegatelistCat, delegateEdittextlist;
    DelegateAdapter adapter;
    searchThroughNameAdpt adapter1;
    loadDelegateSubCategoryAdpt adapter2;



    // url to create Appointment
    private String urlSendAppointMent;
    private static String url_SendAppointment = "/SendAppointment.php";
    /**
     * Response key read as an int by the list tasks, where 1 means rows follow, and as a string by
     * the notification task, where "true" or "false" is expected.
     */
    public static final String TAG_SUCCESS = "Success";
    /**
     * Array key in the search-group response, whose items each carry Data and Value fields.
     */
    public static final String TAG_DELEGATES = "BindDelegatesGrp";
    /**
     * Array key of the full delegate list; TAG_PRODUCTS has the same text, and SendAppointment
     * reads this key as a plain string outcome instead of an array.
     */
    public static final String TAG_RESULT = "result";
    public static final String TAG_PRODUCTS = "result";
    /**
     * Array key of the name-search response, read by SearchThroughEdittext.
     */
    private static final String TAG_DELEGATELISTET = "SearchNameWiseDelegatesList";
    /**
     * Array key of the category-search response, read by LoadDelegateSubCategory.
     */
    public static final String TAG_PRODUCTCAT = "CategoryWiseDelegatesList";
    /**
     * Value is stored in each row map of the search-group response, but only Data reaches the
     * spinner.
     */
    public static final String TAG_VALUE = "Value";
    public static final String TAG_DATA = "Data";
    // JSONArray
    JSONArray products = null;
    /**
     * Appointment target details; SendAppointment posts tvchrUID as the receiver and
     * CallSendNotisication posts tvEmailId as the address to notify.
     */
    String tvEmailId, tvchrUID, tvMobileNo, tvMember_id, tvChapterName, tvBus_name, tvChrPlace, tvChrBus_WebSite, tvCat_id, tvDFirstName, tvDLastName;
    /**
     * Reason, date and time sent with an appointment request, read by SendAppointment in its
     * background step.
     */
    static String strReason, strApptDate, strApptTime;

    //loadDelegateSubCategoryAdpt
    //intMember_Id
    public static final String TAG_intMember_Id = "intMember_Id";
    //intCat_Id
    public static final String TAG_intCat_Id = "intCat_Id";
    //chrPlace
    public static final String TAG_chrPlace = "chrPlace";
    //chrChapter_name
    public static final String TAG_chrChapter_name = "chrChapter_name";
    //	chrBus_WebSite
    public static final String TAG_chrBus_WebSite = "chrBus_WebSite";
    //chrBus_Desc
    public static final String TAG_chrBus_Desc = "chrBus_Desc";

    //chrUID
    public static final String TAG_chrUID = "chrUID";
    //chrFname
    public static final String TAG_chrFname = "chrFname";
    //chrLname
    public static final String TAG_chrLname = "chrLname";
    //chrMblno
    public static final String TAG_chrMblno = "chrMblno";
    //chrEmail
    public static final String TAG_chrEmail = "chrEmail";
    //chrBus_name
    public static final String TAG_chrBus_name = "chrBus_name";

    //------Searching throug Edittext----------------------------------------
    // url to check Delegates List
    private String urlSearchEdittext;

    /**
     * Endpoint for the typed-name search.
     */
    private static String url_Search_ediitext = "/SearchNameWiseDelegates.php";

    //chrSearchFor
    static String strSearchWise;
    //chrSearchFrom
    static String strSubCategories;
    //chrUId
    static String LoginID;
    /**
     * First and last name tokens parsed from the search box by SearchThroughEdittext; LastName is
     * also filled from LoginData in onCreate for the drawer header, and each name search
     * overwrites it.
     */
    static String FirstName;
    // chrLname
    static String LastName;

    // url to sendNotification
    private String NotificationUrl;
    /**
     * Endpoint that CallSendNotisication posts to after an appointment is accepted.
     */
    private static String url_OtpNotification = "/sendNotification.php";
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
     * while it is set opens the exit dialog.
     */
    boolean doubleBackToExitPressedOnce = false;

    //-Show Delegates-----------------------------------------------------------------------------------------------
    // url to check Delegates
    private String urlDelegates;
    /**
     * Endpoint for the full delegate list, loaded at startup and whenever the search type returns
     * to Select.
     */
    private static String url_show_delegates = "/DelegatesList.php";

    //-------------SeacrhDelegate-----------------------------
    // url to check Delegates
    private String urlsearchdelegate;

    /**
     * Endpoint returning the sub-category choices for a chosen search type.
     */
    private static String url_Search_delegates = "/BindDelegatesGrp.php";

    //-------------SubCategoryTOpic-----------------------------
    // url to check Delegates
    private String urlsubcatdelegate;
    /**
     * Endpoint returning delegates that match the chosen search type and sub-category.
     */
    private static String url_subdelegate_delegates = "/CategoryWiseDelegatesList.php";

    /**
     * Scheme prefix; every endpoint URL is this text, then ipAddress, then a path.
     */
    private static String url = "https://";

    private ClipboardManager myClipboard;

    //-- Data-----------------------------------------------------------------------------------------------------------
    static String UserFirstName, UserLastName, UserID;
    /**
     * EmailID and FirstNAme fill the drawer header; EmailID is read again in initData with the
     * same preference key.
     */
    static String EmailID, FirstNAme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // context holds this activity and has to be assigned before AssetsPropertyReader, initData
        // and the tasks use it.
        context = this;

        // shouldAskPermission is true from API 22, but requestPermissions exists only from API 23,
        // hence the inner SDK check; on API 22 nothing is requested.
        if (shouldAskPermission()) {
            String[] perms1 = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"};

            int requestCode1 = 200; // Any value
            if (Build.VERSION.SDK_INT >= 23) {
                Home.this.requestPermissions(perms1, requestCode1);
            }
        }

        //---for Update if new app on play store -----------------------------------------------
        String currentVersion = "";
        try {
            // new getCurrentVersion() names the inner AsyncTask class, not the method of the same
            // name; get() waits for its background step, so TempVerssion is set before
            // GetLatestVersion starts and later compares against it.
            currentVersion = new getCurrentVersion().execute().get();
            Log.d("================================", "Current version = " + currentVersion);
            // the store page is fetched in the background; onPostExecute offers the update
            new GetLatestVersion().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (InterruptedException e) {
            // Both exceptions come from get(); on either one GetLatestVersion is never started, so
            // no update prompt can appear.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Set up navigation drawer and show username, email in its header
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState sets the toolbar icon to match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header is the first header view, index 0; its two text views show the stored
        // name and email.
        View header = navigationView.getHeaderView(0);
        TextView username = (TextView) header.findViewById(R.id.tvDrawerFullName); // User Name
        TextView useremail = (TextView) header.findViewById(R.id.tvDrawerEmail);

        try {
            // Missing keys fall back to empty strings, so with no saved login the header name
            // becomes FirstNAme "" plus " " plus LastName "", a single space.
            SharedPreferences loginPreferences = getApplicationContext().getSharedPreferences("LoginData", MODE_PRIVATE);
            LoginID = loginPreferences.getString("LoginID", "");
            EmailID = loginPreferences.getString("EmailID", "");
            FirstNAme = loginPreferences.getString("FName", "");
            LastName = loginPreferences.getString("LName", "");
        } catch (Exception e) {

        }

        try {
            username.setText(FirstNAme + " " + LastName);
            useremail.setText(EmailID);
        } catch (Exception e) {

        }

        // Load IP ADDRESS from properties
        try {

            // The host comes from the ipaddress key of MyStringsFile.properties in assets; if
            // reading fails the exception is swallowed and ipAddress stays null.
            assetsPropertyReader = new AssetsPropertyReader(context);
            properties = assetsPropertyReader.getProperties("MyStringsFile.properties");
            ipAddress = properties.getProperty("ipaddress");

        } catch (Exception e) {

        }

        // Order matters: initData builds the URLs from the ipAddress read just above, init binds
        // the views, and setListener both attaches listeners to those views and starts
        // LoadAllDelegates, which needs urlDelegates and listData.
        initData();
        init();
        setListener();

        Log.i("=EmailID====EmailID===", "==EmailID====" + EmailID + "===LoginID==" + LoginID);
    }

    /**
     * True on API 22 and above; onCreate adds its own API 23 check before requesting.
     */
    private boolean shouldAskPermission() {

        return (Build.VERSION.SDK_INT >= 22);

    }

    /**
     * Same work as the getCurrentVersion task's background step, but on the calling thread: stores
     * versionName in TempVerssion and returns it, or returns the previous value after
     * NameNotFoundException.
     */
    private String getCurrentVersion() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TempVerssion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TempVerssion;
    }


    /**
     * Starts the initial full list load, then wires the search button, both spinners and the home
     * link; the load runs only when NetworkUtility reports a connection, otherwise a toast is
     * shown and listData gets no adapter here.
     */
    private void setListener() {

        // delegatelist starts empty here; LoadAllDelegates replaces it again in its background
        // step.
        delegatelist = new ArrayList<HashMap<String, String>>();
        if (NetworkUtility.isOnline(context)) {
            try {
                new LoadAllDelegates().execute();

            } catch (Exception e) {

            }
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        //onClicklistenr of btnSearch -----------------------------------------------------------------------------------

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    if (etSerach.getText().toString().length() > 0) {

                        Log.i("  new SearchThroughEdittext().execute();==", "");
                        if (NetworkUtility.isOnline(context)) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Call the method here
                                    if (!etSerach.getText().toString().equalsIgnoreCase(null)) {
                                        Log.i("=======btnSearch============", "=============etSerach============");
                                        new SearchThroughEdittext().execute();

                                    } else {
                                        Toast.makeText(context, "Please Select Data", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                try {
                    // An empty search box does nothing and shows no toast; only text of length 1
                    // or more goes on to the connection check.
                    if (etSerach.getText().toString().length() > 0) {

                        Log.i("  new SearchThroughEdittext().execute();==", "");
                        if (NetworkUtility.isOnline(context)) {
                            // runOnUiThread runs the Runnable at once when called from the main
                            // thread, as a click handler is, so the task is executed on the main
                            // thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Call the method here
                                    if (!etSerach.getText().toString().equalsIgnoreCase(null)) {
                                        Log.i("=======btnSearch============", "=============etSerach============");
                                        // SearchThroughEdittext takes its name tokens from the box
                                        // and its filters from strSearchWise and strSubCategories,
                                        // so the search combines the typed name with whatever the
                                        // spinners last set.
                                        new SearchThroughEdittext().execute();

                                    } else {
                                        Toast.makeText(context, "Please Select Data", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                        } else {
                            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        // Choosing a search type stores its label in strSearchWise; "Select" resets to the
        // unfiltered list, and any other label fetches that type's sub-categories.
        spnSearchWise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                // Labels come from init, Select, Category, Member or Place, and the label text
                // itself is what gets posted as chrType and chrSearchFor.
                strSearchWise = adapterView.getItemAtPosition(i).toString();


                if (strSearchWise.equalsIgnoreCase("Select")) {
                    Log.i("=============================", "============================" + strSearchWise);

                    // Spinner Drop down elements
                    try {
                        // An empty adapter clears spinner2 so no stale sub-category stays
                        // selectable, then the full list is reloaded; unlike the startup load, no
                        // connection check is made here.
                        List<String> categories = new ArrayList<String>();
                        // Creating adapter for spinner
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                                android.R.layout.simple_spinner_item, categories);
                        // Drop down layout style - list view with radio button
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // attaching data adapter to spinner
                        spinner2.setAdapter(dataAdapter);

                        new LoadAllDelegates().execute();
                    } catch (Exception e) {

                    }

                } else {
                    // attachSpinnnerData posts strSearchWise and fills spinner2 with the returned
                    // Data strings.
                    new attachSpinnnerData().execute();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Each sub-category choice stores its label in strSubCategories and, when online, runs
        // LoadDelegateSubCategory, which posts both spinner labels and the login ID.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                //this code gets the label selected.
                strSubCategories = arg0.getItemAtPosition(arg2).toString();
                // For an ArrayAdapter the item ID equals the position, so the first entry gives 0;
                // the value is only logged.
                String spinnerPosition = String.valueOf(spinner2.getSelectedItemId());
                //this code gets the position.  adpter 0 to n
                Log.i("====adapterView.getItemAtPosition(position).toString();===", "===" + strSubCategories);
                Log.i("====adapterView.getItemAtPosition(position).toString();===", "===" + spinnerPosition);
                try {
                    if (NetworkUtility.isOnline(context)) {
                        new LoadDelegateSubCategory().execute();
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Opens WebViewDialog with a fixed page address passed under EXTRA_MESSAGE.
        tvHomeLink.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, WebViewDialog.class);
                        i.putExtra(EXTRA_MESSAGE, "http://vendor.example/");
                        startActivity(i);

                    }
                }
        );

    }


    /**
     * Reads two preference files and then builds all six endpoint URLs; ipAddress has to be loaded
     * already, which onCreate ensures by reading the properties file first.
     */
    private void initData() {


        // get data from shared prefrances-----------------------------------------------------
        try {
            // In LoginUserInfo each default is the key's own text, so a missing Fname yields the
            // string "Fname" rather than an empty one.
            SharedPreferences loginUserInfo = context.getSharedPreferences("LoginUserInfo", Context.MODE_PRIVATE);
            UserFirstName = loginUserInfo.getString("Fname", "Fname");
            UserLastName = loginUserInfo.getString("Lname", "Lname");
            UserID = loginUserInfo.getString("chrUID", "chrUID");

            Log.i("==UserFirstName====" + UserFirstName, "==UserLastName===" + UserLastName + "===UserID====" + UserID);
        } catch (Exception e) {

        }

        // get data from shared prefrances ----------------------------------------------------
        try {
            // EmailID and LoginID are read from LoginData again, with the same keys as in
            // onCreate.
            SharedPreferences loginData = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
            // load saved preferences
            EmailID = loginData.getString("EmailID", "");
            LoginID = loginData.getString("LoginID", "");

                // The instance copies used for the notification sender name come from the same
                // LoginData file.
                SharedPreferences loginPreferences = context.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
                strLoginID = loginPreferences.getString("LoginID", "");
                strEmailID = loginPreferences.getString("EmailID", "");
                strFirstName = loginPreferences.getString("FName", "");
                strLastName = loginPreferences.getString("LName", "");

                Log.i("===EmailID===" + EmailID + "==LoginID===" + LoginID, "======");
        } catch (Exception e) {

        }

        urlDelegates = url + ipAddress + url_show_delegates;
        urlsearchdelegate = url + ipAddress + url_Search_delegates;
        urlsubcatdelegate = url + ipAddress + url_subdelegate_delegates;
        urlSearchEdittext = url + ipAddress + url_Search_ediitext;
        urlSendAppointMent = url + ipAddress + url_SendAppointment;
        NotificationUrl = url + ipAddress + url_OtpNotification;

    }

    /**
     * Binds the views used by the listeners and tasks and fills the search type spinner with four
     * fixed labels.
     */
    private void init() {

        tvHomeLink = (TextView) findViewById(R.id.tvHomeLink);


        spnSearchWise = (Spinner) findViewById(R.id.spinner11);
        // spnSubCategories
        spinner2 = (Spinner) findViewById(R.id.spinner21);
        laySearch = (LinearLayout) findViewById(R.id.laySearch);
        listData = (ListView) findViewById(R.id.lvListData1);

        etSerach = (EditText) findViewById(R.id.etSerach1);
        btnSearch = (Button) findViewById(R.id.btnSearch1);
        laySearchDelegate = (LinearLayout) findViewById(R.id.laySearchDelegate);

        //Spinner Drop down elements
        try {
            List<String> categories = new ArrayList<String>();
            // "Select" is first, so it is the spinner's initial selection, and the spnSearchWise
            // listener treats it as the unfiltered case.
            categories.add("Select");
            categories.add("Category");
            categories.add("Member");
            categories.add("Place");
            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, categories);
            // Drop down layout style - list view with radio button
            dataAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            spnSearchWise.setAdapter(dataAdapter);
        } catch (Exception e) {

        }

    }

    /**
     * First press arms the exit flag for 2000 ms and falls through to close the drawer if it is
     * open; a second press within that window shows the exit dialog and returns early, leaving the
     * drawer as it is. super.onBackPressed is never called, so back never finishes the activity by
     * itself.
     */
    @Override
    public void onBackPressed() {

        try {
            if (doubleBackToExitPressedOnce) {

                try {

                    // The framework AlertDialog is built on a ContextThemeWrapper so the
                    // AlertDialogCustom style applies, while the update prompt below uses the
                    // support AlertDialog.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                            new ContextThemeWrapper(context, R.style.AlertDialogCustom));

                    builder.setTitle("Exit App");
                    builder.setMessage("Do you want to close this application?");
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // Launching the home screen intent first sends the app to the
                            // background before it is closed.
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(startMain);

                            SharedPreferences restorePreferences = getApplicationContext().getSharedPreferences("UserDATA", MODE_PRIVATE);
                            SharedPreferences.Editor editor = restorePreferences.edit();
                            // commit writes synchronously, so the Login flag reaches storage
                            // before System.exit ends the process; apply could still be pending at
                            // that point.
                            editor.putString("Login", "True");
                            editor.commit();

                            finish();
                            System.exit(0);

                            dialog.cancel();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }


            this.doubleBackToExitPressedOnce = true;

            // The Handler is created on the main thread, so the reset Runnable also runs there,
            // 2000 ms after the first press.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } catch (Exception e) {

        }

        // Reached only on the first press of a pair, since the second press returned above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        // Returning true displays the inflated menu.
        return true;
    }

    /**
     * The settings item toggles the search panel between GONE and VISIBLE; every item then goes on
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {


            // A panel that is INVISIBLE counts as not GONE and gets hidden.
            if (laySearch.getVisibility() == View.GONE) {
                laySearch.setVisibility(View.VISIBLE);
            } else {
                laySearch.setVisibility(View.GONE);
            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the screen for the tapped drawer item, closes the drawer and returns true so the item
     * shows as selected. Screens that load server data open only when online; the password and
     * nav_list items skip that check.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_ForgetPassword) {
            Intent i = new Intent(getApplicationContext(), FrgtPass.class);
            startActivity(i);
        } else if (id == R.id.drDelegates) {
            if (NetworkUtility.isOnline(context)) {
                try {
                    Intent i = new Intent(getApplicationContext(), DelegateLayout.class);
                    startActivity(i);

                } catch (Exception e) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }


        } else if (id == R.id.nav_Appointment) {
            if (NetworkUtility.isOnline(context)) {
                try {
                    Intent i = new Intent(getApplicationContext(), AppointmentHistory.class);
                    startActivity(i);
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_confirmAppt) {
            if (NetworkUtility.isOnline(context)) {
                try {
                    Intent i = new Intent(getApplicationContext(), ConfirmationListDelegate.class);
                    startActivity(i);
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.nav_UpdateProfile) {
            if (NetworkUtility.isOnline(context)) {
                try {
                    // Both the profile item and nav_list open MainActivity; only the profile item
                    // checks the connection first.
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }


        } else if (id == R.id.nav_list) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fetches the sub-category choices for the chosen search type and installs them in spinner2.
     * No onPostExecute is defined, so the spinner update is posted to the main thread with
     * runOnUiThread from the background step.
     */
    class attachSpinnnerData extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Getting search group data from url
         */
        protected String doInBackground(String... args) {

            Log.i("===strSearchWise====doInBackground==", "=====strSearchWise====" + strSearchWise);
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // chrType is the search type label, for example "Place".
            params.add(new BasicNameValuePair("chrType", strSearchWise));  //strSearchWise

            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlsearchdelegate, "POST", params);
            Log.i("===urlsearchdelegate======", "=====urlsearchdelegate====" + urlsearchdelegate);
            // Check your log cat for JSON reponse

            Log.d("All Products: ", json.toString());

            // list1 is replaced before parsing, so a failed response leaves it empty while the
            // spinner keeps its earlier adapter.
            list1 = new ArrayList<String>();
            try {
                // Only logs the array size; a missing key throws JSONException, which is caught
                // here so the parsing below still runs and meets the same key.
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_DELEGATES).length());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {

                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                // Success has to be the int 1; a missing or non-numeric Success throws and lands
                // in the catch below, which dismisses the dialog.
                if (success == 1) {
                    pDialog.dismiss();
                    Log.i("== In Success=====", "=success == 1===TAG_DELEGATES==");
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_DELEGATES);

                    Log.i("==[products.length()]==", "======" + products.length());
                    Log.i("==[products.length()]==", "======" + products);
                    final String[] sitesList = new String[products.length()];

                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        // Each item needs both Data and Value; a missing one throws, ending the
                        // loop and skipping the spinner update.
                        JSONObject c = products.getJSONObject(i);
                        // Storing each json item in variable
                        final String chrData = c.getString(TAG_DATA);
                        final String chrValue = c.getString(TAG_VALUE);

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_DATA, chrData);
                        map.put(TAG_VALUE, chrValue);
                        Log.i("==Success===chrData==" + chrData + "==chrValue=====" + chrValue, "=========");
                        // Only Data reaches the spinner, so its labels are the Data strings in
                        // response order.
                        list1.add(chrData);
                    }

                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_item, list1);
                    // Drop down layout style - list view with radio button
                    dataAdapter1
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    final ArrayAdapter<String> finalDataAdapter1 = dataAdapter1;
                    // Adapters have to be set on the main thread, while doInBackground runs on a
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            spinner2.setAdapter(finalDataAdapter1);

                        }
                    });
                } else {
                    //fail
                    pDialog.dismiss();

                    Log.i("False attach data to spinner===", "=======");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, "Failed...", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            } catch (JSONException e) {
                pDialog.dismiss();
                e.printStackTrace();

            }

            return null;
        }
    }

    /**
     * Fetches delegates that match the search type in strSearchWise and the sub-category in
     * strSubCategories for the logged-in user, then shows them in listData through
     * loadDelegateSubCategoryAdpt.
     */
    class LoadDelegateSubCategory extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Getting category wise delegates from url
         */
        protected String doInBackground(String... args) {
            // delegatelistCat is rebuilt from empty, so after a failed response onPostExecute
            // shows an empty list and the previous rows disappear.
            delegatelistCat = new ArrayList<HashMap<String, String>>();
            Log.i("====LoadDelegateSubCategory===", "====LoadDelegateSubCategory=");
            Log.i("chrSearchFor====", "============================================================================================================================================");
            Log.i("chrSearchFor====" + strSearchWise + "====chrSearchFrom==" + strSubCategories, "=====LoginID=" + LoginID);

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("chrSearchFor", strSearchWise));
            params.add(new BasicNameValuePair("chrSearchFrom", strSubCategories));
            // chrUId sends LoginID, which is empty when no login is saved.
            params.add(new BasicNameValuePair("chrUId", LoginID));

            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlsubcatdelegate, "POST", params);
            Log.i("===urlsubcatdelegate======", "=====urlsubcatdelegate====" + urlsubcatdelegate);
            // Check your log cat for JSON reponse

            Log.d("All Products: ", json.toString());
            try {
                // Logging only; if the array key is missing, the dialog is dismissed here and the
                // parse below meets the same missing key.
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_PRODUCTCAT).length());
            } catch (JSONException e2) {
                pDialog.dismiss();
                e2.printStackTrace();
            }

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                if (success == 1) {
                    Log.i("====LoadDelegateSubCategory===", "==success==LoadDelegateSubCategory=");

                    pDialog.dismiss();
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_PRODUCTCAT);

                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        Log.i("=====products.length()===============", "=====products.length()==========" + products.length());
                        Log.i("=====products.length()===============", "=====products.length()==========");
                        // Each row needs all twelve keys read below; any missing key throws,
                        // keeping the rows parsed so far and dropping the rest.
                        JSONObject c = products.getJSONObject(i);
                        // Storing each json item in variable
                        String chrUID = c.getString(TAG_chrUID);
                        String Fname = c.getString(TAG_chrFname);
                        String Lname = c.getString(TAG_chrLname);
                        // The row's chrFname entry holds the full name: Fname "ab" and Lname "cd"
                        // store "ab cd", and no separate chrLname entry is kept.
                        String FULLNAME = Fname + " " + Lname;
                        String chrMblno = c.getString(TAG_chrMblno);
                        String chrEmail = c.getString(TAG_chrEmail);
                        String chrBus_name = c.getString(TAG_chrBus_name);
                        String intMember_Id = c.getString(TAG_intMember_Id);
                        String intCat_Id = c.getString(TAG_intCat_Id);
                        String chrPlace = c.getString(TAG_chrPlace);
                        String chrChapter_name = c.getString(TAG_chrChapter_name);

                        String chrBus_WebSite = c.getString(TAG_chrBus_WebSite);
                        String chrBus_Desc = c.getString(TAG_chrBus_Desc);

                        Log.i("chrUID=" + chrUID + "=Fname==" + Fname + "==Lname====" + Lname, "====");
                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_chrUID, chrUID);
                        map.put(TAG_chrFname, FULLNAME);
                        map.put(TAG_chrMblno, chrMblno);
                        map.put(TAG_chrEmail, chrEmail);
                        map.put(TAG_chrBus_name, chrBus_name);

                        map.put(TAG_intMember_Id, intMember_Id);
                        map.put(TAG_intCat_Id, intCat_Id);
                        map.put(TAG_chrPlace, chrPlace);
                        map.put(TAG_chrChapter_name, chrChapter_name);
                        map.put(TAG_chrBus_WebSite, chrBus_WebSite);
                        map.put(TAG_chrBus_Desc, chrBus_Desc);
                        // adding HashList to ArrayList
                        delegatelistCat.add(map);
                    }


                } else {
                    // no products found
                    pDialog.dismiss();
                }
            } catch (JSONException e) {
                pDialog.dismiss();
                e.printStackTrace();

            }

            return null;
        }

        /**
         * Updating parsed JSON data into ListView
         */
        protected void onPostExecute(String file_url) {
            // Runs on the main thread after the background step, so the list swap happens even
            // after a failure, showing whatever rows were parsed.
            adapter2 = new loadDelegateSubCategoryAdpt(
                    Home.this, delegatelistCat);

            listData.setAdapter(adapter2);

            super.onPostExecute(file_url);
        }
    }

    /**
     * Searches delegates by a typed name combined with the current spinner filters and shows the
     * hits through searchThroughNameAdpt.
     */
    class SearchThroughEdittext extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Getting name wise delegates from url
         */
        protected String doInBackground(String... args) {

            // Rebuilt from empty on each search, so earlier hits never carry over.
            delegateEdittextlist = new ArrayList<HashMap<String, String>>();
            try {
                String TempValue = etSerach.getText().toString();
                Log.i("===etSerach.getText().toString();=====", "=====" + TempValue);
                // FirstName is the first run of word characters: "ab cd ef" gives "ab". If the
                // text has none, for example "--", FirstName keeps its previous value.
                Matcher m = Pattern.compile("\\w+").matcher(TempValue);
                if (m.find()) {
                    System.out.println(m.group());
                    FirstName = m.group();
                    Log.i("===FirstName===" + FirstName, "======");

                }
            } catch (Exception e) {

            }

            try {
                String name = etSerach.getText().toString();
                // LastName is reset to empty and set only when the text contains a space, to the
                // last word run found: "ab cd ef" gives "ef", "ab" gives "", and " ab" gives "ab",
                // the same as FirstName.
                LastName = "";

                if (name.contains(" ")) {
                    String TempValue = etSerach.getText().toString();
                    Log.i("===etSerach.getText().toString();=====", "=====" + TempValue);
                    Matcher m = Pattern.compile("\\w+").matcher(TempValue);
                    while (m.find()) {
                        System.out.println(m.group());
                        LastName = m.group();
                        Log.i("===LastName===" + LastName, "======");

                    }
                }
            } catch (Exception e) {

            }
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            Log.i("===strSearchWise===", "===========" + strSearchWise);
            // With no search type chosen, the sub-category is sent as a single space rather than
            // the last spinner2 label.
            if(strSearchWise.equalsIgnoreCase("Select")){
                strSubCategories = " ";
            }
            Log.i("===strSubCategories==", "===" + strSubCategories);


            Log.i("===FirstName===", "===========" + FirstName);
            Log.i("===LastName===", "===========" + LastName);
            Log.i("===strSubCategories==", "===" + strSubCategories);


            // The four fields go out together: chrFname and chrLname from the box, SearchCategory
            // from spinner2 and SearchFrom from spnSearchWise.
            params.add(new BasicNameValuePair("chrFname", FirstName));
            params.add(new BasicNameValuePair("chrLname", LastName));
            params.add(new BasicNameValuePair("SearchCategory", strSubCategories));  //strSubCategories
            params.add(new BasicNameValuePair("SearchFrom", strSearchWise));  //strSearchWise

            Log.i("chrFname=" + FirstName, "==");
            Log.i("chrLname=" + LastName, "==");
            Log.i("SearchCategory=" + strSubCategories, "==");

            Log.i("SearchFrom=" + strSearchWise, "==");
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlSearchEdittext, "POST", params);
            Log.i("===urlSearchEdittext======", "=====urlSearchEdittext====" + urlSearchEdittext);
            // Check your log cat for JSON reponse

            Log.d("All Products: ", json.toString());
            try {
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_DELEGATELISTET).length());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);
                Log.i("====success==", "==" + success);
                // As in the other list tasks, only the int 1 counts as success; any other number
                // just dismisses the dialog and leaves the list empty.
                if (success == 1) {
                    pDialog.dismiss();
                    Log.i("==IN ==success==", "==" + success);
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_DELEGATELISTET);

                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        // Same twelve-key row layout as the category search, with the full name
                        // stored under chrFname; a missing key stops the loop early.
                        JSONObject c = products.getJSONObject(i);
                        // Storing each json item in variable
                        String chrUID = c.getString(TAG_chrUID);
                        String Fname = c.getString(TAG_chrFname);
                        String Lname = c.getString(TAG_chrLname);
                        String FULLNAME = Fname + " " + Lname;
                        String chrMblno = c.getString(TAG_chrMblno);
                        String chrEmail = c.getString(TAG_chrEmail);
                        String chrBus_name = c.getString(TAG_chrBus_name);
                        String intMember_Id = c.getString(TAG_intMember_Id);
                        String intCat_Id = c.getString(TAG_intCat_Id);
                        String chrPlace = c.getString(TAG_chrPlace);
                        String chrChapter_name = c.getString(TAG_chrChapter_name);

                        String chrBus_WebSite = c.getString(TAG_chrBus_WebSite);
                        String chrBus_Desc = c.getString(TAG_chrBus_Desc);

                        Log.i("===chrUID==", "====" + chrUID);
                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_chrUID, chrUID);
                        map.put(TAG_chrFname, FULLNAME);
                        map.put(TAG_chrMblno, chrMblno);
                        map.put(TAG_chrEmail, chrEmail);

                        map.put(TAG_chrBus_name, chrBus_name);

                        map.put(TAG_intMember_Id, intMember_Id);
                        map.put(TAG_intCat_Id, intCat_Id);
                        map.put(TAG_chrPlace, chrPlace);
                        map.put(TAG_chrChapter_name, chrChapter_name);
                        map.put(TAG_chrBus_WebSite, chrBus_WebSite);
                        map.put(TAG_chrBus_Desc, chrBus_Desc);
                        // adding HashList to ArrayList
                        delegateEdittextlist.add(map);
                    }


                } else {
                    // no products found
                    pDialog.dismiss();

                }
            } catch (JSONException e) {
                pDialog.dismiss();
                e.printStackTrace();

            }

            return null;
        }

        /**
         * Updating parsed JSON data into ListView
         */
        protected void onPostExecute(String file_url) {
            // The adapter is built from delegateEdittextlist whatever the outcome, so a failed
            // search shows an empty list.
            adapter1 = new searchThroughNameAdpt(
                    Home.this, delegateEdittextlist);

            listData.setAdapter(adapter1);

            super.onPostExecute(file_url);
        }
    }

    /**
     * Loads the delegate list for the logged-in user and shows it through DelegateAdapter. Unlike
     * the other list tasks it shows no progress dialog, and on a Success value other than 1 it
     * leaves delegatelist empty without a message.
     */
    class LoadAllDelegates extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Getting all delegates from url
         */
        protected String doInBackground(String... args) {
            // delegatelist is replaced rather than cleared, so the adapter built in onPostExecute
            // receives the new list object.
            delegatelist = new ArrayList<HashMap<String, String>>();
            Log.i("=======doInBackground=====chrUID=" + LoginID, "==========");

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // chrUID carries LoginID from the LoginData preferences.
            params.add(new BasicNameValuePair("chrUID", LoginID));

            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlDelegates, "POST", params);
            Log.i("===urlDelegates======", "=====urlDelegates====" + urlDelegates);
            // Check your log cat for JSON reponse

            Log.d("All Products: ", json.toString());
            try {
                // result is read here only for logging; a missing key is caught and logged.
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_RESULT).length());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_RESULT);

                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        // Storing each json item in variable
                        String chrUID = c.getString(TAG_chrUID);
                        String Fname = c.getString(TAG_chrFname);
                        String Lname = c.getString(TAG_chrLname);
                        String FULLNAME = Fname + " " + Lname;
                        String chrMblno = c.getString(TAG_chrMblno);
                        String chrEmail = c.getString(TAG_chrEmail);
                        String chrBus_name = c.getString(TAG_chrBus_name);
                        String intMember_Id = c.getString(TAG_intMember_Id);
                        String intCat_Id = c.getString(TAG_intCat_Id);
                        String chrPlace = c.getString(TAG_chrPlace);
                        String chrChapter_name = c.getString(TAG_chrChapter_name);

                        String chrBus_WebSite = c.getString(TAG_chrBus_WebSite);
                        String chrBus_Desc = c.getString(TAG_chrBus_Desc);

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_chrUID, chrUID);
                        map.put(TAG_chrFname, FULLNAME);
                        map.put(TAG_chrMblno, chrMblno);
                        map.put(TAG_chrEmail, chrEmail);
                        map.put(TAG_chrBus_name, chrBus_name);

                        map.put(TAG_intMember_Id, intMember_Id);
                        map.put(TAG_intCat_Id, intCat_Id);
                        map.put(TAG_chrPlace, chrPlace);
                        map.put(TAG_chrChapter_name, chrChapter_name);
                        map.put(TAG_chrBus_WebSite, chrBus_WebSite);
                        map.put(TAG_chrBus_Desc, chrBus_Desc);
                        // adding HashList to ArrayList
                        delegatelist.add(map);
                    }


                }
            } catch (JSONException e) {

                e.printStackTrace();

            }

            return null;
        }

        /**
         * Updating parsed JSON data into ListView
         */
        protected void onPostExecute(String file_url) {
            adapter = new DelegateAdapter(
                    Home.this, delegatelist);

            // Replaces whatever adapter listData held, including a search result, with the full
            // list.
            listData.setAdapter(adapter);

            super.onPostExecute(file_url);
        }
    }

    /**
     * Posts an appointment request from LoginID to tvchrUID with the reason, date and time fields,
     * reports the outcome in a toast, and on success asks the server to notify the receiver by
     * email address.
     */
    class SendAppointment extends AsyncTask<String, String, String> {
        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Sending appointment to url
         */
        protected String doInBackground(String... args) {

            // currentDate and currentDateTimeString are only logged; the posted date and time come
            // from strApptDate and strApptTime.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            Date date = new Date();
            String currentDateTimeString = new SimpleDateFormat("hh:mm a").format(date);
            Log.i("====date=====", "=======" + currentDate + "===" + "currentDateTimeString==" + currentDateTimeString);

            Log.i("====LoginID=====", "=======" + LoginID + "===tvchrUID==" + tvchrUID + "===" + "strReason==" + strReason);

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // actionflag is sent as the fixed text "0".
            params.add(new BasicNameValuePair("actionflag", "0"));
            params.add(new BasicNameValuePair("chrSenderId", LoginID));
            params.add(new BasicNameValuePair("chrRecieverId", tvchrUID));
            params.add(new BasicNameValuePair("chrSenderReason", strReason));

            params.add(new BasicNameValuePair("chrAptDt", strApptDate));
            params.add(new BasicNameValuePair("chrAptTime", strApptTime));

            Log.i("===============", "====LoginID==+" + LoginID + "==tvchrUID====" + tvchrUID + "===" + "strReason==" + strReason);
            Log.i("===============", "====strApptDate==+" + strApptDate + "==strApptTime====" + strApptTime + "===");

            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlSendAppointMent, "POST", params);
            Log.i("======urlSendAppointMent=====", "====" + urlSendAppointMent);
            // Check your log cat for JSON reponse
            Log.d("Create Response", json.toString());

            try {
                // The outcome is the result field read as a string; "true", "false" and "notmatch"
                // each get a toast, while any other text shows nothing and only onPostExecute
                // dismisses the dialog.
                String success1 = (json.getString(TAG_RESULT));
                Log.i("===success1=", "-===success===" + success1);

                // equalsIgnoreCase lets "TRUE" or "True" count as success too.
                if (success1.equalsIgnoreCase("true")) {
                    pDialog.dismiss();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Call the method here
                            Toast.makeText(context, "Appointment Sent Successfully", Toast.LENGTH_LONG).show();

                            Log.i("===tvEmailId==", "=============Notification==" + tvEmailId);
                            // The notification task is started inside runOnUiThread, on the main
                            // thread, where AsyncTask instances have to be executed.
                            if (NetworkUtility.isOnline(context)) {
                                new CallSendNotisication().execute();
                            } else {
                                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
                else if (success1.equalsIgnoreCase("false")) {
                    pDialog.dismiss();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Call the method here
                            Toast.makeText(context, "Appointment Sending Failed ", Toast.LENGTH_LONG).show();

                        }
                    });
                }
                else if (success1.equalsIgnoreCase("notmatch")) {
                    pDialog.dismiss();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Call the method here
                            Toast.makeText(context, "Invalid ........", Toast.LENGTH_LONG).show();

                        }
                    });

                }
            } catch (JSONException e) {
                pDialog.dismiss();
                e.printStackTrace();

            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once the request is done
            pDialog.dismiss();

        }

    }

    /**
     * Asks the server to send a notification to tvEmailId naming the current user as sender; the
     * reply only affects logging, except that an unexpected Success value shows a toast.
     */
    class CallSendNotisication extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            String chrName = " ";
            try {
                // The sender name joins the LoginData first and last names with a space; empty
                // preference values give a single space.
                chrName = strFirstName + " " + strLastName;
            } catch (Exception e) {

            }

            Log.i("chrEmail==" + tvEmailId + "==chrOtp==" + chrName, "======");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("chrEmail", tvEmailId));
            // For a sender "ab cd" the message reads "You have got new notification from ab cd".
            params.add(new BasicNameValuePair("chrMsg", "You have got new notification from " + chrName));
            params.add(new BasicNameValuePair("chrTitle", "New Notifiation..."));
            params.add(new BasicNameValuePair("chrTag", "Appointment"));
            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(NotificationUrl, "POST", params);

            // Check your log cat for JSON reponse
            Log.d("Create Response", json.toString());

            try {
                // Success is read as a string here, not as the int the list tasks expect; "true"
                // and "false" are only logged, and any other text shows "Invalid" in a toast.
                String success1 = json.getString(TAG_SUCCESS);
                if (success1.equalsIgnoreCase("true")) {
                    Log.i("==123===Successfully OTP ===", "===true=====");
                    Log.i("==123===Successfully OTP =success==", "===true=====" + success1);

                } else if (success1.equalsIgnoreCase("false")) {
                    Log.i("=====false OTP ===", "===false=====");

                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Call the method here
                            Toast.makeText(context, "Invalid ........", Toast.LENGTH_LONG).show();

                        }
                    });

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String file_url) {

        }
    }

    /**
     * Reads the version text published on the app's store page and, if it differs from
     * TempVerssion, shows an update dialog whose Update button opens that page.
     */
    private class GetLatestVersion extends AsyncTask<String, String, String> {
        String latestVersion;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Fetches the page with Jsoup and takes the text of the first element whose
                // itemprop attribute is softwareVersion; if no element matches, first() returns
                // null and the resulting exception is caught, leaving latestVersion null.
                latestVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=core.com.udyogbodh")
                        .get()
                        .getElementsByAttributeValue("itemprop", "softwareVersion")
                        .first()
                        .text();


            } catch (Exception e) {
                e.printStackTrace();
            }
            return latestVersion;
        }

        @Override
        protected void onPostExecute(String latest_version) {
            Log.d("=====================", "Latest version = " + latest_version);
            // No update prompt when the latest version could not be fetched
            if (latest_version != null && !TempVerssion.equals(latest_version)) {

                // The comparison is plain string equality, so any difference, including a lower
                // store version or other formatting such as "1.0" against "1.0.0", shows the
                // dialog.
                AlertDialog.Builder alertDialognew = new AlertDialog.Builder(Home.this);
                alertDialognew.setTitle("An Update is Available");
                alertDialognew.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the same store page that the background step read.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=core.com.udyogbodh"));
                        startActivity(i);
                        dialog.dismiss();
                    }
                });
                alertDialognew.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // setCancelable(false) blocks the back key and outside taps, so the user has to
                // pick Update or Cancel; Cancel only closes the dialog.
                alertDialognew.setCancelable(false);
                alertDialognew.show();

            }
        }
    }

    /**
     * Reads the installed version name on a worker thread; onCreate waits on it with get(), so its
     * result is available right after execute.
     */
    private class getCurrentVersion extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // versionName comes from this package's own PackageInfo; on NameNotFoundException
                // the previous TempVerssion is returned.
                TempVerssion = pInfo.versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return TempVerssion;
        }
    }

}
