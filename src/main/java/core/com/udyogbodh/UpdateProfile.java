/*
 * Shows and edits the signed-in member's profile. onCreate binds the views, fills the text fields
 * from saved preferences and builds the server URLs from an address in a bundled properties file.
 * It then starts a background task that fetches four lookup lists (category, member, chapter,
 * place), attaches each to a spinner and preselects the entry named in the launching intent.
 * Spinner listeners turn the chosen row position back into the server-side value through the
 * matching JSON array and keep it in static fields. The update button runs a second task that
 * posts the fields and those values and, on a "true" reply, saves them to preferences and opens
 * Home.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import core.com.udyogbodh.beans.Member;
import core.com.udyogbodh.common.AssetsPropertyReader;
import core.com.udyogbodh.common.JSONParser;
import core.com.udyogbodh.common.Validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work is split between the main thread (view binding, listeners, spinner adapters) and two
 * AsyncTask subclasses that do the HTTP calls and post UI changes back with runOnUiThread.
 */
public class UpdateProfile extends AppCompatActivity {
	private EditText etName, etlName, etPass, etBussinessName,etBussinessweb, etChatName;
	EditText etBuisnessdesc;
	TextView etMobilNo, etEmail;
	private Spinner etMemCT, etCat, etPlc, etChapt;

	private static String url_ProfileDisplay = "/UpdateProfile.php";
	private static String url_PlaceList = "/getPlaceList.php";
	private static String url_CategoryList = "/getCategoryList.php";
	private static String url_MemberList = "/getMemberList.php";
	private static String url_chapterurl = "/getChapterNameList.php";

	/**
	 * Integer flag returned by the list endpoints; only the value 1 leads to reading the "result"
	 * array.
	 */
	private static final String TAG_SUCCESS = "Success";
	private static final String TAG_PlaceValue = "PlaceValue";
	private static final String TAG_CategoryValue = "CategoryValue";
	private static final String TAG_ChaptValue = "ChapterValue";
	private static final String TAG_DATA = "result";
	private static final String TAG_Data = "Data";
	private static final String TAG_DataChapt = "Chapter";

	private static final String TAG_Value = "Value";
	private static final String TAG_Place = "Place";
	private static final String TAG_Category = "Category";
	/**
	 * These TAG_ch... and TAG_int... constants are the POST parameter names sent to the update
	 * endpoint. The constant names and values do not always match, e.g. TAG_chrPlace is
	 * "intPlace_Id" and TAG_chrUID is "intUID".
	 */
	private static final String TAG_chrFname = "chrFname";
	private static final String TAG_chrLname = "chrLname";
	private static final String TAG_chrMblno = "chrMblno";
	private static final String TAG_chrEmail = "chrEmail";
	private static final String TAG_chrBus_name = "chrBus_name";
	private static final String TAG_chrPlace = "intPlace_Id";
	private static final String TAG_intMember_Id = "intMember_Id";
	private static final String TAG_intCat_Id = "intCat_Id";
	private static final String TAG_chrChapter_name = "chrChapter_name";
	private static final String TAG_chrUID = "intUID";
	private static final String TAG_chrchrPwd = "chrPwd";
	private static final String TAG_chrBus_WebSite = "chrBus_WebSite";
	private static final String TAG_BUSDESCRIPTION = "chrBus_Desc";



	String TAG = "Home Activity";

	private String ipAddress;
	public static final String EXTRA_MESSAGE = "core.com.scgt";

	/**
	 * Server values (not display labels) of the current spinner selections, set by the
	 * item-selected listeners. They are static, so they outlive this instance, and they stay null
	 * until a listener has fired.
	 */
	private static String Plc;
	private static String mem;
	private static String Cat;
	private static String chapt;

	JSONParser jsonParser = new JSONParser();
	private ProgressDialog pDialog;
	// products JSONArray
	JSONArray products = null;
	JSONArray MemberListArry = null;
	JSONArray ChapterListArray = null;
	JSONArray PlaceListA = null;
	JSONArray member = null;
	JSONArray member1 = null;

