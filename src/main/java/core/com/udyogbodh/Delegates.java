package core.com.udyogbodh;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ListActivity, so getListView and setListAdapter act on the layout's list; every task
 * below is an inner class that reads and writes this activity's fields directly instead of
 * receiving arguments.
 */
public class Delegates extends ListActivity {

    private static String url = "https://";
    private static String url_show_delegates = "/DelegatesList.php";
    /**
     * Key of the array in the full-list response; TAG_RESULT below has the same text but is used
     * to read the appointment response's status string.
     */
    private static final String TAG_PRODUCTS = "result";
    /**
     * Field names of one delegate object in the list responses; the same strings serve as HashMap
     * keys that each SimpleAdapter maps onto row view ids.
     */
    private static final String TAG_chrUID = "chrUID";
    private static final String TAG_chrFname = "chrFname";
    private static final String TAG_chrLname = "chrLname";
    private static final String TAG_chrMblno = "chrMblno";
    private static final String TAG_chrEmail = "chrEmail";
    private static final String TAG_chrBus_name = "chrBus_name";
    private static final String TAG_intMember_Id = "intMember_Id";
    private static final String TAG_intCat_Id = "intCat_Id";
    private static final String TAG_chrPlace = "chrPlace";
    private static final String TAG_chrChapter_name = "chrChapter_name";
    private static final String TAG_chrBus_WebSite = "chrBus_WebSite";
    /**
     * Each object in the BindDelegatesGrp array carries a Data string, which becomes a
     * second-spinner entry, and a Value string read alongside it.
     */
    private static final String TAG_VALUE = "Value";
    private static final String TAG_DATA = "Data";

    /**
     * Status key: the list loaders read it with getInt and compare it with 1, while the
     * notification response reads it as a string and compares it with "true" or "false".
     */
    private static final String TAG_SUCCESS = "Success";
    private static final String TAG_RESULT = "result";
    /**
     * Names of the arrays in the name-search, category-filter and spinner-feed responses, one per
     * task.
     */
    private static final String TAG_DELEGATELISTET = "SearchNameWiseDelegatesList";
    private static final String TAG_PRODUCTCAT = "CategoryWiseDelegatesList";
    private static final String TAG_DELEGATES = "BindDelegatesGrp";
    /**
     * Host read from the properties file in onCreate, before any endpoint URL is built.
     */
    private String ipAddress;
    private ClipboardManager myClipboard;
    /**
     * Full notification endpoint, built in onCreate from url_OtpNotification and used only by
     * CallSendNotisication.
     */
    private String NotificationUrl;
    private static String url_OtpNotification = "/sendNotification.php";

    ListView lv, lvShowDisplay, list;
    JSONParser jsonParser = new JSONParser();
    /**
     * delegatelist is created once in onCreate and appended to by LoadAllDelegates;
     * delegatelistCat is replaced by a new list on every LoadDelegateSubCategory run.
     */
    ArrayList<HashMap<String, String>> delegatelist, delegatelistCat;
    /**
     * Shared by every task: each one assigns the array it just parsed and reads it only inside the
     * loop that follows.
     */
    JSONArray products = null;
    /**
     * Created and shown in SendAppointment.onPreExecute and dismissed when that task ends.
     */
    private ProgressDialog pDialog;
    private Properties p;
    private AssetsPropertyReader assetsPropertyReader;
    private Context context;
    Button btnSearch, btnSendAppointment, btnShowProfile;
    /**
     * Texts of the last tapped row, copied in the list click listener; the profile intent reads
     * all of them, SendAppointment reads tvchrUID, and CallSendNotisication reads the names and
     * tvEmailId.
     */
    String tvDFirstName, tvDLastName, tvEmailId, tvMobileNo, tvchrUID, tvBus_name, tvMember_id, tvCat_id, tvChrPlace, tvChapterName, tvChrBus_WebSite;
    /**
     * Set by SearchThroughEdittext from the search field; FirstName is assigned only when a word
     * is found, so it keeps its earlier value otherwise.
     */
    String FirstName, LastName;

    private static String url_Search_delegates = "/BindDelegatesGrp.php";
    private static String url_subdelegate_delegates = "/CategoryWiseDelegatesList.php";
    private static String url_Search_ediitext = "/SearchNameWiseDelegates.php";
    /**
     * Full endpoint URLs, each assigned once in onCreate.
     */
    private String urlDelegates, urlsearchdelegate, urlsubcatdelegate, urlSearchEdittext;

