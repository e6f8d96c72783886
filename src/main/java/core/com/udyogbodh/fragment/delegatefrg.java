/*
 * Shows a list of delegates fetched from a server as JSON, and lets the user narrow it by a
 * search-type spinner, a dependent value spinner or a typed name. onCreateView reads the server
 * address from a properties asset and the logged-in user from shared preferences, then builds the
 * endpoint URLs. onActivityCreated starts the full load and wires the listeners. The three
 * list-loading tasks post form fields through jsonParser on a background thread, turn each
 * returned delegate into a map and bind those maps to the list in onPostExecute. Static fields
 * such as strSearchWise, strSubCategories and LoginID carry the user's choices and identity from
 * listener callbacks into those tasks.
 */
package core.com.udyogbodh.fragment;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import core.com.udyogbodh.R;
import core.com.udyogbodh.SendAppointMentDate;
import core.com.udyogbodh.ShowProfile;
import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.utils.NetworkUtility;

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

/*
 * Delegate List Page.................
 */
public class delegatefrg extends ListFragment {

	/**
	 * Every task in this class shares this one parser; makeHttpRequest is called with a full URL,
	 * "POST" and a list of name/value pairs, and its JSONObject result is read directly.
	 */
	JSONParser jsonParser = new JSONParser();

	/**
	 * Only btnSearch is assigned; the row click listener declares its own local TextViews with the
	 * other two names.
	 */
	Button btnSearch, btnShowProfile, btnSendAppointment;
	// url to get all DELEGATES list
	private static String url = "https://";
	private static String url_show_delegates = "/DelegatesList.php";// get all DELEGATES
	/**
	 * Returns the values for spinner2 that belong to the search type chosen in spinner1.
	 */
	private static String url_Search_delegates = "/BindDelegatesGrp.php";// which data attach to spinner2
	/**
	 * Returns the delegates that match the spinner1 type and spinner2 value.
	 */
	private static String url_subdelegate_delegates = "/CategoryWiseDelegatesList.php";
	/**
	 * Returns the delegates that match a first and last name parsed from the search box.
	 */
	private static String url_Search_ediitext = "/SearchNameWiseDelegates.php";
	/**
	 * Receives a new appointment from the logged-in user to the delegate in the last tapped row.
	 */
	private static String url_SendAppointment = "/SendAppointment.php";
	/**
	 * Holds the text of the spinner1 choice: "Select", "Category", "Member" or "Place". It is
	 * static, so every instance of this fragment shares the latest choice.
	 */
	static String strSearchWise;
	/**
	 * Holds the text of the spinner2 choice. The name search overwrites it with a single space
	 * whenever spinner1 is on "Select".
	 */
	static String strSubCategories;

	/**
	 * These URLs stay unset until onCreateView runs, so no task can be started before the view
	 * exists.
	 */
	private String urlDelegates;
	private String urlsearchdelegate;
	private String urlsubcatdelegate;

	/**
	 * Read from the "LoginUserInfo" preferences, with each default equal to its key name. Here
	 * they are only written to the log.
	 */
	static String UserFirstName, UserLastName, UserID;

	// JSON Node names
	private static final String TAG_PRODUCTS = "result";
	/**
	 * The list tasks read this key as an int and treat 1 as success. The notification task reads
	 * it as a string and compares it with "true" and "false".
	 */
	private static final String TAG_SUCCESS = "Success";
	/**
	 * The JSON array that carries spinner2's Data/Value pairs.
	 */
	private static final String TAG_DELEGATES = "BindDelegatesGrp";
	private static final String TAG_DATA = "Data";
	private static final String TAG_VALUE = "Value";

	/**
	 * The array key for the category-wise result. Each endpoint names its delegate array
	 * differently, so every task uses its own key.
	 */
	private static final String TAG_PRODUCTCAT = "CategoryWiseDelegatesList";
	/**
	 * The array key for the name-search result.
	 */
	private static final String TAG_DELEGATELISTET = "SearchNameWiseDelegatesList";

	/**
	 * It has the same text as TAG_PRODUCTS, but SendAppointment reads it as a status string, not
	 * as an array.
	 */
	private static final String TAG_RESULT = "result";

	/**
	 * Holds the last array parsed by any task. Every run overwrites it.
	 */
	JSONArray products = null;
	/**
	 * Shared by the tasks that show progress. Each new task replaces the reference, so every later
	 * dismiss acts on the newest dialog.
	 */
	private ProgressDialog pDialog;
	/**
	 * spinner1 picks the search type, and spinner2 is refilled with that type's values.
	 */
	Spinner spnSearchWise, spinner2;
	EditText etSerach;
	ListView lv;

	// Delegates Detail KEY
	private static final String TAG_chrUID = "chrUID";
	/**
	 * In the list maps this key holds the full name, first and last joined by a space, not only
	 * the first name.
	 */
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

	// Get After login set shared preferance
	static String LoginID;
	/**
	 * FirstName and LastName are parsed from the search box by SearchThroughEdittext, not read
	 * from the login. EmailID comes from the "LoginData" preferences.
	 */
	static String FirstName, LastName, EmailID;
	/**
	 * strFirstName and strLastName make up the sender name in the notification message.
	 */
	String strEmailID, strLoginID, strFirstName, strLastName;
	/**
	 * These hold the visible texts of the last tapped row. The profile and appointment buttons and
	 * both sending tasks read them when they run, not when the row is tapped.
	 */
	String tvBus_name, tvCat_id, tvChapterName, tvChrBus_WebSite, tvChrPlace,
			tvMember_id, tvchrUID, tvDFirstName, tvDLastName, tvEmailId,
			tvMobileNo;
	ListView list;
	/**
	 * This and urlSendAppointMent below are built in onCreateView in the same way as the other
	 * endpoint URLs.
	 */
	private String urlSearchEdittext;