	/**
	 * Display labels for the spinners: list1 category, list2 member, list5 chapter, list11 place.
	 * Each is filled in the same order as its JSON array, so spinner position i maps to array
	 * element i.
	 */
	List<String> list1, list2, listt, list5, list11;
	/**
	 * Each list gets the value field of every fetched row appended. They are created once in
	 * onCreate and never cleared.
	 */
	private ArrayList<String> categoryValues;
	private ArrayList<String> placeValues;
	private ArrayList<String> memberValues;
	private ArrayList<String> chapterValues;
	Button btupdate;
	/**
	 * Overwritten for every member row and then every chapter row, so after loading it holds the
	 * last chapter row's data and value.
	 */
	Member memberInfo = new Member();

	private String strPlace, strMemID, strCatID, strChapt;
	/**
	 * Display labels of the current selections, written to preferences after a successful update.
	 */
	static String strPlaceSpn, strMemberSpn, strCategotySpn, strChapterSpn;
	private String ProfileDisplayurl, PlaceList, CategoryList, MemberList;
	private static String ChapterUrl;
	String struserID, strFName, strLName, strMobNo, strEmail, strBusName, strChaptName, strBusWebsite, strBusDescr;
	Context mContext;
	/**
	 * Read from the "LoginData" preferences in onCreate; strLoginID is sent as the intUID
	 * parameter of the update.
	 */
	static String strFirstNAme,strLastName,strEmailID,strLoginID;