    /**
     * Entries of the second spinner, replaced by a new list on every attachSpinnnerData run.
     */
    List<String> list1;
    Spinner spnSearchWise, spinner2;
    EditText etSerach;
    /**
     * strSearchWise is the text of the chosen search type; strSubCategories is the chosen
     * second-spinner text and starts empty, so the search button refuses to search until a
     * second-spinner item has been selected.
     */
    String strSearchWise, strSubCategories = "";
    ArrayList<HashMap<String, String>> delegateEdittextlist;
    /**
     * Static, so these persist across instances of the activity in the same process; read from the
     * "LoginUserInfo" preferences, where each default is the key name itself.
     */
    static String UserFirstName, UserLastName, UserID;
    /**
     * EmailID and LoginID come from "LoginData" with empty defaults, and LoginID is sent as the
     * appointment sender; the three appointment strings are filled from the dialog before
     * SendAppointment reads them.
     */
    static String EmailID, LoginID,strReason,strApptDate,strApptTime;
    private static String url_SendAppointment = "/SendAppointment.php";
    private String urlSendAppointMent;



    /**
     * Order matters: ipAddress must be read before the URLs are built, init must find the views
     * before setListener attaches to them, and delegatelist must exist before LoadAllDelegates
     * appends to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delegates);
        // Kept because the appointment Dialog is built inside a click listener, where this would
        // refer to the listener rather than the activity.
        context = this;
        setTitle("Delegates");
        // A failure loading the properties file is swallowed, so execution always continues on to
        // build the URLs.
        try {
            assetsPropertyReader = new AssetsPropertyReader(context);
            p = assetsPropertyReader.getProperties("MyStringsFile.properties"); // getting properties file
            ipAddress = p.getProperty("ipaddress");//getting ip property from file
        } catch (Exception e1) {
        }

        try {
            // A missing preference gives its key as the value, e.g. UserFirstName becomes "Fname".
            SharedPreferences sp = getApplicationContext().getSharedPreferences("LoginUserInfo", Context.MODE_PRIVATE);
            UserFirstName = sp.getString("Fname", "Fname");
            UserLastName = sp.getString("Lname", "Lname");
            UserID = sp.getString("chrUID", "chrUID");
            Log.i("==UserFirstName====" + UserFirstName, "==UserLastName===" + UserLastName + "===UserID====" + UserID);
        } catch (Exception e) {
        }
        urlDelegates = url + ipAddress + url_show_delegates;
        urlsearchdelegate = url + ipAddress + url_Search_delegates;
        urlsubcatdelegate = url + ipAddress + url_subdelegate_delegates;
        urlSearchEdittext = url + ipAddress + url_Search_ediitext;
        urlSendAppointMent = url + ipAddress + url_SendAppointment;
        NotificationUrl = url + ipAddress + url_OtpNotification;

        // One click listener on this list serves every adapter later set by the three list-loading
        // tasks.
        lv = getListView();

        // A different preference file from the one read above; LoginID from here becomes the
        // sender of appointments.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("LoginData", Context.MODE_PRIVATE);
        EmailID = sp.getString("EmailID", "");
        LoginID = sp.getString("LoginID", "");
        Log.i("===EmailID===" + EmailID + "==LoginID===" + LoginID, "======");


        // Reads the texts out of the clicked row's views rather than the adapter data, so the
        // fields hold exactly what the row displays, including a joined full name in tvDFirstName
        // for name-search results.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Log.i("============Clicked On item=========", "===" + id + "-===position==" + position);
                // getting values from selected ListItem
                final TextView showProfile = (TextView) view.findViewById(R.id.btnShowProfile);
                final TextView sendAppo = (TextView) view.findViewById(R.id.btnSendAppointment);

                tvDFirstName = ((TextView) view.findViewById(R.id.tvDFirstName)).getText().toString();
                tvDLastName = ((TextView) view.findViewById(R.id.tvDLastName)).getText().toString();
                tvEmailId = ((TextView) view.findViewById(R.id.tvEmailId)).getText().toString();
                tvMobileNo = ((TextView) view.findViewById(R.id.tvMobileNo)).getText().toString();
                tvchrUID = ((TextView) view.findViewById(R.id.tvchrUID)).getText().toString();
                tvBus_name = ((TextView) view.findViewById(R.id.tvBus_name)).getText().toString();
                tvMember_id = ((TextView) view.findViewById(R.id.tvMember_id)).getText().toString();
                tvCat_id = ((TextView) view.findViewById(R.id.tvCat_id)).getText().toString();
                tvChrPlace = ((TextView) view.findViewById(R.id.tvChrPlace)).getText().toString();
                tvChapterName = ((TextView) view.findViewById(R.id.tvChapterName)).getText().toString();
                tvChrBus_WebSite = ((TextView) view.findViewById(R.id.tvChrBus_WebSite)).getText().toString();

                showProfile.setTag(position);
                sendAppo.setTag(position);

                // Passes all eleven row texts to ShowProfile as extras named like the fields, so
                // the receiving screen must read those same names.
                showProfile.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        Log.i("-----btnShowProfile--", "=======;" + tvDLastName + "==" + tvEmailId);
                        Intent a = new Intent(getApplicationContext(), ShowProfile.class);

                        a.putExtra("tvDFirstName", tvDFirstName);
                        a.putExtra("tvDLastName", tvDLastName);
                        a.putExtra("tvEmailId", tvEmailId);
                        a.putExtra("tvMobileNo", tvMobileNo);
                        a.putExtra("tvchrUID", tvchrUID);
                        a.putExtra("tvBus_name", tvBus_name);
                        a.putExtra("tvMember_id", tvMember_id);
                        a.putExtra("tvCat_id", tvCat_id);
                        a.putExtra("tvChrPlace", tvChrPlace);
                        a.putExtra("tvChapterName", tvChapterName);
                        a.putExtra("tvChrBus_WebSite", tvChrBus_WebSite);

                        startActivity(a);

                    }
                });

                // Builds a new dialog on every click; its send button checks the reason first,
                // then both date and time, and shows a separate toast for each missing part.
                sendAppo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        final Dialog d = new Dialog(context);
                        d.setContentView(R.layout.sendappointmentuser);
                        final EditText etReason = (EditText) d.findViewById(R.id.etReason);
                        final EditText etApptDate = (EditText) d.findViewById(R.id.etApptDate);
                        final EditText etApptTime = (EditText) d.findViewById(R.id.etApptTime);
                        Log.i("===strApptDate=====" + strApptDate, "===strApptTime=====" + strApptTime);
                        Button btnSendAppointment = (Button) d.findViewById(R.id.btnSendAppointment);
                        btnSendAppointment.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {


                                // Example: reason "Meeting" with an empty date shows "Please ,Fill
                                // All Information..." and leaves the dialog open; an empty reason
                                // shows "Please ,Enter Reason..." whatever the date and time hold.
                                if (etReason.getText().toString().length() > 0) {
                                    if (etApptDate.getText().toString().length() > 0 && etApptTime.getText().toString().length() > 0) {

                                        Log.i("==etReason========", "====" + etReason.getText().toString());
                                        // The click already arrives on the UI thread, where
                                        // runOnUiThread runs the Runnable at once; the three
                                        // statics are set before SendAppointment starts because
                                        // its doInBackground reads them.
                                        runOnUiThread(new Runnable() {
                                            public void run() {


                                                strReason = etReason.getText().toString();
                                                strApptDate = etApptDate.getText().toString();
                                                strApptTime = etApptTime.getText().toString();
                                                Log.i("======setListener=====RegistratioProcess=====", "========btnSendOTP====");


                                                Log.i("======strApptDate=====RegistratioProcess=====" + strApptDate, "========strApptTime====" + strApptTime);
                                                // AsyncTask instances run only once, so each send
                                                // creates a new task.
                                                new SendAppointment().execute();
                                                d.dismiss();


                                            }
                                        });


                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please ,Fill All Information...", Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), "Please ,Enter Reason...", Toast.LENGTH_LONG).show();
                                }


                            }
                        });
                        d.show();

                    }
                });
            }
        });
        // init must run first because setListener attaches listeners to the views init finds.
        init();
        setListener();

        // Created once here before LoadAllDelegates appends to it; later runs of that task would
        // append to the same list.
        delegatelist = new ArrayList<HashMap<String, String>>();
        new LoadAllDelegates().execute();


    }

    /**
     * Wires the search button and both spinners into a chain: a search-type choice fetches
     * second-spinner entries, and a second-spinner choice reloads the list for that value.
     */
    private void setListener() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both the search text and a second-spinner choice are required; e.g. text "ab"
                // with no choice shows only the category toast, and with both missing both toasts
                // appear one after the other.
                if (etSerach.getText().toString().length() > 0 && strSubCategories.length() > 0) {
                    Log.i("  new SearchThroughEdittext().execute();==", "");
                    new SearchThroughEdittext().execute();
                } else {
                    try {
                        if (strSubCategories.length() == 0) {
                            Toast.makeText(getApplicationContext(), "Please ,Select Category...", Toast.LENGTH_LONG).show();
                        }
                        if (etSerach.getText().toString().length() == 0) {
                            Toast.makeText(getApplicationContext(), "Please ,Enter Data to Search...", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                    }

                }

            }
        });

        etSerach.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Android spinners report their initial selection, so position 0 ("Select") can also pass
        // through this handler and start a request with chrType "Select".
        spnSearchWise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // The field is set before the task starts because attachSpinnnerData reads it when
                // it runs, not when it is created.
                strSearchWise = arg0.getItemAtPosition(position).toString();
                Toast.makeText(getApplicationContext(), "Search Wise : " + strSearchWise, Toast.LENGTH_SHORT).show();
                // A new task per selection, since an AsyncTask instance can execute only once.
                new attachSpinnnerData().execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {


                // Set before LoadDelegateSubCategory starts because that task reads it as
                // chrSearchFrom; a non-empty value also satisfies the search button's category
                // check.
                strSubCategories = adapterView.getItemAtPosition(i).toString();
                String spinnerPosition = String.valueOf(spinner2.getSelectedItemId());
                Log.i("====adapterView.getItemAtPosition(position).toString();===", "===" + strSubCategories);
                Log.i("====adapterView.getItemAtPosition(position).toString();===", "===" + spinnerPosition);
                new LoadDelegateSubCategory().execute();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Result code 100 restarts this screen by finishing and relaunching the same intent, which
     * reloads the full delegate list from onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 100) {
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
        }

    }

    /**
     * Looks up the views and fills the first spinner with fixed entries; the chosen entry's text,
     * not its position, is what gets sent to the server.
     */
    private void init() {
        spnSearchWise = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        etSerach = (EditText) findViewById(R.id.etSerach);
        btnSearch = (Button) findViewById(R.id.btnSearch);

        List<String> list = new ArrayList<String>();
        // Position 0 is a prompt entry, but when selected it is still sent as chrType like any
        // other entry.
        list.add("Select");
        list.add("Category");
        list.add("Member");
        list.add("Place");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSearchWise.setAdapter(dataAdapter);

    }

    private void ShowProfile(String tvDFirstName, String tvDLastName,
                             String tvEmailId, String tvMobileNo, String tvchrUID,
                             String tvBus_name, String tvMember_id, String tvCat_id,
                             String tvChrPlace, String tvChapterName, String tvChrBus_WebSite) {

    }


    /**
     * Posts a notification to the last tapped delegate: chrEmail is their e-mail and chrOtp a
     * message naming them, e.g. tapped names "A" and "B" give "You have got new notification from
     * A B".
     */
    class CallSendNotisication extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {

            String Name = " ";

            try {
                // Joins the tapped row's first and last name with one space.
                Name = tvDFirstName + " " + tvDLastName;
            } catch (Exception e) {
            }

            String strEmail = tvEmailId, strOPT = Name;
            Log.i("chrEmail==" + strEmail + "==chrOtp==" + strOPT, "======");
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("chrEmail", strEmail));
            // The message text reuses the chrOtp parameter name expected by the endpoint.
            params.add(new BasicNameValuePair("chrOtp", "You have got new notification from " + strOPT));
            params.add(new BasicNameValuePair("chrTitle", "New Notifiation..."));

            // getting JSON Object
            JSONObject json = jsonParser.makeHttpRequest(NotificationUrl, "POST",
                    params);

            // check log cat for response
            Log.d("Create Response", json.toString());


            try {
                // Only "true" and "false" are just logged; any other string shows "Invalid
                // ........" on the UI thread, and a missing key throws into the catch, which only
                // prints the trace.
                String success = json.getString(TAG_SUCCESS);

                if (success.equalsIgnoreCase("true")) {
                    Log.i("==123===Successfully OTP ===", "===true=====");
                    Log.i("==123===Successfully OTP =success==", "===true=====" + success);

                } else if (success.equalsIgnoreCase("false")) {
                    Log.i("=====false OTP ===", "===false=====");

                } else

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Invalid ........", Toast.LENGTH_LONG).show();
                        }
                    });

            } catch (JSONException e1) {
                e1.printStackTrace();
            }


            return null;


        }

        @Override
        protected void onPostExecute(String file_url) {


        }

    }


    /**
     * Fetches the second-spinner entries for the chosen search type: posts chrType, and on status
     * 1 collects the Data string of each BindDelegatesGrp element into list1 and installs it as
     * spinner2's adapter.
     */
    class attachSpinnnerData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {

            Log.i("===strSearchWise====doInBackground==", "=====" + "strSearchWise====" + strSearchWise);
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The search type's visible text, e.g. "Place", is the only parameter.
            params.add(new BasicNameValuePair("chrType", strSearchWise));
            JSONObject json = jsonParser.makeHttpRequest(urlsearchdelegate, "POST", params);
            Log.i("===urlsearchdelegate======", "=====" + "urlsearchdelegate====" + urlsearchdelegate);
            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            // A new list each run, so entries from an earlier search type never remain in the
            // second spinner.
            list1 = new ArrayList<String>();

            // Diagnostic only; a missing array here is caught and printed, and parsing below still
            // runs.
            try {
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_DELEGATES).length());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }


            try {

                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    Log.i("== In Success=====", "=success == 1===TAG_DELEGATES==");
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_DELEGATES);
                    Log.i("==[products.length()]==", "======" + products.length());
                    Log.i("==[products.length()]==", "======" + products);
                    String[] entries = new String[products.length()];
                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {

                        JSONObject obj = products.getJSONObject(i);

                        // Storing each json item in variable
                        String chrData = obj.getString(TAG_DATA);
                        // Every element must carry both Data and Value; a missing key throws and
                        // the catch abandons the whole batch before the adapter is set.
                        String chrValue = obj.getString(TAG_VALUE);


                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_DATA, chrData);
                        map.put(TAG_VALUE, chrValue);

                        Log.i("==Success===chrData==" + chrData + "==chrValue=====" + chrValue, "=========");


                        // Drop down
                        list1.add(chrData);

                    }

                    // Array Adapter
                    ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
                            Delegates.this, android.R.layout.simple_spinner_item,
                            list1);
                    dataAdapter1
                            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data to spinners
                    final ArrayAdapter<String> finalDataAdapter = dataAdapter1;
                    // The adapter is built on the worker thread, but setting it on spinner2 must
                    // happen on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            spinner2.setAdapter(finalDataAdapter);
                        }
                    });


                } else {
                    // no products found
                    Log.i("False attach data to spinner===", "=======");
                    // A status other than 1 shows "Failed..." and leaves the second spinner's old
                    // entries in place.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Failed...", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }


    /**
     * Background Async Task to load the delegates of the selected sub category
     */
    class LoadDelegateSubCategory extends AsyncTask<String, String, String> {

        /**
         * No setup; no progress dialog is shown while the list loads.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * getting All products from url
         */
        protected String doInBackground(String... args) {
            // A new list each run, so when the status is not 1 or parsing fails at once, the list
            // is replaced by an empty one.
            delegatelistCat = new ArrayList<HashMap<String, String>>();
            Log.i("====LoadDelegateSubCategory===", "====LoadDelegateSubCategory=");
            Log.i("chrSearchFor====" + strSearchWise + "====" + "chrSearchFrom==" + strSubCategories, "======");
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Sends the chosen search type and the chosen value, e.g. chrSearchFor "Place" and
            // chrSearchFrom the place name picked in spinner2.
            params.add(new BasicNameValuePair("chrSearchFor", strSearchWise));
            params.add(new BasicNameValuePair("chrSearchFrom", strSubCategories));


            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlsubcatdelegate, "POST",
                    params);
            Log.i("===urlsubcatdelegate======", "=====" + "urlsubcatdelegate====" + urlsubcatdelegate);
            Log.d("All Products: ", json.toString());

            // Diagnostic only; a missing CategoryWiseDelegatesList array is caught here, and the
            // status check below still runs.
            try {
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_PRODUCTCAT).length());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // Each object must hold all eleven keys; a missing one throws, the catch ends the
            // loop, and only the rows parsed before it are shown.
            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);
                if (success == 1) {
                    Log.i("====LoadDelegateSubCategory===", "==success==LoadDelegateSubCategory=");
                    products = json.getJSONArray(TAG_PRODUCTCAT);


                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        Log.i("=====products.length()===============", "=====products.length()==========" + products.length());
                        Log.i("=====products.length()===============", "=====products.length()==========");
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String StrchrUID = c.getString(TAG_chrUID);
                        String StrchrFname = c.getString(TAG_chrFname);
                        String StrchrLname = c.getString(TAG_chrLname);
                        String StrchrMblno = c.getString(TAG_chrMblno);
                        String StrchrEmail = c.getString(TAG_chrEmail);
                        String StrchrBus_name = c.getString(TAG_chrBus_name);
                        String StrintMember_Id = c.getString(TAG_intMember_Id);
                        String StrintCat_Id = c.getString(TAG_intCat_Id);
                        String StrchrPlace = c.getString(TAG_chrPlace);
                        String StrchrChapter_name = c.getString(TAG_chrChapter_name);
                        String StrchrBus_WebSite = c.getString(TAG_chrBus_WebSite);


                        Log.i("chrUID=" + StrchrUID + "=Fname==" + StrchrFname + "==Lname====" + StrchrLname, "====");

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_chrUID, StrchrUID);
                        map.put(TAG_chrFname, StrchrFname);
                        map.put(TAG_chrLname, StrchrLname);
                        map.put(TAG_chrMblno, StrchrMblno);
                        map.put(TAG_chrEmail, StrchrEmail);
                        map.put(TAG_chrBus_name, StrchrBus_name);
                        map.put(TAG_intMember_Id, StrintMember_Id);
                        map.put(TAG_intCat_Id, StrintCat_Id);
                        map.put(TAG_chrPlace, StrchrPlace);
                        map.put(TAG_chrChapter_name, StrchrChapter_name);
                        map.put(TAG_chrBus_WebSite, StrchrBus_WebSite);


                        // adding map to arraylist
                        delegatelistCat.add(map);

                    }


                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task show the loaded delegates
         **/
        protected void onPostExecute(String file_url) {
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // onPostExecute already runs on the UI thread, so runOnUiThread executes this at
                // once; the keys and view ids pair up by position, so both arrays must keep the
                // same order.
                public void run() {

                    // Seperating all attributes of Listview with Listview_id
                    SimpleAdapter adapter = new SimpleAdapter(Delegates.this, delegatelistCat, R.layout.delegatelist,
                            new String[]{TAG_chrUID, TAG_chrFname, TAG_chrLname,
                                    TAG_chrMblno, TAG_chrEmail, TAG_chrBus_name,
                                    TAG_intMember_Id, TAG_intCat_Id, TAG_chrPlace,
                                    TAG_chrChapter_name, TAG_chrBus_WebSite}, new int[]{
                            R.id.tvchrUID, R.id.tvDFirstName, R.id.tvDLastName,
                            R.id.tvMobileNo, R.id.tvEmailId, R.id.tvBus_name,
                            R.id.tvMember_id, R.id.tvCat_id,
                            R.id.tvChrPlace, R.id.tvChapterName,
                            R.id.tvChrBus_WebSite});
                    // Replaces whatever list is showing, so the latest finishing task decides what
                    // the user sees.
                    setListAdapter(adapter);

                }
            });

        }
    }

    /**
     * Background Async Task to search delegates by the name typed in the search field
     */
    class SearchThroughEdittext extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * getting All products from url
         */
        protected String doInBackground(String... args) {
            // A new list each run, so a failed or empty search clears the list.
            delegateEdittextlist = new ArrayList<HashMap<String, String>>();

            // FirstName is the first run of word characters in the field: for "ab cd ef" it is
            // "ab", and for "  ab" it is also "ab".
            try {
                String str = etSerach.getText().toString();
                Log.i("===etSerach.getText().toString();=====", "=====" + str);
                // \w covers letters, digits and underscore, so punctuation splits a name: "o'x"
                // gives the first word "o".
                String regex = "\\w+"; //regular expression
                Pattern p = Pattern.compile(regex); // create pattern
                Matcher m = p.matcher(str); //matches pattern to string
                if (m.find()) { //takes the first occurrence of pattern
                    System.out.println(m.group());
                    FirstName = m.group();
                    Log.i("===FirstName===" + FirstName, "======");

                }
            } catch (Exception e1) {

            }
            try {
                String name = etSerach.getText().toString();
                // Reset every run, so a one-word search always sends an empty last name.
                LastName = "";
                // Only with a space does the loop run, keeping the last word found: "ab cd ef"
                // gives "ef", and " ab" gives "ab", the same word as FirstName.
                if (name.contains(" ")) {
                    Log.i("===etSerach.getText().toString();=====", "=====" + name);
                    Pattern pt = Pattern.compile("\\w+"); //create a pattern which will match only word character, using regex
                    Matcher mt = pt.matcher(name); //match the pattern with name string
                    // the last matched word becomes the last name
                    while (mt.find()) {
                        System.out.println(mt.group());
                        LastName = mt.group();
                        Log.i("===LastName===" + LastName, "======");
                    }
                }
            } catch (Exception e) {

            }

            Log.i("===strSubCategories==", "===" + strSubCategories);
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            Log.i("===FirstName===", "===========" + FirstName);
            Log.i("===LastName===", "===========" + LastName);
            Log.i("===strSubCategories===", "===========" + strSubCategories);

            // Sends the derived first and last name with the chosen second-spinner value as the
            // category.
            params.add(new BasicNameValuePair("chrFname", FirstName));
            params.add(new BasicNameValuePair("chrLname", LastName));
            params.add(new BasicNameValuePair("SearchCategory", strSubCategories));


            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlSearchEdittext, "POST",
                    params);
            Log.i("===urlSearchEdittext======", "=====" + "urlSearchEdittext====" + urlSearchEdittext);
            Log.d("All Products: ", json.toString());

            // Diagnostic only; a missing SearchNameWiseDelegatesList array is caught here, and the
            // status check below still runs.
            try {
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_DELEGATELISTET).length());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);
                Log.i("====success==", "==" + success);
                // Status 1 is required; any other value leaves delegateEdittextlist empty and the
                // list cleared.
                if (success == 1) {
                    Log.i("==IN ==success==", "==" + success);

                    products = json.getJSONArray(TAG_DELEGATELISTET);


                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {


                        JSONObject c = products.getJSONObject(i);


                        // Storing each json item in variable
                        String StrchrUID = c.getString(TAG_chrUID);
                        // First and last name are joined under the chrFname key and no chrLname
                        // entry is put, so e.g. "ab" and "cd" give a first-name view showing "ab
                        // cd", which a later row tap copies into tvDFirstName.
                        String StrchrFname = c.getString(TAG_chrFname) + " " + c.getString(TAG_chrLname);
                        String StrchrMblno = c.getString(TAG_chrMblno);
                        String StrchrEmail = c.getString(TAG_chrEmail);
                        String StrchrBus_name = c.getString(TAG_chrBus_name);
                        String StrintMember_Id = c.getString(TAG_intMember_Id);
                        String StrintCat_Id = c.getString(TAG_intCat_Id);
                        String StrchrPlace = c.getString(TAG_chrPlace);
                        String StrchrChapter_name = c.getString(TAG_chrChapter_name);
                        String StrchrBus_WebSite = c.getString(TAG_chrBus_WebSite);

                        Log.i("===chrUID==", "====" + StrchrUID);
                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_chrUID, StrchrUID);
                        map.put(TAG_chrFname, StrchrFname);
                        map.put(TAG_chrMblno, StrchrMblno);
                        map.put(TAG_chrEmail, StrchrEmail);
                        map.put(TAG_chrBus_name, StrchrBus_name);
                        map.put(TAG_intMember_Id, StrintMember_Id);
                        map.put(TAG_intCat_Id, StrintCat_Id);
                        map.put(TAG_chrPlace, StrchrPlace);
                        map.put(TAG_chrChapter_name, StrchrChapter_name);
                        map.put(TAG_chrBus_WebSite, StrchrBus_WebSite);


                        // adding map to arraylist
                        delegateEdittextlist.add(map);

                    }


                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task show the found delegates
         **/
        protected void onPostExecute(String file_url) {
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // Same key-to-view pairing as the other list tasks; the chrLname key finds no
                // entry in these maps.
                public void run() {

                    // Seperating all attributes of Listview with Listview_id
                    SimpleAdapter adapter = new SimpleAdapter(Delegates.this, delegateEdittextlist, R.layout.delegatelist,
                            new String[]{TAG_chrUID, TAG_chrFname, TAG_chrLname,
                                    TAG_chrMblno, TAG_chrEmail, TAG_chrBus_name,
                                    TAG_intMember_Id, TAG_intCat_Id, TAG_chrPlace,
                                    TAG_chrChapter_name, TAG_chrBus_WebSite}, new int[]{
                            R.id.tvchrUID, R.id.tvDFirstName, R.id.tvDLastName,
                            R.id.tvMobileNo, R.id.tvEmailId, R.id.tvBus_name,
                            R.id.tvMember_id, R.id.tvCat_id,
                            R.id.tvChrPlace, R.id.tvChapterName,
                            R.id.tvChrBus_WebSite});
                    // Replaces whatever list is showing with the search results.
                    setListAdapter(adapter);

                }
            });

        }
    }


    /**
     * Background Async Task to Load all delegates by making HTTP Request
     */
    class LoadAllDelegates extends AsyncTask<String, String, String> {

        /**
         * No setup; the request itself starts in doInBackground.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * getting All products from url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();


            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(urlDelegates, "POST",
                    params);
            Log.i("===urlDelegates======", "=====" + "urlDelegates====" + urlDelegates);
            Log.d("All Products: ", json.toString());

            // Diagnostic only; a missing result array is caught here, and the status check below
            // still runs.
            try {
                Log.d("===json.getJSONArray(TAG_PRODUCTS);==", "====" + json.getJSONArray(TAG_PRODUCTS).length());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);
                // Status 1 is required before rows are read; otherwise delegatelist stays as it
                // was and the adapter shows it unchanged.
                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_PRODUCTS);


                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {


                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String StrchrUID = c.getString(TAG_chrUID);
                        String StrchrFname = c.getString(TAG_chrFname);
                        String StrchrLname = c.getString(TAG_chrLname);
                        String StrchrMblno = c.getString(TAG_chrMblno);
                        String StrchrEmail = c.getString(TAG_chrEmail);
                        String StrchrBus_name = c.getString(TAG_chrBus_name);
                        String StrintMember_Id = c.getString(TAG_intMember_Id);
                        String StrintCat_Id = c.getString(TAG_intCat_Id);
                        String StrchrPlace = c.getString(TAG_chrPlace);
                        String StrchrChapter_name = c.getString(TAG_chrChapter_name);
                        String StrchrBus_WebSite = c.getString(TAG_chrBus_WebSite);


                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_chrUID, StrchrUID);
                        map.put(TAG_chrFname, StrchrFname);
                        map.put(TAG_chrLname, StrchrLname);
                        map.put(TAG_chrMblno, StrchrMblno);
                        map.put(TAG_chrEmail, StrchrEmail);
                        map.put(TAG_chrBus_name, StrchrBus_name);
                        map.put(TAG_intMember_Id, StrintMember_Id);
                        map.put(TAG_intCat_Id, StrintCat_Id);
                        map.put(TAG_chrPlace, StrchrPlace);
                        map.put(TAG_chrChapter_name, StrchrChapter_name);
                        map.put(TAG_chrBus_WebSite, StrchrBus_WebSite);


                        // adding map to arraylist
                        delegatelist.add(map);

                    }


                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task show the loaded delegates
         **/
        protected void onPostExecute(String file_url) {
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                public void run() {

                    // Seperating all attributes of Listview with Listview_id
                    SimpleAdapter adapter = new SimpleAdapter(Delegates.this, delegatelist, R.layout.delegatelist,
                            new String[]{TAG_chrUID, TAG_chrFname.trim(), TAG_chrLname,
                                    TAG_chrMblno, TAG_chrEmail.trim(), TAG_chrBus_name,
                                    TAG_intMember_Id, TAG_intCat_Id, TAG_chrPlace,
                                    TAG_chrChapter_name, TAG_chrBus_WebSite}, new int[]{
                            R.id.tvchrUID, R.id.tvDFirstName, R.id.tvDLastName,
                            R.id.tvMobileNo, R.id.tvEmailId, R.id.tvBus_name,
                            R.id.tvMember_id, R.id.tvCat_id,
                            R.id.tvChrPlace, R.id.tvChapterName,
                            R.id.tvChrBus_WebSite});
                    Log.i("========delegatelist=============", "===================" + delegatelist);
                    // Shows the full list; a later filter or search task replaces this adapter.
                    setListAdapter(adapter);

                }
            });

        }
    }

    /**
     * Sends an appointment request from the logged-in user to the last tapped delegate, then
     * reports the outcome with a toast keyed on the response's "result" string.
     */
    class SendAppointment extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog blocks the screen until the request finishes; onPostExecute
            // dismisses it whatever the outcome.
            pDialog = new ProgressDialog(Delegates.this);
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // The current date as yyyy-MM-dd and the current time on a 12-hour clock with an AM/PM
            // marker are only logged, not sent.
            String date = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());
            Date now = new Date();
            String currentDateTimeString = new SimpleDateFormat("hh:mm a").format(now);


            Log.i("====date=====", "=======" + date + "===currentDateTimeString==" + currentDateTimeString);
            Log.i("====LoginID=====", "=======" + LoginID + "===tvchrUID==" + tvchrUID + "===strReason==" + strReason);


            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The action flag is always "0" for this request.
            params.add(new BasicNameValuePair("actionflag", "0"));
            params.add(new BasicNameValuePair("chrSenderId", LoginID));
            // The receiver is the chrUID text of the most recently tapped row, read when this task
            // runs.
            params.add(new BasicNameValuePair("chrRecieverId", tvchrUID));
            params.add(new BasicNameValuePair("chrSenderReason", strReason));
            params.add(new BasicNameValuePair("chrAptDt", strApptDate));
            params.add(new BasicNameValuePair("chrAptTime", strApptTime));

            Log.i("===============", "====LoginID==+" + LoginID + "==tvchrUID====" + tvchrUID + "===strReason==" + strReason);
            Log.i("===============", "====strApptDate==+" + strApptDate + "==strApptTime====" + strApptTime + "===");
            JSONObject json = jsonParser.makeHttpRequest(urlSendAppointMent, "POST",
                    params);
            Log.i("======urlSendAppointMent=====", "====" + urlSendAppointMent);

            // check log cat for response
            Log.d("Create Response", json.toString());

            try {
                // This response is read through "result", not "Success"; a missing key jumps to
                // the catch, which closes the dialog.
                String success = json.getString(TAG_RESULT);
                Log.i("===success1=", "-===success===" + success);
                // "true" shows success and starts the notification, "false" and "notmatch" show
                // their own failure toasts, and any other string shows nothing.
                if (success.equalsIgnoreCase("true")) {

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Appointment Sent Successfully", Toast.LENGTH_LONG).show();
                            Log.i("===tvEmailId==", "=============Notification==" + tvEmailId);
                            // Started from the UI thread; the new task reads tvEmailId and the
                            // names when it runs, so tapping another row in between changes the
                            // recipient.
                            new CallSendNotisication().execute();
                        }
                    });


                    pDialog.dismiss();

                } else if (success.equalsIgnoreCase("false")) {
                    pDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Appointment Sending Failed ", Toast.LENGTH_LONG).show();
                        }
                    });



                } else if (success.equalsIgnoreCase("notmatch")) {
                    pDialog.dismiss();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Invalid ........", Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } catch (JSONException e1) {
                pDialog.dismiss();
                e1.printStackTrace();

            }

            return null;
        }

        /**
         * Runs on the UI thread after every branch, so the dialog also closes when the result
         * string matched none of the cases.
         */
        @Override
        protected void onPostExecute(String result) {

            pDialog.dismiss();

        }


    }


}