	// Sendappointment
	private String urlSendAppointMent;
	/**
	 * SendAppointment posts these as chrAptDt, chrAptTime and chrSenderReason.
	 */
	static String strApptDate, strApptTime, strReason;
	ListView lvShowDisplay;
	/**
	 * Built from the notification path in onCreateView and used only by CallSendNotisication.
	 */
	private String NotificationUrl;
	private static String url_OtpNotification = "/sendNotification.php";

	/**
	 * The properties loaded from the asset file; only the "ipaddress" entry is read.
	 */
	private Properties p;
	private AssetsPropertyReader assetsPropertyReader;
	private String ipAddress;
	/**
	 * The hosting activity, kept from onCreate. Adapters, dialogs, toasts, intents and the network
	 * check all use it.
	 */
	private Context context;
	public static final String EXTRA_MESSAGE = "core.com.scgt";
	TextView tvDelegateLink;
	/**
	 * The Data texts for spinner2, rebuilt from scratch by each attachSpinnnerData run.
	 */
	List<String> list1;
	/**
	 * Each list-loading task has its own list, so switching between full list, category list and
	 * name search always binds fresh data.
	 */
	ArrayList<HashMap<String, String>> delegatelist, delegatelistCat,
			delegateEdittextlist;
	private ClipboardManager myClipboard;