	private AssetsPropertyReader assetsPropertyReader;
	private Properties p;
	private String LoginID;
	private String EmailID;
	TextView tvUpdateLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_profile);
		categoryValues = new ArrayList<>();
		placeValues = new ArrayList<>();
		memberValues = new ArrayList<>();
		chapterValues = new ArrayList<String>();
		mContext = this;

		// Missing extras come back as null. The preselect loops compare with equalsIgnoreCase,
		// which returns false for null, so a missing extra just leaves that spinner unselected by
		// name.
		try {
			Intent i = getIntent();
			strCatID = i.getStringExtra("Cat");
			strPlace = i.getStringExtra("strPlace");
			strMemID = i.getStringExtra("strMemID");
			strChapt = i.getStringExtra("strChaptName");
		} catch (Exception ex) {
		}

		setTitle("Update Profile");
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		// init must run first because displayData and setlisners both dereference the view fields
		// it assigns.
		init();
		displayData();
		setlisners();
		// If the properties file cannot be read, the exception is swallowed and ipAddress stays
		// null. The URLs below then contain the text "null" as their host.
		try {
			assetsPropertyReader = new AssetsPropertyReader(this.mContext);
			p = assetsPropertyReader.getProperties("MyStringsFile.properties");
			ipAddress = p.getProperty("ipaddress");
		} catch (Exception ex) {
		}

		try {
			SharedPreferences sp = getApplicationContext().getSharedPreferences(
					"LoginData", Context.MODE_PRIVATE);

			strLoginID =  sp.getString("LoginID", "");
			strEmailID = sp.getString("EmailID", "");
			strFirstNAme = sp.getString("FName", "");
			strLastName = sp.getString("LName", "");

			Log.i("==========UpdateProfile======", "=====strLoginID==" + strLoginID + "=====strEmailID===" + strEmailID
					+ "==strFirstNAme==" + strFirstNAme + "==strLastName==" + strLastName);
		} catch (Exception ex) {

		}

		ProfileDisplayurl = "https://" + ipAddress + url_ProfileDisplay;
		PlaceList = "https://" + ipAddress + url_PlaceList;
		CategoryList = "https://" + ipAddress + url_CategoryList;
		MemberList = "https://" + ipAddress + url_MemberList;
		ChapterUrl = "https://" + ipAddress + url_chapterurl;

		// Started after the URLs are set, because doInBackground reads CategoryList, MemberList,
		// ChapterUrl and PlaceList.
		attachSpinnnerData attachSpinnnerData = new attachSpinnnerData();
		attachSpinnnerData.execute();

		etCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// The position is an index into list1, which was filled in products order.
				// getCategory(position) therefore returns that row's CategoryValue; picking the
				// third label yields products[2].CategoryValue.
				strCategotySpn = parent.getItemAtPosition(position).toString();
				Cat = getCategory(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		etMemCT.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				strMemberSpn = parent.getItemAtPosition(position).toString();
				// Same mapping as the category spinner: position indexes list2 and MemberListArry
				// alike, and getMember reads the row's "Value".
				mem = getMember(position);
				Log.i("MYAPPLICATION", "===============================" + mem);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		etChapt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				strChapterSpn = parent.getItemAtPosition(position).toString();
				// Position indexes list5 and ChapterListArray alike; getChapter reads the row's
				// "ChapterValue".
				chapt = getChapter(position);
				Log.i("MYAPPLICATION", "===============================" + chapt);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		etPlc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				strPlaceSpn = parent.getItemAtPosition(position).toString();
				// Position indexes list11 and PlaceListA alike; getPlace reads the row's
				// "PlaceValue".
				Plc = getPlace(position);
				Log.i("MYAPPLICATION", "===============================" + Plc);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

	}

	/**
	 * Background task that loads the category, member, chapter and place lists into the spinners.
	 */

	class attachSpinnnerData extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs four POST requests one after another: category, member, chapter, place. Each has
		 * its own try block, so a JSONException while parsing one list still lets the following
		 * lists load. Every catch handles only JSONException.
		 */
		@Override
		protected String doInBackground(String... args) {

			// Category
			// Building Parameters
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("category", "cli_category"));

			Log.i("MYAPPLICATION",
					"===============================================" + CategoryList);
			// getting JSON string from URL
			JSONObject json = jsonParser.makeHttpRequest(CategoryList, "POST",
					params);

			list1 = new ArrayList<String>();

			int i;
			try {

				// Any success value other than 1 shows a "Failed..." toast and leaves the spinner
				// without an adapter.
				int success = json.getInt(TAG_SUCCESS);
				if (success == 1) {
					// products is assigned before the adapter is attached, so getCategory can
					// index it by the time the spinner reports a selection.
					products = json.getJSONArray(TAG_DATA);
					String chrData, chrValue;

					String values[] = new String[products.length()];

					for (i = 0; i < products.length(); i++) {
						JSONObject c = products.getJSONObject(i);

						// Storing each json item in variable
						chrData = c.getString(TAG_Category);
						chrValue = c.getString(TAG_CategoryValue);

						categoryValues.add(c.getString(TAG_CategoryValue));

						HashMap<String, String> map = new HashMap<>();
						// adding each child node to HashMap key => value
						map.put(TAG_Data, chrData);
						map.put(TAG_Value, chrValue);

						Log.i("==Success===chrData==" + chrData + "==chrValue====="
								+ chrValue, "=========");
						list1.add(chrData);
					}

					// The adapter is built here, but it is attached inside runOnUiThread because
					// views may only be changed on the main thread.
					final ArrayAdapter<String> uAdapter = new ArrayAdapter<String>(
							UpdateProfile.this,
							android.R.layout.simple_spinner_item, list1);
					uAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					runOnUiThread(new Runnable() {
						public void run() {
							etCat.setAdapter(uAdapter);

							// Preselects the first label that matches strCatID from the intent,
							// ignoring case. If nothing matches, the spinner keeps its default
							// position.
							for (int posCat = 0; posCat < etCat.getCount(); posCat++) {

								if (etCat.getItemAtPosition(posCat).toString().equalsIgnoreCase(strCatID)) {
									etCat.setSelection(posCat);
									break;
								}

							}
						}
					});

				} else {
					Log.i("False attach data to spinner===", "=======");
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "Failed...",
									Toast.LENGTH_LONG).show();
						}
					});

				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

			// Member

			// Building Parameters
			List<NameValuePair> params2 = new ArrayList<NameValuePair>();
			params2.add(new BasicNameValuePair("Member", "cli_Member"));
			// getting JSON string from URL
			JSONObject json2 = jsonParser.makeHttpRequest(MemberList, "POST",
					params2);

			list2 = new ArrayList<String>();

			try {
				// Member rows are read with the "Data" and "Value" keys, the same keys as TAG_Data
				// and TAG_Value.
				int success = json2.getInt(TAG_SUCCESS);
				if (success == 1) {
					MemberListArry = json2.getJSONArray(TAG_DATA);
					String Data, Value;

					String ControlNo[] = new String[MemberListArry.length()];
					for (i = 0; i < MemberListArry.length(); i++) {
						JSONObject c = MemberListArry.getJSONObject(i);

						// Storing each json item in variable
						Data = c.getString(TAG_Data);
						memberInfo.setData(Data);
						Value = c.getString(TAG_Value);
						memberInfo.setValue(Value);

						Data = c.getString(TAG_Data);
						Value = c.getString(TAG_Value);

						HashMap<String, String> map1 = new HashMap<String, String>();

						memberValues.add(c.getString(TAG_Value));

						// adding each child node to HashMap key => value
						map1.put(TAG_Data, Data);
						map1.put(TAG_Value, Value);

						Log.i("==Success===chrData==" + Data + "==chrValue====="
								+ Value, "=========");
						list2.add(Data);

					}

					final ArrayAdapter<String> uAdapter = new ArrayAdapter<String>(
							UpdateProfile.this,
							android.R.layout.simple_spinner_item, list2);
					uAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					runOnUiThread(new Runnable() {
						public void run() {
							etMemCT.setAdapter(uAdapter);

							for (int posCat = 0; posCat < etMemCT.getCount(); posCat++) {

								// Matches against the strMemID extra. The comparison is with the
								// display label, not the server value.
								if (etMemCT.getItemAtPosition(posCat).toString().equalsIgnoreCase(strMemID)) {
									etMemCT.setSelection(posCat);
									break;
								}

							}

						}
					});

				} else {
					Log.i("False attach data to spinner===", "=======");
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "Failed...",
									Toast.LENGTH_LONG).show();
						}
					});

				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

			// Chapter
			// Building Parameters
			List<NameValuePair> params5 = new ArrayList<NameValuePair>();
			params5.add(new BasicNameValuePair("Chapter", "cli_chapter_name"));

			Log.i("MYAPPLICATION",
					"===============================================" + ChapterUrl);
			// getting JSON string from URL
			JSONObject json5 = jsonParser.makeHttpRequest(ChapterUrl, "POST",
					params5);

			list5 = new ArrayList<String>();

			try {
				int success = json5.getInt(TAG_SUCCESS);
				if (success == 1) {
					// Chapter rows use their own keys, "Chapter" and "ChapterValue", unlike the
					// member list.
					ChapterListArray = json5.getJSONArray(TAG_DATA);
					String Data1, Value1;

					String ControlNo[] = new String[ChapterListArray.length()];
					for (i = 0; i < ChapterListArray.length(); i++) {
						JSONObject c = ChapterListArray.getJSONObject(i);

						// Storing each json item in variable
						Data1 = c.getString(TAG_DataChapt);
						memberInfo.setData(Data1);
						Value1 = c.getString(TAG_ChaptValue);
						memberInfo.setValue(Value1);

						Data1 = c.getString(TAG_DataChapt);
						Value1 = c.getString(TAG_ChaptValue);

						HashMap<String, String> map1 = new HashMap<String, String>();

						chapterValues.add(c.getString(TAG_ChaptValue));

						map1.put(TAG_DataChapt, Data1);
						map1.put(TAG_ChaptValue, Value1);

						Log.i("==Success===chrData==" + Data1 + "==chrValue====="
								+ Value1, "=========");
						list5.add(Data1);
					}

					final ArrayAdapter<String> uAdapter2 = new ArrayAdapter<String>(
							UpdateProfile.this,
							android.R.layout.simple_spinner_item, list5);
					uAdapter2
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					runOnUiThread(new Runnable() {
						public void run() {
							etChapt.setAdapter(uAdapter2);

							for (int posCat = 0; posCat < etChapt.getCount(); posCat++) {

								// Matches against the strChaptName extra that onCreate stored in
								// strChapt.
								if (etChapt.getItemAtPosition(posCat).toString().equalsIgnoreCase(strChapt)) {
									etChapt.setSelection(posCat);
									break;
								}

							}

						}
					});

				} else {
					Log.i("False attach data to spinner===", "=======");
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "Failed...",
									Toast.LENGTH_LONG).show();
						}
					});

				}

			} catch (JSONException e) {
				e.printStackTrace();

			}

			// Place
			// Building Parameters
			List<NameValuePair> params11 = new ArrayList<NameValuePair>();
			params11.add(new BasicNameValuePair("Place", "cli_Place"));
			// getting JSON string from URL
			JSONObject json11 = jsonParser.makeHttpRequest(PlaceList, "POST",
					params11);

			list11 = new ArrayList<String>();

			try {
				int success = json11.getInt(TAG_SUCCESS);
				if (success == 1) {
					// Place rows use the keys "Place" and "PlaceValue".
					PlaceListA = json11.getJSONArray(TAG_DATA);
					String Place, PlaceValue;


					String ControlNo[] = new String[PlaceListA.length()];
					for (i = 0; i < PlaceListA.length(); i++) {
						JSONObject c = PlaceListA.getJSONObject(i);

						// Storing each json item in variable
						Place = c.getString(TAG_Place);
						PlaceValue = c.getString(TAG_PlaceValue);

						HashMap<String, String> map1 = new HashMap<String, String>();
						placeValues.add(c.getString(TAG_PlaceValue));
						// adding each child node to HashMap key => value
						map1.put(TAG_Data, Place);
						map1.put(TAG_Value, PlaceValue);

						Log.i("==Success===chrData==" + Place + "==chrValue====="
								+ PlaceValue, "=========");
						list11.add(Place);
					}

					final ArrayAdapter<String> uAdapter1 = new ArrayAdapter<String>(
							UpdateProfile.this,
							android.R.layout.simple_spinner_item, list11);
					uAdapter1
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					runOnUiThread(new Runnable() {
						public void run() {
							etPlc.setAdapter(uAdapter1);

							for (int posCat = 0; posCat < etPlc.getCount(); posCat++) {

								// Matches against the strPlace extra, ignoring case.
								if (etPlc.getItemAtPosition(posCat).toString()
										.equalsIgnoreCase(strPlace)) {
									etPlc.setSelection(posCat);
									break;
								}

							}

						}
					});

				} else {
					Log.i("False attach data to spinner===", "=======");
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "Failed...",
									Toast.LENGTH_LONG).show();
						}
					});

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// There is no onPostExecute, so every UI change for this task is posted from the work
			// above.
			return null;
		}

	}

	/**
	 * Reads "Value" from the member row at the spinner position. If the key is missing, it logs
	 * the JSONException and returns "". MemberListArry is set before the adapter exists, so it is
	 * non-null whenever the spinner can report a position.
	 */
	private String getMember(int id) {
		String Name = "";
		try {
			JSONObject json = MemberListArry.getJSONObject(id);
			Name = json.getString("Value");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Name;

	}

	/**
	 * Same lookup on the chapter array with the key "ChapterValue"; returns "" when the key is
	 * absent.
	 */
	private String getChapter(int id) {
		String Name = "";
		try {
			JSONObject json = ChapterListArray.getJSONObject(id);
			Name = json.getString("ChapterValue");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Name;

	}

	/**
	 * Same lookup on the category array with TAG_CategoryValue; returns "" when the key is absent.
	 */
	private String getCategory(int id) {
		String Name = "";
		try {
			JSONObject json = products.getJSONObject(id);
			Name = json.getString(TAG_CategoryValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Name;

	}

	/**
	 * Same lookup on the place array with TAG_PlaceValue; returns "" when the key is absent.
	 */
	private String getPlace(int id) {
		String Name = "";
		try {
			JSONObject json = PlaceListA.getJSONObject(id);
			Name = json.getString(TAG_PlaceValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return Name;

	}

	/**
	 * Posts the edited profile to the update endpoint while a progress dialog is shown; a new
	 * instance is created for each button press.
	 */
	class Update extends AsyncTask<String, String, String> {
		private ProgressDialog dialog;

		public Update(UpdateProfile activity) {
			// The dialog needs the activity as its context. It is shown in onPreExecute and
			// dismissed in onPostExecute.
			this.dialog = new ProgressDialog(activity);
		}

		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("");
			this.dialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// This log line dereferences Cat, mem and Plc. If any is still null because no
				// selection has fired, the NullPointerException reaches the outer catch, a
				// "Failed..." toast is shown and no request is sent.
				Log.i("=====Cat======",
						"=doInBackground===========" + Cat.toString()+ "Member ====" + mem.toString() +
								"===Place" + Plc.toString()+"===" );

				Cat = Cat.toString();
				mem = mem.toString();
				Plc = Plc.toString();
				Log.i("======strLoginID====", "========doInBackground=========" + strLoginID);

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The member, category, place and chapter parameters carry the server values
				// chosen by the listeners, while the other fields are sent as typed. Mobile number
				// and email are not sent.
				params.add(new BasicNameValuePair(TAG_chrUID, strLoginID));
				params.add(new BasicNameValuePair(TAG_chrFname, etName
						.getText().toString()));
				params.add(new BasicNameValuePair(TAG_chrLname, etlName
						.getText().toString()));
				params.add(new BasicNameValuePair(TAG_chrBus_name,
						etBussinessName.getText().toString()));
				params.add(new BasicNameValuePair(TAG_intMember_Id, mem
						.toString()));//etMemCT
				params.add(new BasicNameValuePair(TAG_intCat_Id, Cat.toString()));//etCat
				params.add(new BasicNameValuePair(TAG_chrPlace, Plc //etPlc
						.toString()));
				// chapt is not dereferenced in the log above, so a null chapt first fails here and
				// also ends in the outer catch.
				params.add(new BasicNameValuePair(TAG_chrChapter_name, chapt.toString()));//etChapt
				params.add(new BasicNameValuePair(TAG_chrBus_WebSite,
						etBussinessweb.getText().toString()));
				params.add(new BasicNameValuePair(TAG_BUSDESCRIPTION,
						etBuisnessdesc.getText().toString()));


				// getting JSON Object
				JSONObject json = jsonParser.makeHttpRequest(
						ProfileDisplayurl, "POST", params);

				Log.i("MYAPPLICATION",
						"ProfileDisplayurl============================" + ProfileDisplayurl);

				try {
					// The reply's "result" is read as a string. Only "true" saves data and opens
					// Home; "false" and "notexist" are just logged, and any other value does
					// nothing.
					String chrData = json.getString(TAG_DATA);
					Log.i("=====success================", "========" + chrData);

					if (chrData.equalsIgnoreCase("true")) {

						Log.i("=====Successfully Login===", "===true=====");
						try {
							// Writes to "UserDATA", the same store displayData reads, so the next
							// time the screen opens it shows the updated text fields.
							SharedPreferences sp = getApplicationContext()
									.getSharedPreferences("UserDATA",
											Context.MODE_PRIVATE);

							SharedPreferences.Editor et = sp.edit();
							et.putString("LoginID", strLoginID);
							et.putString("Login", "True");
							et.putString("FName", etName.getText().toString());
							et.putString("LName", etlName.getText().toString());
							et.putString("strBusName", etBussinessName.getText().toString());

							// Spinner display labels, not server values, are saved under these
							// keys.
							et.putString("strMemID", strMemberSpn);
							et.putString("strCatID", strCategotySpn);
							et.putString("strPlace", strPlaceSpn);
							et.putString("strChaptName", strChapterSpn);
							et.putString("strBusWebsite", etBussinessweb.getText().toString());
							et.putString("strBusDescription", etBuisnessdesc.getText().toString());
							// commit writes synchronously, which is acceptable here because this
							// runs off the main thread.
							et.commit();
							Log.i("======strBusDescr========",
									"=======" + strBusDescr);
						} catch (Exception ex) {
						}
						// Home is started only after a "true" reply; this activity is not
						// finished.
						startActivity(new Intent(getApplicationContext(),
								Home.class));

					} else if (chrData.equalsIgnoreCase("false")) {
						Log.i("=====Successfully Login===", "===false=====");

					} else if (chrData.equalsIgnoreCase("notexist")) {
						Log.i("=====Successfully Login===", "===true=====");
					}

				} catch (JSONException e) {
					// Thrown when the reply has no "result" key; the toast must be posted to the
					// main thread.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "Failed...", Toast.LENGTH_LONG).show();
						}
					});
				}

			}

			catch (Exception ex) {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "Failed...", Toast.LENGTH_LONG).show();
					}
				});
			}

			return null;
		}

		protected void onPostExecute(final String result) {
			// Guarded so that dismissing a dialog that is no longer showing is skipped.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * Fills the text fields from the "UserDATA" preferences; any missing key defaults to "", so a
	 * first run shows empty fields. Any exception is swallowed and leaves the fields as they are.
	 */
	private void displayData() {

		Log.i("========displayData=========================", "==========displayData================");

		try {

			SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("UserDATA", Context.MODE_PRIVATE);

			String EmailID = sp.getString("EmailID", "");
			String strFName = sp.getString("FName", "");
			String strLName = sp.getString("LName", "");
			String strMobNo = sp.getString("strMobNo", "");
			String strBusName = sp.getString("strBusName", "");
			String strBusWebsite = sp.getString("strBusWebsite", "");
			String strBusDescr = sp.getString("strBusDescription", "");

			etName.setText(strFName);
			etlName.setText(strLName);
			// Mobile number and email go into TextViews, which are display-only here, and the
			// update task does not send them.
			etMobilNo.setText(strMobNo);
			etEmail.setText(EmailID);
			etBussinessName.setText(strBusName);
			etBussinessweb.setText(strBusWebsite);
			etBuisnessdesc.setText(strBusDescr);

			Log.i("===strBusWebsite==" + strBusWebsite,
					"============strBuisnessDesr1=========" + strBusDescr);

		} catch (Exception ex) {
		}

	}

	private void init() {
		etName = (EditText) findViewById(R.id.etName);
		etlName = (EditText) findViewById(R.id.etlName);
		etMobilNo = (TextView) findViewById(R.id.etMobilNo);
		etPass = (EditText) findViewById(R.id.etPass);
		etEmail = (TextView) findViewById(R.id.etEmail);
		etBussinessName = (EditText) findViewById(R.id.etBussinessName);

		etMemCT = (Spinner) findViewById(R.id.etMemCT);
		etCat = (Spinner) findViewById(R.id.etCat);
		etPlc = (Spinner) findViewById(R.id.etPlc);
		// The chapter spinner is bound to the view id etChatName.
		etChapt = (Spinner) findViewById(R.id.etChatName);
		etBussinessweb = (EditText) findViewById(R.id.etBussinessweb);
		etBuisnessdesc = (EditText) findViewById(R.id.etBuisnessdesc);

		btupdate = (Button) findViewById(R.id.btupdate);
		tvUpdateLink = (TextView) findViewById(R.id.tvUpdateLink);

	}

	private void setlisners() {

		// Opens WebViewDialog and passes the fixed link under the EXTRA_MESSAGE key.
		tvUpdateLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent weblink = new Intent(mContext,
						WebViewDialog.class);
				weblink.putExtra(EXTRA_MESSAGE, "http://vendor.example/");
				startActivity(weblink);
			}
		});

		btupdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onClick already runs on the main thread, so the runnable is just executed there.
				// Each click starts a new Update task.
				runOnUiThread(new Runnable() {

					public void run() {
						Log.i("======setListener=====RegistratioProcess=====", "========btnSendOTP====");
						new Update(UpdateProfile.this).execute();

					}
				});

			}
		});

	}

	/**
	 * Checks first name, last name, business name, etChatName, website and description in that
	 * order. At the first field where Validation.hasText is false, it requests focus on that field
	 * and returns false; it returns true only when all six pass.
	 */
	public boolean checkValidation() {

		if (!Validation.hasText(etName)) {
			etName.requestFocus();
			return false;
		} else if (!Validation.hasText(etlName)) {
			etlName.requestFocus();
			return false;
		} else if (!Validation.hasText(etBussinessName)) {
			etBussinessName.requestFocus();
			return false;
		} else if (!Validation.hasText(etChatName)) {
			etChatName.requestFocus();
			return false;
		} else if (!Validation.hasText(etBussinessweb)) {
			etBussinessweb.requestFocus();
			return false;
		}else if (!Validation.hasText(etBuisnessdesc)) {
			etBuisnessdesc.requestFocus();
			return false;
		} else
			return true;
	}

}
