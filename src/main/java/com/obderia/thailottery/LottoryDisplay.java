/*
 * Shows one lottery draw's prize results in a list, with a second list for choosing other draws.
 * onCreate first sets connectStatus. When connected, it reads two URL settings from MyDBClass and
 * fetches one result and the draw list over HTTP. When not, it reads the first saved result file
 * the database lists. lottoJsonParser turns result JSON into the reward title and money fields and
 * the ten MyArrListNumber lists, which ImageAdapter reads to build rows. generateNoteOnSD stores
 * each fetched result on external storage and records it in the database, where the offline path
 * later finds it; firstLoad decides which of these two methods calls the other.
 */
package com.obderia.thailottery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LottoryDisplay extends Activity {
	WebView myWebView;

	private ListView listV;
	private ListView lottoList;
	ImageView imgA;
	ImageView imgB;
	ViewFlipper viewF;
	String fileName = "";
	/**
	 * Set by isConnectInternet to 1 when any network is connected and 0 otherwise; onCreate reads
	 * it to choose the banner and the online or offline load.
	 */
	int connectStatus = 0;
	/**
	 * Starts at 1 and is set to 0 before any later load, either the offline load in onCreate or a
	 * pick from the online list. While it is 1 the parser saves the result it parses; once it is 0
	 * generateNoteOnSD parses what it saved.
	 */
	int firstLoad = 1;
	LoadDataSv ld = new LoadDataSv();
	Param pr = new Param();

	/**
	 * url is the result address and urlList the draw-list address, both built from database rows;
	 * dateLotto is the date key of the draw to load.
	 */
	String url = "";
	String urlList = "";
	String dateLotto = "";
	/**
	 * Holds fetched response text, or on the offline paths first a saved file path and then that
	 * file's text.
	 */
	String resultServer = "";
	/**
	 * Fades for showing and hiding the draw list; their 500 ms duration is set each time they are
	 * used.
	 */
	Animation inAnim = new AlphaAnimation(0.0f, 1.0f);
	Animation outAnim = new AlphaAnimation(1.0f, 0.0f);
	String date_display = "";
	/**
	 * Rows of URL settings from MyDBClass; only the entries at index 1 and 2 are read.
	 */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Draws from the server list, each a map with date_key and date_value; ImageAdapterList shows
	 * them.
	 */
	ArrayList<HashMap<String, String>> MyArrListLotto = new ArrayList<HashMap<String, String>>();
	/**
	 * Saved draws from the database, each with File_Date_Key and File_Path; ImageAdapterListHis
	 * shows them.
	 */
	ArrayList<HashMap<String, Object>> MyArrListLottoHis = new ArrayList<HashMap<String, Object>>();

	/**
	 * Ten lists, one per reward_N group of the result JSON, each entry a map with the single key
	 * numberN. The parser appends without clearing, so only the draw-list click empties them
	 * before a new draw is loaded.
	 */
	ArrayList<HashMap<String, Object>> MyArrListNumber0 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber1 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber2 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber3 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber4 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber5 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber6 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber7 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber8 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListNumber9 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListAllNumber = new ArrayList<HashMap<String, Object>>();
	int randomBanner = 0;

	/**
	 * Static handle set in onCreate so the static hideAd and showAd can reach the ad field;
	 * neither can run before onCreate has set it.
	 */
	private static LottoryDisplay _appActivity;
	private static FrameLayout frameadView;
	TextView topText;
	Button btnList;
	RelativeLayout ro;
	/**
	 * Database helper built with this activity as its context; it supplies URL settings and
	 * saved-draw rows and records newly saved files.
	 */
	private MyDBClass myData = new MyDBClass(LottoryDisplay.this);

	public static native void nativeSomeCallback();

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	/**
	 * Created in onCreate and paused, resumed and destroyed along with the activity.
	 */
	AdView ad;
	/**
	 * Title and money text for each reward_N group, set by the parser; money must parse as an int
	 * to be shown.
	 */
	String number_reward_0;
	String money_reward_0;
	String title_reward_0;

	String number_reward_1;
	String money_reward_1;
	String title_reward_1;

	String number_reward_2;
	String money_reward_2;
	String title_reward_2;

	String number_reward_3;
	String money_reward_3;
	String title_reward_3;

	String number_reward_4;
	String money_reward_4;
	String title_reward_4;

	String number_reward_5;
	String money_reward_5;
	String title_reward_5;

	String number_reward_6;
	String money_reward_6;
	String title_reward_6;

	String number_reward_7;
	String money_reward_7;
	String title_reward_7;

	String number_reward_8;
	String money_reward_8;
	String title_reward_8;

	String number_reward_9;
	String money_reward_9;
	String title_reward_9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before anything else so connectStatus is current for the banner choice and the load
		// branch below.
		isConnectInternet();

		// Screens narrower than 720 get lottory, wider ones lottory2; the adapters use the same
		// 720 split for their row layouts.
		if (MainActivity.width < 720) {
			setContentView(R.layout.lottory);
		} else if (MainActivity.width >= 720) {
			setContentView(R.layout.lottory2);
		}
		// Set before the banner branch below, since hideAd and showAd go through this field.
		_appActivity = this;

		frameadView = (FrameLayout) findViewById(R.id.adView);
		// The ad view is wrapped in a RelativeLayout pinned to the top of the adView frame, and an
		// ad is requested whatever the banner type; the branch below only shows or hides it.
		ad = new AdView(this);
		ad.setAdSize(AdSize.SMART_BANNER);
		ad.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayout.addView(ad, adViewParams);
		frameadView.addView(relativeLayout);
		ad.loadAd(adRequest);

		// The second call wins, so the ad background ends up transparent.
		ad.setBackgroundColor(Color.BLACK);
		ad.setBackgroundColor(Color.TRANSPARENT);
		myWebView = (WebView) findViewById(R.id.webView1);
		viewF = (ViewFlipper) findViewById(R.id.ViewFlipper01);

		imgA = (ImageView) findViewById(R.id.imageViewA);
		imgB = (ImageView) findViewById(R.id.imageViewB);
		
		// "random" hides the web view, the image flipper and the ad. "admob" when online hides the
		// web view and flipper and shows the ad. "admob" when offline hides the web view and ad
		// and fills the flipper with one random image pair. An empty type when offline hides the
		// web view and ad. Any other combination, such as an empty type while online, leaves the
		// views as the layout declared them.
		if (Param.getBannerType().equals("random")) {
			myWebView.setVisibility(View.GONE);
			viewF.setVisibility(View.GONE);
			hideAd();
		} else if (Param.getBannerType().equals("admob") && connectStatus == 1) {
			myWebView.setVisibility(View.GONE);
			viewF.setVisibility(View.GONE);
			showAd();
		} else if (Param.getBannerType().equals("admob") && connectStatus == 0) {
			myWebView.setVisibility(View.GONE);
			hideAd();
			// Math.random is in [0, 1), so the product truncates to 0 through 4; for example 0.73
			// × 5 = 3.65 gives 3, the rich1 and rich2 pair.
			int rand = (int) (Math.random() * 5);
			if (rand == 0) {
				imgA.setImageResource(R.drawable.dailyclip1);
				imgB.setImageResource(R.drawable.dailyclip2);
			}

			if (rand == 1) {
				imgA.setImageResource(R.drawable.hororich1);
				imgB.setImageResource(R.drawable.hororich2);
			}

			if (rand == 2) {
				imgA.setImageResource(R.drawable.millionare1);
				imgB.setImageResource(R.drawable.millionare2);
			}

			if (rand == 3) {
				imgA.setImageResource(R.drawable.rich1);
				imgB.setImageResource(R.drawable.rich2);
			}

			if (rand == 4) {
				imgA.setImageResource(R.drawable.scaryclip1);
				imgB.setImageResource(R.drawable.scaryclip2);
			}

		} else if (Param.getBannerType().equals("") && connectStatus == 0) {
			myWebView.setVisibility(View.GONE);
			hideAd();
		}
		Param.setpPage("Display");
		listV = (ListView) findViewById(R.id.listView1);
		// The adapter reads the prize lists directly, so it can be built before they are filled
		// and shows whatever they hold when rows are drawn.
		imageAdapter = new ImageAdapter(getApplicationContext());
		listV.setAdapter(imageAdapter);
		listV.setSelector(android.R.color.transparent);
		listV.setCacheColorHint(Color.TRANSPARENT);
		
		lottoList = (ListView) findViewById(R.id.listView2);
		// Hidden until the date title is tapped; the two lists swap places rather than showing
		// together.
		lottoList.setVisibility(View.GONE);
        // The back button shows the progress dialog through ShowData and then finishes the
        // activity.
        Button btnBack = (Button)findViewById(R.id.button5);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                 ShowData();
                 finish();

            }
        });
		topText = (TextView) findViewById(R.id.topText);
		
				// Tapping the date title rechecks the connection and fades the draw list in over
				// the prize list.
				topText.setOnClickListener(new View.OnClickListener() {
				
					public void onClick(View v) {
				
						isConnectInternet();
						 ShowData();
						listV.setVisibility(View.GONE);
						lottoList.setVisibility(View.VISIBLE);
						inAnim.setDuration(500);
						lottoList.setAnimation(inAnim);
					}
				});
		// Picking a draw swaps back to the prize list with a fade and empties all ten number lists
		// so the new draw does not append to the old one. It then loads the draw from file or
		// server.
		lottoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				ShowData();
				
				isConnectInternet();
				listV.setVisibility(View.VISIBLE);
				lottoList.setVisibility(View.GONE);
				outAnim.setDuration(500);
				lottoList.setAnimation(outAnim);
				// removeAll with the list itself as the argument removes every entry, leaving it
				// empty.
				MyArrListNumber0.removeAll(MyArrListNumber0);
				MyArrListNumber1.removeAll(MyArrListNumber1);
				MyArrListNumber2.removeAll(MyArrListNumber2);
				MyArrListNumber3.removeAll(MyArrListNumber3);
				MyArrListNumber4.removeAll(MyArrListNumber4);
				MyArrListNumber5.removeAll(MyArrListNumber5);
				MyArrListNumber6.removeAll(MyArrListNumber6);

				MyArrListNumber7.removeAll(MyArrListNumber7);
				MyArrListNumber8.removeAll(MyArrListNumber8);
				MyArrListNumber9.removeAll(MyArrListNumber9);

				// The branch follows the list shown, which the connection at create chose
				if (lottoList.getAdapter() == imageAdapterListHis) {
					// Offline: load the saved result file for the chosen draw
					Param.setPositionDate(position);
					// Both values come from the saved row at the tapped position: the date key and
					// the path of the stored result file.
					dateLotto = MyArrListLottoHis.get(position)
							.get("File_Date_Key").toString();
					resultServer = MyArrListLottoHis.get(position)
							.get("File_Path").toString();
					Param.setDate_lotto(dateLotto);

					// Reads the whole file, adding a newline after each line. If the file cannot
					// be opened the text stays empty and the parser's JSONException is caught; the
					// prize list then shows no rows, because every number list was just emptied.
					StringBuilder text = new StringBuilder();
					String line;
					try {

						BufferedReader br = new BufferedReader(new FileReader(
								resultServer));
						while ((line = br.readLine()) != null) {
							text.append(line);
							text.append('\n');
						}
						br.close();
					} catch (IOException e) {

					}

					resultServer = text.toString();
					lottoJsonParser(resultServer);
					// Setting the adapter again makes the prize list rebuild its rows from the
					// refilled lists.
					listV.setAdapter(imageAdapter);
				} else {

					// Ends the first-load state, so the save below parses the new draw instead of
					// the parser saving again. On this path the draw is parsed only inside
					// generateNoteOnSD, from its saved file.
					firstLoad = 0;
					dateLotto = MyArrListLotto.get(position).get("date_key");
					// Detached while fetching and reattached below so the rows are rebuilt for the
					// new draw.
					listV.setAdapter(null);
					// The picked draw's key is appended to the result address; key 20140316, for
					// example, makes the query end in &datekey=20140316. If the fetch returns
					// empty text, nothing is parsed and the just-emptied lists give zero rows.
					resultServer = ld
							.getHttpGet(url + "&datekey=" + dateLotto);
					Param.setDate_lotto(dateLotto);
					listV.setAdapter(imageAdapter);
					// A draw that could not be had is not written, so no saved copy is emptied
					if (resultServer.length() > 0) {
						generateNoteOnSD(dateLotto + ".txt", resultServer);
					}
				}
			}
		});
		// Online start: the draw list comes from the server, and the two addresses are read from
		// the URL settings rows at index 1 and 2.
		if (connectStatus == 1) {

			imageAdapterList = new ImageAdapterList(getApplicationContext());
			lottoList.setAdapter(imageAdapterList);

			MyArrList = myData.SelectAllData();
			// The size check only rules out an empty table. With fewer than three rows a get call
			// throws and the catch logs it, and whichever address was not yet built stays empty.
			if (MyArrList.size() > 0) {
				try {
					String link = MyArrList.get(1).get("File_Url_Value")
							.toString();
					String ref = MyArrList.get(1).get("File_Url_Parameter")
							.toString();
					// A link L and parameter P give L?P, so the result request below becomes
					// L?P&datekey= followed by the date key.
					url = link + "?" + ref;

					String linkList = MyArrList.get(2).get("File_Url_Value")
							.toString();
					String refList = MyArrList.get(2)
							.get("File_Url_Parameter").toString();
					urlList = linkList + "?" + refList;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// dateLotto is still empty here, so this request sends an empty datekey. firstLoad is
			// 1, so the parser saves the response under the date_key the response contains.
			resultServer = ld
					.getHttpGet(url + "&datekey=" + dateLotto);
			lottoJsonParser(resultServer);

			// The draw list is fetched from urlList and parsed into MyArrListLotto for the hidden
			// list.
			String resultServerList = ld.getHttpGet(urlList);
			lottoListJsonParser(resultServerList);

		}
		// Offline start: the draw list shows saved draws, and the first saved row supplies the
		// result shown.
		if (connectStatus == 0) {

			imageAdapterListHis = new ImageAdapterListHis(getApplicationContext());
			lottoList.setAdapter(imageAdapterListHis);

			MyArrListLottoHis = myData.SelectAllDataGov();
			// An empty list prints as [] with length 2, so this is true only when at least one row
			// came back.
			if (MyArrListLottoHis.toString().length() > 3) {
				dateLotto = MyArrListLottoHis.get(0).get("File_Date_Key")
						.toString();
				// Keeps the first eight characters, the yyyyMMdd part; for example a key of
				// 20140316.txt gives 20140316.
				dateLotto = dateLotto.substring(0, 8);
				Param.setDate_lotto(dateLotto);
				resultServer = MyArrListLottoHis.get(0).get("File_Path")
						.toString();

			}

			// With no saved rows resultServer is still empty and the reader cannot open it. The
			// parse below then fails and is caught, leaving the prize list empty.
			StringBuilder text = new StringBuilder();
			String line;
			try {

				BufferedReader br = new BufferedReader(
						new FileReader(resultServer));
				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
				br.close();
			} catch (IOException e) {

			}
			// Cleared before parsing so the parser does not write the file it was read from back
			// to storage, and so later picks behave as they do after any first load.
			firstLoad = 0;
			resultServer = text.toString();
			lottoJsonParser(resultServer);
		}
		// Opens the LottoCheck screen after showing the progress dialog.
		btnList = (Button) findViewById(R.id.buttonList);
		btnList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowData();
				Intent newActivity = new Intent(LottoryDisplay.this, LottoCheck.class);
				startActivity(newActivity);
			}
		});
		// Shows the progress dialog once the screen is set up; the background task does no work,
		// and its completion dismisses the dialog.
		ShowData();

	}

	/**
	 * Writes sBody to LottoHistory/LottoResult/.nomedia/sFileName on external storage, replacing
	 * any file of that name. It adds a database row with the name and path only when SelectDataGov
	 * finds none, so saving the same draw twice keeps one row. An IOException while writing skips
	 * the database step and the re-parse.
	 */
	public void generateNoteOnSD(String sFileName, String sBody) {
		try {
			File root = new File(Environment.getExternalStorageDirectory(),
					"LottoHistory/LottoResult/.nomedia/");
			if (!root.exists()) {
				// mkdirs also creates any missing parent folders.
				root.mkdirs();
			}
			File gpxfile = new File(root, sFileName);
			// FileWriter without the append flag truncates an existing file, so the newest body
			// replaces the old one.
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();

			// A null result means no row exists yet for this file name.
			String[] arrData = myData.SelectDataGov(sFileName);

			if (arrData == null) {
				myData.InsertDataGov(sFileName, gpxfile.toString());
			}

			// Only true after a draw was picked online. On the first load firstLoad is 1, and the
			// caller is already lottoJsonParser.
			if (firstLoad == 0) {
				String line;
				try {

					BufferedReader br = new BufferedReader(
							new FileReader(gpxfile));
					// Only the first line of the saved file is read back and passed to the parser.
					line = br.readLine();
					br.close();

					lottoJsonParser(line);
				} catch (IOException ex) {

				}

			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private ImageAdapter imageAdapter;
	private ImageAdapterList imageAdapterList;
	private ImageAdapterListHis imageAdapterListHis;

	/**
	 * Expects an object whose data member holds date_key, status and date_display, plus optional
	 * reward_0 to reward_9 objects, each with title, money and a number array. A missing required
	 * key throws a JSONException, which is caught at the end and abandons the rest. Any status
	 * other than OK changes nothing but date_display.
	 */
	public void lottoJsonParser(String jsonString) {

		try {

			JSONObject jObject = new JSONObject(jsonString);
			JSONObject menuObject = jObject.getJSONObject("data");
			String date_key = menuObject.getString("date_key");

			String status = menuObject.getString("status");
			date_display = menuObject.getString("date_display");

			if (status.equals("OK")) {
				if (firstLoad == 1) {
					// The parser saves the resultServer field, not its jsonString argument, so a
					// caller must put the same text in resultServer first. It writes only while
					// firstLoad is 1, which keeps it from looping with generateNoteOnSD, whose
					// re-parse runs only when firstLoad is 0.
					generateNoteOnSD(date_key + ".txt", resultServer);
				}

				// Only the month uses the Thai locale, giving a Thai month abbreviation; day and
				// year use the default locale.
				Locale lc = new Locale("th", "TH");
				SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat myFormatDate = new SimpleDateFormat("dd");
				SimpleDateFormat myFormatMonth = new SimpleDateFormat("MMM", lc);
				SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");

				try {

					// Worked example: date_key 20140305 gives day 05, shown as 5 after the int
					// round-trip, and year 2014, shown as 2557. The title then reads the draw-date
					// label, 5, the month abbreviation and 2557.
					String reformattedStrDate = myFormatDate.format(fromUser
							.parse(date_key)).trim();
					String reformattedStrMonth = myFormatMonth.format(fromUser
							.parse(date_key)).trim();
					String reformattedStrYear = myFormatYear.format(fromUser
							.parse(date_key)).trim();

					// Convert to the Thai Buddhist-era year
					int tYear = Integer.parseInt(reformattedStrYear);
					tYear += 543;
					String bYear = "" + tYear;
					int dateNum = Integer.parseInt(reformattedStrDate);
					reformattedStrDate = "" + dateNum;
					topText.setText("งวดวันที่ " + reformattedStrDate + " "
							+ reformattedStrMonth + " " + bYear);
				} catch (ParseException e) {
					// A date_key that does not parse as yyyyMMdd is shown as it is.
					topText.setText(date_key);
				}
				// Param gets the date_key from the JSON, replacing whatever the caller stored
				// before.
				Param.setDate_lotto(date_key);
				// Each group present copies its title and money into fields and appends every
				// number, as a string under numberN, to its own list. The blocks run in a fixed
				// order, but each touches only its own group. A group absent from this JSON keeps
				// the fields from any earlier parse and leaves its list untouched.
				if (menuObject.has("reward_0")) {
					JSONObject objArrayreward_0 = menuObject
							.getJSONObject("reward_0");
					title_reward_0 = objArrayreward_0.getString("title");
					money_reward_0 = objArrayreward_0.getString("money");
					JSONArray arrayNumber0 = objArrayreward_0
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber0.length(); i++) {
						HashMap<String, Object> mapNumber0 = new HashMap<String, Object>();
						mapNumber0.put("number0", arrayNumber0.get(i)
								.toString());
						MyArrListNumber0.add(mapNumber0);
					}
				}
				if (menuObject.has("reward_1")) {
					JSONObject objArrayreward_1 = menuObject
							.getJSONObject("reward_1");
					title_reward_1 = objArrayreward_1.getString("title");
					money_reward_1 = objArrayreward_1.getString("money");
					JSONArray arrayNumber1 = objArrayreward_1
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber1.length(); i++) {
						HashMap<String, Object> mapNumber1 = new HashMap<String, Object>();
						mapNumber1.put("number1", arrayNumber1.get(i)
								.toString());
						MyArrListNumber1.add(mapNumber1);
					}
				}
				if (menuObject.has("reward_6")) {
					JSONObject objArrayreward_6 = menuObject
							.getJSONObject("reward_6");
					title_reward_6 = objArrayreward_6.getString("title");
					money_reward_6 = objArrayreward_6.getString("money");
					JSONArray arrayNumber6 = objArrayreward_6
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber6.length(); i++) {
						HashMap<String, Object> mapNumber6 = new HashMap<String, Object>();
						mapNumber6.put("number6", arrayNumber6.get(i)
								.toString());
						MyArrListNumber6.add(mapNumber6);
					}
				}
				if (menuObject.has("reward_7")) {
					JSONObject objArrayreward_7 = menuObject
							.getJSONObject("reward_7");
					title_reward_7 = objArrayreward_7.getString("title");
					money_reward_7 = objArrayreward_7.getString("money");
					JSONArray arrayNumber7 = objArrayreward_7
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber7.length(); i++) {
						HashMap<String, Object> mapNumber7 = new HashMap<String, Object>();
						mapNumber7.put("number7", arrayNumber7.get(i)
								.toString());
						MyArrListNumber7.add(mapNumber7);
					}
				}
				if (menuObject.has("reward_8")) {
					JSONObject objArrayreward_8 = menuObject
							.getJSONObject("reward_8");
					title_reward_8 = objArrayreward_8.getString("title");
					money_reward_8 = objArrayreward_8.getString("money");
					JSONArray arrayNumber8 = objArrayreward_8
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber8.length(); i++) {
						HashMap<String, Object> mapNumber8 = new HashMap<String, Object>();
						mapNumber8.put("number8", arrayNumber8.get(i)
								.toString());
						MyArrListNumber8.add(mapNumber8);
					}
				}
				if (menuObject.has("reward_9")) {
					JSONObject objArrayreward_9 = menuObject
							.getJSONObject("reward_9");
					title_reward_9 = objArrayreward_9.getString("title");
					money_reward_9 = objArrayreward_9.getString("money");
					JSONArray arrayNumber9 = objArrayreward_9
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber9.length(); i++) {
						HashMap<String, Object> mapNumber9 = new HashMap<String, Object>();
						mapNumber9.put("number9", arrayNumber9.get(i)
								.toString());
						MyArrListNumber9.add(mapNumber9);
					}
				}

				if (menuObject.has("reward_2")) {
					JSONObject objArrayreward_2 = menuObject
							.getJSONObject("reward_2");
					title_reward_2 = objArrayreward_2.getString("title");
					money_reward_2 = objArrayreward_2.getString("money");
					JSONArray arrayNumber2 = objArrayreward_2
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber2.length(); i++) {
						HashMap<String, Object> mapNumber2 = new HashMap<String, Object>();
						mapNumber2.put("number2", arrayNumber2.get(i)
								.toString());
						MyArrListNumber2.add(mapNumber2);
					}
				}
				if (menuObject.has("reward_3")) {
					JSONObject objArrayreward_3 = menuObject
							.getJSONObject("reward_3");
					title_reward_3 = objArrayreward_3.getString("title");
					money_reward_3 = objArrayreward_3.getString("money");
					JSONArray arrayNumber3 = objArrayreward_3
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber3.length(); i++) {
						HashMap<String, Object> mapNumber3 = new HashMap<String, Object>();
						mapNumber3.put("number3", arrayNumber3.get(i)
								.toString());
						MyArrListNumber3.add(mapNumber3);
					}
				}
				if (menuObject.has("reward_4")) {
					JSONObject objArrayreward_4 = menuObject
							.getJSONObject("reward_4");
					title_reward_4 = objArrayreward_4.getString("title");
					money_reward_4 = objArrayreward_4.getString("money");
					JSONArray arrayNumber4 = objArrayreward_4
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber4.length(); i++) {
						HashMap<String, Object> mapNumber4 = new HashMap<String, Object>();
						mapNumber4.put("number4", arrayNumber4.get(i)
								.toString());
						MyArrListNumber4.add(mapNumber4);
					}
				}
				if (menuObject.has("reward_5")) {
					JSONObject objArrayreward_5 = menuObject
							.getJSONObject("reward_5");
					title_reward_5 = objArrayreward_5.getString("title");
					money_reward_5 = objArrayreward_5.getString("money");
					JSONArray arrayNumber5 = objArrayreward_5
							.getJSONArray("number");
					for (int i = 0; i < arrayNumber5.length(); i++) {
						HashMap<String, Object> mapNumber5 = new HashMap<String, Object>();
						mapNumber5.put("number5", arrayNumber5.get(i)
								.toString());
						MyArrListNumber5.add(mapNumber5);
					}
				}

			}
					
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Reads data.status and, when it is OK, data.period as an array of objects with date_key and
	 * date_value. getString gives the period's text, which is parsed again as an array. Entries
	 * are appended in order; an entry missing a key throws, keeping the earlier entries and
	 * dropping the rest.
	 */
	public void lottoListJsonParser(String jsonString) {
		JSONArray data = null;
		try {

			JSONObject jObject = new JSONObject(jsonString);
			JSONObject menuObjectList = jObject.getJSONObject("data");
			String status = menuObjectList.getString("status");

			if (status.equals("OK")) {
				String strJSON = menuObjectList.getString("period");
				data = new JSONArray(strJSON);
				for (int i = 0; i < data.length(); i++) {
					JSONObject c = data.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("date_key", c.getString("date_key"));
					map.put("date_value", c.getString("date_value"));
					MyArrListLotto.add(map);
				}

			}

		} catch (JSONException e) {

			e.printStackTrace();

		}

	}

	/**
	 * Builds the prize rows. Position maps to group as 0→reward_1, 1→reward_0, 2→reward_6,
	 * 3→reward_7, 4→reward_2, 5→reward_3, 6→reward_4, 7→reward_5, 8→reward_8, 9→reward_9, matching
	 * the order getCount checks.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		// Row count follows the highest prize group that has numbers
		public int getCount() {
			// The checks run in row order, so the last non-empty list sets the count. Example:
			// lists 1, 0 and 6 filled and the rest empty give 3 rows; only list 9 filled gives 10
			// rows, the first nine showing the placeholder number text.
			int row = 0;
			if (MyArrListNumber1.size() >= 1) {
				row = 1;
			}
			if (MyArrListNumber0.size() >= 1) {
				row = 2;
			}
			if (MyArrListNumber6.size() >= 1) {
				row = 3;
			}
			if (MyArrListNumber7.size() >= 1) {
				row = 4;
			}
			if (MyArrListNumber2.size() >= 1) {
				row = 5;
			}
			if (MyArrListNumber3.size() >= 1) {
				row = 6;
			}
			if (MyArrListNumber4.size() >= 1) {
				row = 7;
			}
			if (MyArrListNumber5.size() >= 1) {
				row = 8;
			}
			if (MyArrListNumber8.size() >= 1) {
				row = 9;
			}
			if (MyArrListNumber9.size() >= 1) {
				row = 10;
			}
			return row;
		}

		/**
		 * Returns only the position; rows are built from the activity's fields, not from an item
		 * object.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call, so each row starts from the layout's own text
			// before the group's values are set.
			View view = null;
			
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			

			if (null == view) {
				if (MainActivity.width < 720) {
					view = inflater.inflate(R.layout.lottory_col, null);
				} else if (MainActivity.width >= 720) {
					view = inflater.inflate(R.layout.lottory_col2, null);
				}
				
			}

			TextView txtTitle = (TextView) view.findViewById(R.id.textView1);
			txtTitle.setTextColor(Color.parseColor("#4f391e"));
			TextView txtMoney = (TextView) view.findViewById(R.id.textView2);
			txtMoney.setTextColor(Color.parseColor("#4f391e"));
			TextView txtNumber = (TextView) view.findViewById(R.id.textView3);
			txtNumber.setTextColor(Color.parseColor("#4f391e"));
		

			// Money is formatted with grouping; 6000000, for example, becomes 6,000,000, shown in
			// brackets with the baht word. Text that is not an int, such as 3000000000 (beyond int
			// range) or a missing value, throws and leaves the money view as the layout has it.
			if (position == 1) {

				try {
					txtTitle.setText(title_reward_0);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_0;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				// Numbers are joined with two spaces and trimmed; an empty list gives empty text,
				// which is replaced by the กำลังรอผล placeholder.
				try {
					String numberSet0 = "";
					for (int i = 0; i < MyArrListNumber0.size(); i++) {
						numberSet0 = numberSet0
								+ MyArrListNumber0.get(i).get("number0")
										.toString();

						numberSet0 = numberSet0 + "  ";
					}
					txtNumber.setText(numberSet0.trim());
					if (numberSet0.trim().length() < 1) {
						txtNumber.setText("กำลังรอผล");
					}
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 0) {

				try {
					txtTitle.setText(title_reward_1);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_1;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					// Only the first number of this group is shown; an empty list throws on get(0)
					// and the placeholder is shown instead.
					txtNumber.setText(MyArrListNumber1.get(0).get("number1")
							.toString());
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 4) {

				try {
					txtTitle.setText(title_reward_2);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_2;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					String numberSet2 = "";

					for (int i = 0; i < MyArrListNumber2.size(); i++) {
						numberSet2 = numberSet2
								+ MyArrListNumber2.get(i).get("number2")
										.toString();

						numberSet2 = numberSet2 + "  ";
					}

					txtNumber.setText(numberSet2.trim());
					if (numberSet2.trim().length() < 1) {
						txtNumber.setText("กำลังรอผล");
					}
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 2) {

				try {
					txtTitle.setText(title_reward_6);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_6;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					txtNumber.setText(MyArrListNumber6.get(0).get("number6")
							.toString());
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 3) {

				try {
					txtTitle.setText(title_reward_7);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_7;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					String numberSet7 = "";

					for (int i = 0; i < MyArrListNumber7.size(); i++) {
						numberSet7 = numberSet7
								+ MyArrListNumber7.get(i).get("number7")
										.toString();

						numberSet7 = numberSet7 + "  ";
					}
					txtNumber.setText(numberSet7.trim());
					if (numberSet7.trim().length() < 1) {
						txtNumber.setText("กำลังรอผล");
					}
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 5) {

				try {
					txtTitle.setText(title_reward_3);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_3;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					String numberSet3 = "";
					int count_reward_3 = 0;
					// Five numbers per line
					for (int i = 0; i < MyArrListNumber3.size(); i++) {
						numberSet3 = numberSet3
								+ MyArrListNumber3.get(i).get("number3")
										.toString();
						// Example with seven numbers: the fifth is followed by a newline and the
						// others by two spaces, giving five numbers on the first line and two on
						// the second. Trim drops the trailing spaces, or the trailing newline when
						// the count is a multiple of five.
						if (++count_reward_3 == 5) {
							numberSet3 = numberSet3 + "\n";
							count_reward_3 = 0;
						} else {
							numberSet3 = numberSet3 + "  ";
						}
					}
					txtNumber.setText(numberSet3.trim());
					if (numberSet3.trim().length() < 1) {
						txtNumber.setText("กำลังรอผล");
					}
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 6) {

				try {
					txtTitle.setText(title_reward_4);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_4;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					String numberSet4 = "";
					int count_reward_4 = 0;
					for (int i = 0; i < MyArrListNumber4.size(); i++) {
						numberSet4 = numberSet4
								+ MyArrListNumber4.get(i).get("number4")
										.toString();
						if (++count_reward_4 == 5) {
							numberSet4 = numberSet4 + "\n";
							count_reward_4 = 0;
						} else {
							numberSet4 = numberSet4 + "  ";
						}
					}
					txtNumber.setText(numberSet4.trim());
					if (numberSet4.trim().length() < 1) {
						txtNumber.setText("กำลังรอผล");
					}
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 7) {

				try {
					txtTitle.setText(title_reward_5);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_5;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					String numberSet5 = "";
					int count_reward_5 = 0;
					for (int i = 0; i < MyArrListNumber5.size(); i++) {
						numberSet5 = numberSet5
								+ MyArrListNumber5.get(i).get("number5")
										.toString();
						if (++count_reward_5 == 5) {
							numberSet5 = numberSet5 + "\n";
							count_reward_5 = 0;
						} else {
							numberSet5 = numberSet5 + "  ";
						}
					}
					txtNumber.setText(numberSet5.trim());
					if (numberSet5.trim().length() < 1) {
						txtNumber.setText("กำลังรอผล");
					}
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 8) {

				try {
					txtTitle.setText(title_reward_8);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_8;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					// A fixed label precedes the first number of group 8; number 12, for example,
					// shows as the label, two spaces and 12.
					txtNumber.setText("รางวัลพิเศษชุดที่  "
							+ MyArrListNumber8.get(0).get("number8")
									.toString().trim());
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}
			if (position == 9) {

				try {
					txtTitle.setText(title_reward_9);
				} catch (Exception e) {
				}

				try {
					String moneyR0 = money_reward_9;
					moneyR0 = String
							.format("%,d", Integer.parseInt(moneyR0));
					txtMoney.setText("(" + moneyR0 + " บาท)");
				} catch (Exception e) {
				}

				try {
					txtNumber.setText("รางวัลพิเศษชุดที่  "
							+ MyArrListNumber9.get(0).get("number9")
									.toString().trim());
				} catch (Exception e) {
					txtNumber.setText("กำลังรอผล");
				}

			}

			return view;
		}

	}
	
	/**
	 * Rows for the server draw list, one per MyArrListLotto entry, each labelled with its date_key
	 * in the same day, Thai month and Buddhist-era year form as the header. Any failure, such as a
	 * key that does not parse, leaves the row's text as the layout has it.
	 */
	public class ImageAdapterList extends BaseAdapter {

		private Context context;

		public ImageAdapterList(Context c) {
			context = c;
		}

		public int getCount() {

			return MyArrListLotto.size();
		}

		public Object getItem(int position) {

			return MyArrListLotto.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (null == view) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (MainActivity.width < 720) {
					view = inflater.inflate(R.layout.lotto_list, null);
				} else  if (MainActivity.width >= 720) {
					view = inflater.inflate(R.layout.lotto_list2, null);
				}
				TextView txtList = (TextView) view.findViewById(R.id.textList);
				txtList.setTextColor(Color.parseColor("#4f391e"));
				try {
					String TimeCreate = MyArrListLotto.get(position).get(
							"date_key");
					Locale lc = new Locale("th", "TH");
					SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");
					SimpleDateFormat myFormatDate = new SimpleDateFormat("dd");
					SimpleDateFormat myFormatMonth = new SimpleDateFormat(
							"MMM", lc);
					SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");
					String reformattedStrDate = myFormatDate.format(
							fromUser.parse(TimeCreate)).trim();
					String reformattedStrMonth = myFormatMonth.format(
							fromUser.parse(TimeCreate)).trim();
					String reformattedStrYear = myFormatYear.format(
							fromUser.parse(TimeCreate)).trim();

					int tYear = Integer.parseInt(reformattedStrYear);
					tYear += 543;
					String bYear = "" + tYear;
					int dateNum = Integer.parseInt(reformattedStrDate);
					reformattedStrDate = "" + dateNum;
					txtList.setText("งวดวันที่ " + reformattedStrDate + " "
							+ reformattedStrMonth + " " + bYear);

				} catch (Exception e) {
				}
			}
			return view;

		}
	}

	/**
	 * Rows for saved draws, one per MyArrListLottoHis entry, labelled from File_Date_Key. parse
	 * reads only the leading yyyyMMdd characters, so a key such as 20140316.txt still gives 16,
	 * the March abbreviation and 2557.
	 */
	public class ImageAdapterListHis extends BaseAdapter {

		private Context context;

		public ImageAdapterListHis(Context c) {
			context = c;
		}

		public int getCount() {

			return MyArrListLottoHis.size();
		}

		public Object getItem(int position) {

			return MyArrListLottoHis.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (null == view) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (MainActivity.width < 720) {
					view = inflater.inflate(R.layout.lotto_list, null);
				} else if (MainActivity.width >= 720) {
					view = inflater.inflate(R.layout.lotto_list2, null);
				}
				TextView txtList = (TextView) view.findViewById(R.id.textList);
				txtList.setTextColor(Color.parseColor("#4f391e"));
				try {
					String TimeCreate = MyArrListLottoHis.get(position).get(
							"File_Date_Key").toString();
					Locale lc = new Locale("th", "TH");
					SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");
					SimpleDateFormat myFormatDate = new SimpleDateFormat("dd");
					SimpleDateFormat myFormatMonth = new SimpleDateFormat(
							"MMM", lc);
					SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");
					String reformattedStrDate = myFormatDate.format(
							fromUser.parse(TimeCreate)).trim();
					String reformattedStrMonth = myFormatMonth.format(
							fromUser.parse(TimeCreate)).trim();
					String reformattedStrYear = myFormatYear.format(
							fromUser.parse(TimeCreate)).trim();

					int tYear = Integer.parseInt(reformattedStrYear);
					tYear += 543;
					String bYear = "" + tYear;
					int dateNum = Integer.parseInt(reformattedStrDate);
					reformattedStrDate = "" + dateNum;
					txtList.setText("งวดวันที่ " + reformattedStrDate + " "
							+ reformattedStrMonth + " " + bYear);

				} catch (Exception e) {
				}
			}
			return view;

		}
	}

	/**
	 * showDialog calls onCreateDialog only the first time for this id and reuses that dialog
	 * afterwards, so mProgressDialog is set once. The task does no background work, so
	 * onPostExecute soon dismisses the dialog on the UI thread.
	 */
	public void ShowData() {
		showDialog(DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS);

		new LoadContentFromServer().execute();

	}

	/**
	 * Set by onCreateDialog and dismissed by onPostExecute, so ShowData must call showDialog
	 * before starting the task.
	 */
	private ProgressDialog mProgressDialog;
	private static final int DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS = 0;

	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... params) {

			return null;
		}

		public void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);

			// cancel also hides the dialog and sends its cancel event after the dismiss.
			mProgressDialog.dismiss();
			mProgressDialog.cancel();

		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the back key does not close it; only onPostExecute does.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

			dialog = mProgressDialog;
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;

	}

	/**
	 * Returns on the first network in the CONNECTED state, setting connectStatus to 1. No
	 * connected network, a null array or a missing service all give 0. Callers here read
	 * connectStatus rather than the return value.
	 */
	public boolean isConnectInternet() {
		ConnectivityManager connect = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect != null) {
			NetworkInfo[] info = connect.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						connectStatus = 1;
						return true;
					}
				}
			}

		}
		connectStatus = 0;
		return false;
	}

	/**
	 * Runs on the UI thread through the static activity handle; it disables the ad and makes it
	 * INVISIBLE, which keeps its space in the layout.
	 */
	public static void hideAd() {
		_appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_appActivity.ad.isEnabled()) {
					_appActivity.ad.setEnabled(false);
				}
				if (_appActivity.ad.getVisibility() != View.INVISIBLE) {
					_appActivity.ad.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Re-enables the ad and makes it visible only if it was INVISIBLE, so a GONE ad stays hidden;
	 * it then raises the ad above its siblings.
	 */
	public static void showAd() {
		_appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!_appActivity.ad.isEnabled()) {
					_appActivity.ad.setEnabled(true);
				}
				if (_appActivity.ad.getVisibility() == View.INVISIBLE) {
					_appActivity.ad.setVisibility(View.VISIBLE);
				}

				_appActivity.ad.bringToFront();
			}
		});
	}

	/**
	 * Accepts any file whose name ends in txt, with or without a dot; a.txt and notxt both pass.
	 */
	class Filter implements FileFilter {
		@Override
		public boolean accept(File file) {
			if (file.getName().endsWith("txt")) {
				return true;
			}
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check covers calls made before onCreate has built the ad.
		if (ad != null) {
			ad.resume();
		}
	}

	@Override
	protected void onPause() {
		if (ad != null) {
			ad.pause();
		}
		super.onPause();
	}

	/**
	 * Releases the ad view before the activity finishes tearing down.
	 */
	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		ad.destroy();
		super.onDestroy();
	}

}