	/**
	 * This runs before onCreateView, so context is ready when the asset reader, the preferences
	 * and the adapters need it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

	}

	/**
	 * Inflates the layout, finds the controls, fills spinner1 and reads the server address and
	 * login values. It must finish before onActivityCreated, which uses these controls and URLs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.delegatefrg, container, false);

		spnSearchWise = (Spinner) rootView.findViewById(R.id.spinner1);
		spinner2 = (Spinner) rootView.findViewById(R.id.spinner2);
		etSerach = (EditText) rootView.findViewById(R.id.etSerach);
		btnSearch = (Button) rootView.findViewById(R.id.btnSearch);

		// Any failure here is swallowed, and ipAddress keeps whatever value it had.
		try {
			assetsPropertyReader = new AssetsPropertyReader(context);
			p = assetsPropertyReader.getProperties("MyStringsFile.properties");
			ipAddress = p.getProperty("ipaddress");
		} catch (Exception e) {
		}

		// attach spinnere data
		try {
			// Position 0, "Select", is the reset entry: choosing it empties spinner2 and reloads
			// the full list. The other three entries are sent to the server as the search type.
			List<String> list = new ArrayList<String>();
			list.add("Select");
			list.add("Category");
			list.add("Member");
			list.add("Place");
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item, list);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spnSearchWise.setAdapter(dataAdapter);
		} catch (Exception e) {
		}

		try {
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences prefs = context.getSharedPreferences(
					"LoginUserInfo", 0);
			UserFirstName = prefs.getString("Fname", "Fname");
			UserLastName = prefs.getString("Lname", "Lname");
			UserID = prefs.getString("chrUID", "chrUID");

			Log.i("==UserFirstName====" + UserFirstName, "==UserLastName==="
					+ UserLastName + "===UserID====" + UserID);
		} catch (Exception e) {
		}

		try {
			// LoginID from this file is sent as the user id by the full-list, category and
			// appointment requests. An empty default means an empty id is posted.
			SharedPreferences prefs = context.getSharedPreferences(
					"LoginData", 0);
			EmailID = prefs.getString("EmailID", "");
			LoginID = prefs.getString("LoginID", "");

			// The same preferences file is read a second time into the instance fields used for
			// the notification sender's name.
			SharedPreferences prefs1 = context.getSharedPreferences(
					"LoginData", 0);
			strLoginID = prefs1.getString("LoginID", "");
			strEmailID = prefs1.getString("EmailID", "");
			strFirstName = prefs1.getString("FName", "");
			strLastName = prefs1.getString("LName", "");
			Log.i("===EmailID===" + EmailID + "==LoginID===" + LoginID,
					"======");
		} catch (Exception e) {
		}
		// url call for show all delegates
		urlDelegates = url + ipAddress + url_show_delegates;
		// Each URL concatenates the prefix, the address read above and a path, so these lines must
		// run after the properties are loaded.
		urlsearchdelegate = url + ipAddress + url_Search_delegates;
		urlsubcatdelegate = url + ipAddress + url_subdelegate_delegates;
		urlSearchEdittext = url + ipAddress + url_Search_ediitext;
		urlSendAppointMent = url + ipAddress + url_SendAppointment;
		NotificationUrl = url + ipAddress + url_OtpNotification;

		spnSearchWise = (Spinner) rootView.findViewById(R.id.spinner1);
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void init() {

	}

	/**
	 * getListView is only valid once the fragment's view exists, so the list and all listeners are
	 * set up here and not in onCreateView.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lv = getListView();
		// Loading products in Background Thread
		delegatelist = new ArrayList<HashMap<String, String>>();

		// The initial full list is fetched only when NetworkUtility reports a connection.
		// Otherwise a toast is shown and the list stays empty.
		if (NetworkUtility.isOnline(context)) {
			try {
				new LoadAllDelegates().execute();
			} catch (Exception e) {
			}
		} else {
			Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG)
					.show();
		}

		// A search runs only when the box holds at least one character. An empty box does nothing
		// and shows no message.
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (etSerach.getText().toString().length() > 0) {
						Log.i("  new SearchThroughEdittext().execute();==", "");
						if (NetworkUtility.isOnline(context)) {
							// AsyncTask.execute must be called on the main thread, and posting
							// through runOnUiThread meets that requirement.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									if (!etSerach.getText().toString()
											.equalsIgnoreCase(null)) {
										Log.i("=======btnSearch============",
												"=============etSerach============");
										new SearchThroughEdittext().execute();
									} else {
										Toast.makeText(context,
												"Please Select Data",
												Toast.LENGTH_LONG).show();
									}
								}
							});
						} else {
							Toast.makeText(context, "No Internet Connection",
									Toast.LENGTH_LONG).show();
						}
					}

				} catch (Exception e) {
				}
			}
		});

		// listnert for Edittext Search.
		etSerach.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		spnSearchWise
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// The selected item's text drives the next step: "Select" resets, and any
						// other type asks the server for that type's values.
						strSearchWise = parent.getItemAtPosition(pos)
								.toString();

						// On user will select value Search with wise
						// select, clear spinnere data
						// "Select","Category","Member","Place"

						if (strSearchWise.equalsIgnoreCase("Select")) {
							// An empty adapter clears spinner2 before the full list is reloaded,
							// so stale values of the old type disappear.
							try {
								// Creating adapter for spinner
								Log.i("=============================",
										"============================"
												+ strSearchWise);
								// attach data to spinnere
								ArrayList<String> list = new ArrayList<String>();
								ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
										context,
										android.R.layout.simple_spinner_item,
										list);
								dataAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinner2.setAdapter(dataAdapter);
								// Reloads every delegate, replacing whatever filtered list was
								// shown.
								new LoadAllDelegates().execute();

							} catch (Exception e) {
							}
						} else {
							// This fills spinner2 for the chosen type. Setting its new adapter
							// then drives the category load through spinner2's listener.
							new attachSpinnnerData().execute();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Spinner item selection Listener
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Every spinner2 selection stores its text and loads the matching delegates, filtered
			// by both spinner1 and spinner2.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// This text, not the item id, is what LoadDelegateSubCategory sends as
				// chrSearchFrom. strViewID below is only logged.
				strSubCategories = parent.getItemAtPosition(position)
						.toString();
				String strViewID = String.valueOf(spinner2
						.getSelectedItemId());

				Log.i("====adapterView.getItemAtPosition(position).toString();===",
						"===" + strSubCategories);
				Log.i("====adapterView.getItemAtPosition(position).toString();===",
						"===" + strViewID);
				try {
					if (NetworkUtility.isOnline(context)) {
						new LoadDelegateSubCategory().execute();
					} else {
						Toast.makeText(context, "No Internet Connection",
								Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// show Particular Item Click on List View................
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Tapping a row copies its visible texts into the shared fields, then gives that row's
			// two buttons their click handlers. A button therefore only acts after its row has
			// been tapped once, and it sends the values of the row tapped last.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("============Clicked On item=========", "===" + id
						+ "-===position==" + position);

				TextView btnShowProfile = (TextView) view
						.findViewById(R.id.btnShowProfile);
				TextView btnSendAppointment = (TextView) view
						.findViewById(R.id.btnSendAppointment);

				// These values come from the row's TextViews, so they match what the adapter
				// bound. A view with no value in its map holds whatever text it currently shows.
				tvDFirstName = ((TextView) view
						.findViewById(R.id.tvDFirstName)).getText().toString();
				tvDLastName = ((TextView) view.findViewById(R.id.tvDLastName))
						.getText().toString();
				tvEmailId = ((TextView) view.findViewById(R.id.tvEmailId))
						.getText().toString();
				tvMobileNo = ((TextView) view.findViewById(R.id.tvMobileNo))
						.getText().toString();
				tvchrUID = ((TextView) view.findViewById(R.id.tvchrUID))
						.getText().toString();
				tvBus_name = ((TextView) view.findViewById(R.id.tvBus_name))
						.getText().toString();
				tvMember_id = ((TextView) view.findViewById(R.id.tvMember_id))
						.getText().toString();
				tvCat_id = ((TextView) view.findViewById(R.id.tvCat_id))
						.getText().toString();
				tvChrPlace = ((TextView) view.findViewById(R.id.tvChrPlace))
						.getText().toString();
				tvChapterName = ((TextView) view
						.findViewById(R.id.tvChapterName)).getText()
						.toString();
				tvChrBus_WebSite = ((TextView) view
						.findViewById(R.id.tvChrBus_WebSite)).getText()
						.toString();

				// The row position is stored on both buttons as a tag, but the handlers below read
				// the shared fields instead.
				btnShowProfile.setTag(position);
				btnSendAppointment.setTag(position);

				// Button ShowProfile
				btnShowProfile.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("-----btnShowProfile--", "=======;" + tvDLastName
								+ "==" + tvEmailId);
						// ShowProfile receives each value under an extra key that matches the
						// field's name.
						Intent i = new Intent(context, ShowProfile.class);
						i.putExtra("tvDFirstName", tvDFirstName);
						i.putExtra("tvDLastName", tvDLastName);
						i.putExtra("tvEmailId", tvEmailId);
						i.putExtra("tvMobileNo", tvMobileNo);
						i.putExtra("tvchrUID", tvchrUID);
						i.putExtra("tvBus_name", tvBus_name);
						i.putExtra("tvMember_id", tvMember_id);
						i.putExtra("tvCat_id", tvCat_id);
						i.putExtra("tvChrPlace", tvChrPlace);
						i.putExtra("tvChapterName", tvChapterName);
						i.putExtra("tvChrBus_WebSite", tvChrBus_WebSite);

						startActivity(i);

					}
				});
				// Button SendAppointment
				btnSendAppointment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("=========btnAppointMent======tvchrUID===",
								"==========" + tvchrUID + "");
						// Only the recipient's id and email are passed on; the appointment details
						// are chosen in SendAppointMentDate.
						Intent i = new Intent(context, SendAppointMentDate.class);
						i.putExtra("tvchrUID", tvchrUID);
						i.putExtra("tvEmailId", tvEmailId);
						context.startActivity(i);
					}
				});
			}
		});

	}

	/**
	 * Background Async Task to Load all delegates by making HTTP Request
	 * */
	class LoadAllDelegates extends AsyncTask<String, String, String> {

		/**
		 * Fetches every delegate visible to LoginID, posted as chrUID. On success it rebuilds
		 * delegatelist, and onPostExecute binds it to the list. No progress dialog is used here.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			delegatelist = new ArrayList<HashMap<String, String>>();
			Log.i("=======doInBackground=====chrUID=" + LoginID, "==========");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The server expects the user id under the key chrUID.
			params.add(new BasicNameValuePair("chrUID", LoginID));

			// getting JSON string from URL
			JSONObject json = jsonParser.makeHttpRequest(urlDelegates, "POST",
					params);

			Log.i("===urlDelegates======", "=====urlDelegates====" + urlDelegates);
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			// show response messsage
			try {
				// This logging has its own catch, so a missing "result" array does not stop the
				// success check below.
				Log.d("===json.getJSONArray(TAG_PRODUCTS);==",
						"====" + json.getJSONArray(TAG_PRODUCTS).length());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				// Any Success value other than 1 leaves delegatelist empty, so onPostExecute binds
				// an empty list.
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);
					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item , key in variable
						String chrUID = c.getString(TAG_chrUID);
						String Fname = c.getString(TAG_chrFname);
						String Lname = c.getString(TAG_chrLname);
						// For example, Fname "A" and Lname "B" give "A B", which is stored under
						// the chrFname key and shown in tvDFirstName.
						String FullName = Fname + " " + Lname;

						String Mblno = c.getString(TAG_chrMblno);
						String Email = c.getString(TAG_chrEmail);
						String Bus_name = c.getString(TAG_chrBus_name);

						String Member_Id = c.getString(TAG_intMember_Id);
						String intCat_Id = c.getString(TAG_intCat_Id);
						String chrPlace = c.getString(TAG_chrPlace);

						String chrChapter_name = c
								.getString(TAG_chrChapter_name);
						String chrBus_WebSite = c.getString(TAG_chrBus_WebSite);

						// create hashmap
						HashMap<String, String> map = new HashMap<String, String>();

						// Map keys reuse the JSON key names so the SimpleAdapter "from" array
						// below can name them directly.
						map.put(TAG_chrUID, chrUID);
						map.put(TAG_chrFname, FullName);
						map.put(TAG_chrLname, Lname);
						map.put(TAG_chrMblno, Mblno);
						map.put(TAG_chrEmail, Email);

						map.put(TAG_chrBus_name, Bus_name);
						map.put(TAG_intMember_Id, Member_Id);
						map.put(TAG_intCat_Id, intCat_Id);
						map.put(TAG_chrPlace, chrPlace);
						map.put(TAG_chrChapter_name, chrChapter_name);
						map.put(TAG_chrBus_WebSite, chrBus_WebSite);

						// adding HashList to ArrayList
						delegatelist.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The String result is unused; onPostExecute ignores its argument.
			return null;
		}

		/**
		 * Runs on the main thread after doInBackground and swaps the list adapter to show
		 * delegatelist.
		 */
		protected void onPostExecute(String file_url) {
			// updating UI from Background Thread
			try {
				getActivity().runOnUiThread(new Runnable() {
					// SimpleAdapter pairs the two arrays by index. The first map key fills the
					// first view id, so chrUID goes to tvchrUID and the full name goes to
					// tvDFirstName. Both arrays must keep the same length and order.
					public void run() {
						// Updating parsed JSON data into ListView
						SimpleAdapter adapter1 = new SimpleAdapter(
								context,
								delegatelist,
								R.layout.delegatelist,
								new String[] { TAG_chrUID, TAG_chrFname.trim(), TAG_chrMblno, TAG_chrEmail.trim(),
										TAG_chrBus_name,
										TAG_intMember_Id, TAG_intCat_Id,
										TAG_chrPlace, TAG_chrChapter_name,
										TAG_chrBus_WebSite },
								new int[] { R.id.tvchrUID,
										R.id.tvDFirstName,R.id.tvMobileNo,  R.id.tvEmailId,
										 R.id.tvBus_name, R.id.tvMember_id,
										R.id.tvCat_id, R.id.tvChrPlace,
										R.id.tvChapterName,
										R.id.tvChrBus_WebSite });

						// This mapping has no tvDLastName pair, so the full name appears only in
						// tvDFirstName.
						Log.i("========delegatelist=============",
								"==================="+delegatelist);
						// updating listview
						setListAdapter(adapter1);
					}
				});
			} catch (Exception e) {
			}
		}

	}

	// Background Async Task to attach data to spinner2 by making HTTP Request
	class attachSpinnnerData extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Shows a non-cancelable spinner dialog that stays up until one of the dismiss calls
			// in doInBackground runs.
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting spinner2 data from url
		 * */
		protected String doInBackground(String... params) {
			// Building Parameters

			Log.i("===strSearchWise====doInBackground==","=====strSearchWise===="+ strSearchWise);
			// The chosen spinner1 text is posted as chrType, for example "Place", and the server
			// answers with the values of that type.
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("chrType", strSearchWise));

			// getting JSON string from URL
			JSONObject json = jsonParser.makeHttpRequest(urlsearchdelegate,
					"POST", params1);

			Log.i("===urlsearchdelegate======", "=====urlsearchdelegate===="
					+ urlsearchdelegate);
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());
			// A new list on every run, so values from the previous type never mix with the new
			// ones.
			list1 = new ArrayList<String>();

			// show response messsage
			try {
				// Logs the array size in its own try, so a missing array here does not skip the
				// success handling below.
				Log.d("===json.getJSONArray(TAG_PRODUCTS);==","====" + json.getJSONArray(TAG_DELEGATES).length());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				// The dialog is dismissed in every branch below, including the JSONException path,
				// so a failed response still releases the screen.
				if (success == 1) {
					// products found
					// Getting Array of Products
					pDialog.dismiss();
					Log.i("== In Success=====", "=success == 1===TAG_DELEGATES==");
					// Each element has a "Data" text and a "Value". Only Data is added to
					// spinner2; Value stays in the local map.
					products = json.getJSONArray(TAG_DELEGATES);
					Log.i("==[products.length()]==", "======" + products.length());
					Log.i("==[products.length()]==", "======" + products);
					// looping through All Products
					String[] spinnerArray = new String[products.length()];
					
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item , key in variable
						String Data = c.getString(TAG_DATA);
						String Value = c.getString(TAG_VALUE);

						// create hashmap
						HashMap<String, String> map = new HashMap<String, String>();

						map.put(TAG_DATA, Data);
						map.put(TAG_VALUE, Value);
						Log.i("==Success===chrData==" + Data + "==chrValue====="+ Value,"=========");
						// spinner2 shows these texts in the order the server sends them, and the
						// chosen text later becomes strSubCategories.
						list1.add(Data);
					}

					// Creating adapter for spinner2
					// attach data to spinnere
					final ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list1);
					// The adapter is built on the background thread, but it is only attached on
					// the main thread, because views must be changed there.
					dataAdapter1
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					getActivity().runOnUiThread(new Runnable() {
						public void run() {

							// attaching data adapter to spinner
							spinner2.setAdapter(dataAdapter1);
						}
					});

				} else {
					// A response without Success 1 leaves spinner2 as it was and shows
					// "Failed...".
					pDialog.dismiss();
					Log.i("False attach data to spinner===", "=======");
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "Failed...", Toast.LENGTH_LONG)
									.show();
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
	 * Background Async Task to Load delegates of the selected sub category by making HTTP Request
	 * */
	class LoadDelegateSubCategory extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Shows the same blocking dialog as attachSpinnnerData. Both this task and
			// onPostExecute dismiss it.
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			delegatelistCat = new ArrayList<HashMap<String, String>>();

			Log.i("====LoadDelegateSubCategory===",
					"====LoadDelegateSubCategory=");

			Log.i("chrSearchFor====",
					"============================================================================================================================================");

			Log.i("chrSearchFor====" + strSearchWise + "====chrSearchFrom=="
					+ strSubCategories, "=====LoginID=" + LoginID);
			// Three keys are sent: chrSearchFor is the type, chrSearchFrom is the chosen value and
			// chrUId is the login id. chrUId is spelled differently from the chrUID key used by
			// the full list.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("chrSearchFor", strSearchWise));
			params.add(new BasicNameValuePair("chrSearchFrom", strSubCategories));
			params.add(new BasicNameValuePair("chrUId", LoginID));

			// getting JSON string from URL
			JSONObject json = jsonParser.makeHttpRequest(urlsubcatdelegate,
					"POST", params);

			Log.i("===urlsubcatdelegate======", "=====urlsubcatdelegate===="
					+ urlsubcatdelegate);
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			// show response messsage
			try {
				Log.d("===json.getJSONArray(TAG_PRODUCTS);==",
						"====" + json.getJSONArray(TAG_PRODUCTCAT).length());
			} catch (JSONException e1) {
				// Dismissing here handles a response without the array. The success check below
				// still runs and dismisses again when needed.
				pDialog.dismiss();
				e1.printStackTrace();
			}
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				// Any other Success value leaves delegatelistCat empty, so the list is cleared
				// when onPostExecute binds it.
				if (success == 1) {
					Log.i("====LoadDelegateSubCategory===",
							"==success==LoadDelegateSubCategory=");
					pDialog.dismiss();
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTCAT);

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						Log.i("=====products.length()===============","=====products.length()==========" + products.length());
						Log.i("=====products.length()===============","=====products.length()==========");
						JSONObject c = products.getJSONObject(i);

						// Storing each json item , key in variable
						String chrUID = c.getString(TAG_chrUID);
						String Fname = c.getString(TAG_chrFname);
						String Lname = c.getString(TAG_chrLname);
						// For example, Fname "A" and Lname "B" become "A B" under chrFname.
						String FullName = Fname + " " + Lname;

						String Mblno = c.getString(TAG_chrMblno);
						String Email = c.getString(TAG_chrEmail);
						String Bus_name = c.getString(TAG_chrBus_name);

						String Member_Id = c.getString(TAG_intMember_Id);
						String intCat_Id = c.getString(TAG_intCat_Id);
						String chrPlace = c.getString(TAG_chrPlace);

						String chrChapter_name = c
								.getString(TAG_chrChapter_name);
						String chrBus_WebSite = c.getString(TAG_chrBus_WebSite);

						Log.i("chrUID=" + chrUID + "=Fname==" + Fname
								+ "==Lname====" + Lname, "====");
						// create hashmap
						HashMap<String, String> map = new HashMap<String, String>();

						// chrLname is not put in these maps. SimpleAdapter therefore binds an
						// empty string to tvDLastName, and the full name shows in tvDFirstName.
						map.put(TAG_chrUID, chrUID);
						map.put(TAG_chrFname, FullName);
						map.put(TAG_chrMblno, Mblno);
						map.put(TAG_chrEmail, Email);

						map.put(TAG_chrBus_name, Bus_name);
						map.put(TAG_intMember_Id, Member_Id);
						map.put(TAG_intCat_Id, intCat_Id);
						map.put(TAG_chrPlace, chrPlace);
						map.put(TAG_chrChapter_name, chrChapter_name);
						map.put(TAG_chrBus_WebSite, chrBus_WebSite);

						// adding HashList to ArrayList
						delegatelistCat.add(map);
					}
				} else {
					pDialog.dismiss();
				}
			} catch (JSONException e) {
				pDialog.dismiss();
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 */
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all categories
			pDialog.dismiss();
			// updating UI from Background Thread
			getActivity().runOnUiThread(new Runnable() {
				// Binds the category result with eleven key-to-view pairs in the same index order.
				// This replaces whatever list was shown before.
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					SimpleAdapter adapter = new SimpleAdapter(context,
							delegatelistCat, R.layout.delegatelist,
							new String[] { TAG_chrUID, TAG_chrFname,
									TAG_chrLname, TAG_chrMblno,
									TAG_chrEmail,
									TAG_chrBus_name, TAG_intMember_Id,
									TAG_intCat_Id, TAG_chrPlace,
									TAG_chrChapter_name,
									TAG_chrBus_WebSite },
							new int[] { R.id.tvchrUID, R.id.tvDFirstName,
									R.id.tvDLastName, R.id.tvMobileNo,
									R.id.tvEmailId, R.id.tvBus_name,
									R.id.tvMember_id, R.id.tvCat_id,
									R.id.tvChrPlace, R.id.tvChapterName,
									R.id.tvChrBus_WebSite });

					// updating listview
					setListAdapter(adapter);
				}
			});

		}

	}

	/**
	 * Background Async Task to search delegates by the entered text by making HTTP Request
	 * */
	class SearchThroughEdittext extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Blocks the screen with a non-cancelable dialog while the name search runs.
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All products from url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			delegateEdittextlist = new ArrayList<HashMap<String, String>>();

			/**
			 * The first word of the search text is taken as first name; if the
			 * text has a space, the last word is taken as last name. */

			try {
				// The search box is read again here, at run time, so the text sent is whatever the
				// box holds now.
				String strSearchText = etSerach.getText().toString();
				Log.i("===etSerach.getText().toString();=====", "=====" + strSearchText);

				// first word of the search text
				Pattern pattern2 = Pattern.compile("\\w+");
				// \w+ matches a run of letters, digits or underscores. The first match becomes
				// FirstName; for "ab cd ef" that is "ab".
				Matcher matcher2 = pattern2.matcher(strSearchText);
				if (matcher2.find()) {
					System.out.println(matcher2.group());
					// FirstName is only assigned when a word is found. A box with no word
					// characters keeps the value from an earlier search.
					FirstName = matcher2.group();
					Log.i("===FirstName===" + FirstName, "======");

				}
			} catch (Exception e) {
			}
			try {
				String strSearchText = etSerach.getText().toString();
				// LastName is reset first, so a one-word search sends an empty last name. For "ab"
				// it sends "", not an earlier value.
				LastName = "";
				if (strSearchText.contains(" ")) {
					Log.i("===etSerach.getText().toString();=====", "=====" + strSearchText);

					// Take Lastname from text whom text having space: the last word wins
					Pattern pattern = Pattern.compile("\\w+");
					Matcher matcher = pattern.matcher(strSearchText);
					// The loop keeps overwriting LastName, so the last word wins: "ab cd ef" gives
					// "ef", and the middle word is not sent. For "ab " the only word is "ab", so
					// FirstName and LastName both become "ab".
					while (matcher.find()) {
						System.out.println(matcher.group());
						LastName = matcher.group();
						Log.i("===LastName===" + LastName, "======");
					}
				}
			} catch (Exception e) {
			}

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			Log.i("===strSearchWise===", "===========" + strSearchWise);
			// When spinner1 is on "Select", the category is sent as a single space, so the search
			// covers all delegates.
			if (strSearchWise.equalsIgnoreCase("Select")) {
				strSubCategories = " ";
			}
			Log.i("===strSubCategories==", "===" + strSubCategories);
			Log.i("===FirstName===", "===========" + FirstName);
			Log.i("===LastName===", "===========" + LastName);
			Log.i("===strSubCategories==", "===" + strSubCategories);

			// The server receives the parsed names with the spinner filters. SearchFrom is the
			// spinner1 type and SearchCategory is the spinner2 value.
			params.add(new BasicNameValuePair("chrFname", FirstName));
			params.add(new BasicNameValuePair("chrLname", LastName));
			params.add(new BasicNameValuePair("SearchCategory",
					strSubCategories));
			params.add(new BasicNameValuePair("SearchFrom", strSearchWise));

			Log.i("chrFname=" + FirstName, "==");
			Log.i("chrLname=" + LastName, "==");
			Log.i("SearchCategory=" + strSubCategories, "==");
			Log.i("SearchFrom=" + strSearchWise, "==");

			JSONObject json = jsonParser.makeHttpRequest(urlSearchEdittext,
					"POST", params);

			Log.i("===urlSearchEdittext======", "=====urlSearchEdittext===="
					+ urlSearchEdittext);
			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			// show response messsage
			try {
				Log.d("===json.getJSONArray(TAG_PRODUCTS);==",
						"====" + json.getJSONArray(TAG_DELEGATELISTET).length());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The dialog is dismissed on success, on failure and on JSONException; onPostExecute
			// dismisses it once more.
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				Log.i("====success==", "==" + success);
				if (success == 1) {
					pDialog.dismiss();
					Log.i("==IN ==success==", "==" + success);

					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_DELEGATELISTET);

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item , key in variable
						String chrUID = c.getString(TAG_chrUID);
						String Fname = c.getString(TAG_chrFname);
						String Lname = c.getString(TAG_chrLname);
						// For example, Fname "A" and Lname "B" become "A B" under chrFname.
						// chrLname is again left out of the map.
						String FullName = Fname + " " + Lname;

						String Mblno = c.getString(TAG_chrMblno);
						String Email = c.getString(TAG_chrEmail);
						String Bus_name = c.getString(TAG_chrBus_name);

						String Member_Id = c.getString(TAG_intMember_Id);
						String intCat_Id = c.getString(TAG_intCat_Id);
						String chrPlace = c.getString(TAG_chrPlace);

						String chrChapter_name = c
								.getString(TAG_chrChapter_name);
						String chrBus_WebSite = c.getString(TAG_chrBus_WebSite);

						Log.i("===chrUID==", "====" + chrUID);
						// create hashmap
						HashMap<String, String> map = new HashMap<String, String>();

						map.put(TAG_chrUID, chrUID);
						map.put(TAG_chrFname, FullName);
						map.put(TAG_chrMblno, Mblno);
						map.put(TAG_chrEmail, Email);

						map.put(TAG_chrBus_name, Bus_name);
						map.put(TAG_intMember_Id, Member_Id);
						map.put(TAG_intCat_Id, intCat_Id);
						map.put(TAG_chrPlace, chrPlace);
						map.put(TAG_chrChapter_name, chrChapter_name);
						map.put(TAG_chrBus_WebSite, chrBus_WebSite);

						// adding HashList to ArrayList
						delegateEdittextlist.add(map);
					}
				} else {
					// Any Success value other than 1 leaves delegateEdittextlist empty, which
					// clears the shown list.
					pDialog.dismiss();
				}
			} catch (JSONException e) {
				pDialog.dismiss();
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 */
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all categories
			pDialog.dismiss();
			// updating UI from Background Thread
			getActivity().runOnUiThread(new Runnable() {
				// Binds the name-search result with the same eleven-pair mapping as the category
				// load. The empty tvDLastName leaves the full name in tvDFirstName.
				public void run() {
					/**
					 * Updating parsed JSON data into ListView
					 * */
					SimpleAdapter adapter = new SimpleAdapter(context,
							delegateEdittextlist, R.layout.delegatelist,
							new String[] { TAG_chrUID, TAG_chrFname,
									TAG_chrLname, TAG_chrMblno,
									TAG_chrEmail, TAG_chrBus_name,
									TAG_intMember_Id, TAG_intCat_Id,
									TAG_chrPlace, TAG_chrChapter_name,
									TAG_chrBus_WebSite },

							new int[] { R.id.tvchrUID, R.id.tvDFirstName,
									R.id.tvDLastName, R.id.tvMobileNo,
									R.id.tvEmailId, R.id.tvBus_name,
									R.id.tvMember_id, R.id.tvCat_id,
									R.id.tvChrPlace, R.id.tvChapterName,
									R.id.tvChrBus_WebSite });

					// updating listview
					setListAdapter(adapter);
				}
			});

		}

	}

	/**
	 * Background Async Task to send a notification by making HTTP Request
	 * */
	class CallSendNotisication extends AsyncTask<String, String, String> {

		/**
		 * Posts a notification for the last tapped delegate, naming the logged-in user as sender.
		 * SendAppointment starts it once an appointment is accepted.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * sending the notification to url
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			String strFullName = " ";
			try {
				
				// The sender name joins FName and LName from "LoginData" with one space.
				strFullName = strFirstName + " " + strLastName;
				
			} catch (Exception e) {
			}
			Log.i("chrEmail==" + tvEmailId + "==chrOtp==" + strFullName,
					"======");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The recipient is tvEmailId, the email from the last tapped row, not the logged-in
			// user.
			params.add(new BasicNameValuePair("chrEmail", tvEmailId));
			// The message is fixed text followed by the sender's full name. The title and the
			// "Appointment" tag are constants.
			params.add(new BasicNameValuePair("chrMsg", "You have got new notification from "+ strFullName));
			params.add(new BasicNameValuePair("chrTitle", "New Notifiation..."));
			params.add(new BasicNameValuePair("chrTag", "Appointment"));

			JSONObject json = jsonParser.makeHttpRequest(NotificationUrl,
					"POST", params);

			// check log cat for response
			Log.d("Create Response", json.toString());

			// check for success tag
			try {
				// Success is read as a string here. "true" and "false" are only logged, and any
				// other value shows "Invalid ........".
				String success = json.getString(TAG_SUCCESS);
				if (success.equalsIgnoreCase("true")) {
					Log.i("==123===Successfully OTP ===", "===true=====");
					Log.i("==123===Successfully OTP =success==", "===true====="
							+ success);

				} else if (success.equalsIgnoreCase("false")) {
					Log.i("=====false OTP ===", "===false=====");

				} else {
					// Toasts must be shown on the main thread, so this one is posted from the
					// worker thread.
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "Invalid ........",
									Toast.LENGTH_LONG).show();

						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// No result is passed on, and onPostExecute does nothing.
			return null;
		}

		protected void onPostExecute(String file_url) {

		}

	}

	// send Appointment
	/**
	 * Background Async Task to send an appointment by making HTTP Request
	 * */
	class SendAppointment extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			// Shows a non-cancelable dialog. Every status branch below dismisses it, and
			// onPostExecute dismisses it again.
			super.onPreExecute();
			pDialog = new ProgressDialog(context);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * sending the appointment to url
		 * */
		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd");
			// Formatted as year-month-day for today. This value and the time string below are only
			// written to the log.
			String newDateStr = postFormater.format(new Date());

			// Get current date
			Date currentDateTime = new Date();

			// formate date..
			SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
			// "hh:mm a" gives a 12-hour clock with an AM/PM marker, so 14:05 becomes "02:05 PM".
			String currentDateTimeString = df.format(currentDateTime);

			Log.i("====date=====", "=======" + newDateStr
					+ "===currentDateTimeString==" + currentDateTimeString);

			Log.i("====LoginID=====", "=======" + LoginID + "===tvchrUID=="
					+ tvchrUID + "===strReason==" + strReason);
			// The request carries actionflag "0", the sender (LoginID), the receiver (tvchrUID
			// from the tapped row) and the reason, date and time fields.
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("actionflag", "0"));
			params.add(new BasicNameValuePair("chrSenderId", LoginID));
			params.add(new BasicNameValuePair("chrRecieverId", tvchrUID));
			params.add(new BasicNameValuePair("chrSenderReason", strReason));
			params.add(new BasicNameValuePair("chrAptDt", strApptDate));
			params.add(new BasicNameValuePair("chrAptTime", strApptTime));
			Log.i("===============", "====LoginID==+" + LoginID
					+ "==tvchrUID====" + tvchrUID + "===strReason==" + strReason);
			Log.i("===============", "====strApptDate==+" + strApptDate
					+ "==strApptTime====" + strApptTime + "===");

			JSONObject json = jsonParser.makeHttpRequest(urlSendAppointMent,
					"POST", params);
			Log.i("======urlSendAppointMent=====", "====" + urlSendAppointMent);
			// check log cat for response
			Log.d("Create Response", json.toString());

			// check for success tag
			try {
				// The status comes back under "result" as a string. It is compared with "true",
				// "false" and "notmatch", and any other value only gets the dismiss in
				// onPostExecute.
				String success = json.getString(TAG_RESULT);
				Log.i("===success1=", "-===success===" + success);
				if (success.equalsIgnoreCase("true")) {
					pDialog.dismiss();
					// On "true" a toast confirms the send. The notification task is then started
					// from the main thread, because AsyncTask.execute must be called there.
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "Appointment Sent Successfully",
									Toast.LENGTH_LONG).show();
							
							// call notification.........
							Log.i("===tvEmailId==", "=============Notification=="+tvEmailId);
							// The notification is sent only when NetworkUtility still reports a
							// connection; otherwise the user sees a toast and no notification goes
							// out.
							if (NetworkUtility.isOnline(context)) {
								new CallSendNotisication().execute();
							} else {
								Toast.makeText(context,
										"No Internet Connection",
										Toast.LENGTH_LONG).show();
							}
						}
					});

				} else if (success.equalsIgnoreCase("false")) {
					// On "false" the user sees that sending failed, and no notification is sent.
					pDialog.dismiss();
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "Appointment Sending Failed ",
									Toast.LENGTH_LONG).show();
						}
					});
				} else if (success.equalsIgnoreCase("notmatch")) {
					// On "notmatch" the user sees "Invalid ........".
					pDialog.dismiss();
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "Invalid ........",
									Toast.LENGTH_LONG).show();

						}
					});
				}
			} catch (JSONException e) {
				// If the response has no "result" key, no toast is shown and only the dialog is
				// closed.
				pDialog.dismiss();
				e.printStackTrace();
			}

			// The result is unused. onPostExecute ignores its argument and only dismisses the
			// dialog.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 */
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all products

			pDialog.dismiss();
		}

	}

}
