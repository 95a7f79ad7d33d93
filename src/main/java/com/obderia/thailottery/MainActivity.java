/*
 * Drives the app's start screen. It checks connectivity, registers for push messages, places a
 * smart banner ad, wires four buttons that each show a spinner and open another screen, and loads
 * a startup config. When online, the config is downloaded, written to a file on external storage
 * and read back; when offline, the last saved file is read instead. configJsonParser then sets the
 * banner mode through bannerJsonParser and turns each settings section's parameter list into a
 * query string, stored once per key through MyDBClass. hideAd and showAd reach the activity
 * through a static reference, so they work only after onCreate has set it.
 */
package com.obderia.thailottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class MainActivity extends Activity {

	/**
	 * Set in onCreate and read by the static hideAd and showAd. It points at the most recently
	 * created instance, so calling either method before any onCreate throws NullPointerException.
	 */
	private static MainActivity _appActivity;
	/**
	 * Screen size read at the start of onCreate and kept in static fields, so later reads see the
	 * display as it was when the last instance was created.
	 */
	static Display display;
	static int width, height;
	static String url = "";
	AdView ad;
	private ProgressDialog mProgressDialog;
	/**
	 * Dialog id passed to showDialog; onCreateDialog builds the progress spinner for it.
	 */
	private static final int DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS = 0;
	// หัว Ad Mob
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static FrameLayout frameadView;
	WebView myWebView;
	LoadDataSv ld = new LoadDataSv();
	Param pr = new Param();
	/**
	 * Built with the activity as context while the fields are initialised; configJsonParser reads
	 * and writes the settings rows through it.
	 */
	private MyDBClass myData = new MyDBClass(this);
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrList1 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrList2 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrList3 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListParam = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListParam1 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListParam2 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListParam3 = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, String>> MyArrListLottoBanner = new ArrayList<HashMap<String, String>>();
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Raw body of the startup download, handed to generateNoteOnSD.
	 */
	String resultServer = "";
	/**
	 * Set to 1 when isConnectInternet finds a connected network and to 0 otherwise. onCreate
	 * chooses the online or cached config path from this field, not from the method's return
	 * value.
	 */
	int connectStatus = 0;

	public static native void nativeSomeCallback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		_appActivity = this;
		// push notification
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		// Registers again while the push server has not taken the id, as after a failed report
		if (regId.equals("") || !GCMRegistrar.isRegisteredOnServer(this)) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		}
		// From Honeycomb on, StrictMode forbids network calls on the main thread. Permitting
		// everything lets the synchronous getHttpGet below run inside onCreate without
		// NetworkOnMainThreadException.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		// Must run before the config branch below, because it sets connectStatus. When offline it
		// also shows a dialog, but onCreate carries on.
		isConnectInternet();

		// Find the Ad View as defined in the layout
		frameadView = (FrameLayout) this.findViewById(R.id.adView);

		// Create a new AdView programmatically and set the AdUnitId
		ad = new AdView(this);
		// SMART_BANNER sizes the ad to the screen width. The ad is then wrapped in a
		// RelativeLayout pinned to the top inside the layout's FrameLayout.
		ad.setAdSize(AdSize.SMART_BANNER);
		ad.setAdUnitId(AD_UNIT_ID);
		// Request an Ad
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		// Create a new Relative Layout to contain the Ad
		RelativeLayout relativeLayout = new RelativeLayout(this);

		// Place the Ad View at the top.
		RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// Add the Ad View to the Relative Layout
		relativeLayout.addView(ad, adViewParams);

		// Add the Relative Layout to the Frame Layout to ensure being able to
		// show the Ad
		frameadView.addView(relativeLayout);

		// Start loading the ad in the background.
		ad.loadAd(adRequest);
		ad.setBackgroundColor(Color.BLACK);
		ad.setBackgroundColor(Color.TRANSPARENT);
		// Called on the UI thread, so runOnUiThread runs the body at once. It needs ad and
		// _appActivity, and both are set above.
		showAd();

		myWebView = (WebView) findViewById(R.id.webView1);

		// ปุ่ม ข้อมูลรางวัล
		Button btnLottory = (Button) findViewById(R.id.button1);
		btnLottory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ShowData puts up the spinner on this activity before the next screen starts; all
				// four buttons follow the same pattern.
				ShowData();
				Intent newActivity = new Intent(MainActivity.this, LottoryDisplay.class);
				startActivity(newActivity);
			}

		});
		// ปุ่ม ส่อเค้า
		Button btnHistory = (Button) findViewById(R.id.button2);
		btnHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowData();
				Intent newActivity = new Intent(MainActivity.this, LottoHistory.class);
				startActivity(newActivity);
			}

		});

		// ปุ่ม จดรหัส
		Button btnMobile = (Button) findViewById(R.id.button3);
		btnMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowData();
				Intent newActivity = new Intent(MainActivity.this, Mobile_service.class);
				startActivity(newActivity);
			}

		});

		// ปุ่ม ข้อมูลสลาก
		Button btnLottoinfo = (Button) findViewById(R.id.button4);
		btnLottoinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowData();
				Intent newActivity = new Intent(MainActivity.this, LottoInfo.class);
				startActivity(newActivity);
			}

		});

		// Load the startup config from the server, or from the cached file when offline
		String android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A connectStatus of 1 downloads fresh config; 0 falls back to the copy that
		// generateNoteOnSD saved on an earlier online start. If no copy exists, FileReader throws
		// and the empty catch leaves the config unparsed.
		if (connectStatus == 1) {
			// The device's ANDROID_ID is sent as the token query parameter.
			url = "http://lotto.example/thailandlotto/apis/v1/contents/startup.do?format=json&ref=android&version=1.0&token="
					+ android_id;
			resultServer = ld.getHttpGet(url);
			generateNoteOnSD("lottoConfig.txt", resultServer);
		} else if (connectStatus == 0) {
			StringBuilder text = new StringBuilder();
			try {
				BufferedReader br;
				br = new BufferedReader(new FileReader(new File(Environment.getExternalStorageDirectory(),
						"LottoHistory/LottoResult/.nomedia/lottoConfig.txt")));
				String line;
				while ((line = br.readLine()) != null) {
					text.append(line);
					// Parsing runs once for each line read, on the text gathered so far. A cached
					// body with no line breaks is therefore parsed exactly once.
					configJsonParser(text.toString());

				}
				br.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Saves sBody under LottoHistory/LottoResult/.nomedia on external storage, reads it back and
	 * passes the text to configJsonParser. Lines are joined without breaks, which keeps
	 * single-value JSON intact. If writing fails, the in-memory body is parsed instead; if only
	 * the read-back fails, nothing is parsed.
	 */
	public void generateNoteOnSD(String sFileName, String sBody) {
		File gpxfile;
		try {
			File root = new File(Environment.getExternalStorageDirectory(), "LottoHistory/LottoResult/.nomedia/");
			if (!root.exists()) {
				// mkdirs also creates LottoHistory and LottoResult when they are missing. Its
				// result is not checked, so a failure surfaces as an IOException from FileWriter.
				root.mkdirs();
			}
			gpxfile = new File(root, sFileName);
			// FileWriter without the append flag truncates, so the file holds only the latest
			// download.
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
			// The download is still parsed when it can't be cached
			configJsonParser(sBody);
			return;
		}
		// Read text from file
		try {
			BufferedReader br = new BufferedReader(new FileReader(gpxfile));
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				text.append(line);
			}
			br.close();
			configJsonParser(text.toString());
		} catch (IOException e) {
		}

	}

	/**
	 * jsonString is the apppromote banner object. Its "default" entry names a sibling entry, and
	 * that entry's value becomes the banner value. For example, default value "web" makes the type
	 * "web": that type hides the AdView and loads web's value as a URL into the web view. "random"
	 * hides both views and "admob" keeps only the AdView. A missing key throws JSONException,
	 * which is printed; by then setBannerType may already have run.
	 */
	public void bannerJsonParser(String jsonString) {
		try {

			JSONObject jObjectList = new JSONObject(jsonString);

			JSONObject menuObjectbanner_default = jObjectList.getJSONObject("default");
			Param.setBannerType(menuObjectbanner_default.getString("value"));

			JSONObject menuObjectbanner = jObjectList.getJSONObject(Param.getBannerType());
			Param.setBannerValue(menuObjectbanner.getString("value"));

			if (Param.getBannerType().equals("random")) {
				ad.setVisibility(View.GONE);
				myWebView.setVisibility(View.GONE);

			} else if (Param.getBannerType().equals("admob")) {
				myWebView.setVisibility(View.GONE);
			} else {
				ad.setVisibility(View.GONE);
				myWebView.loadUrl(Param.getBannerValue());
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Parses the startup JSON. data.status_text must equal "Success", and data.settings holds the
	 * sections apppromote, info, lotto_gov, lotto_gov_period and lotto_subscription. Each section
	 * with parameters yields a URL and a query string, saved through MyDBClass only when no row
	 * for its key exists yet, so this method never replaces rows from an earlier start. Any other
	 * status shows a dialog whose OK button opens application_link. A missing key outside the
	 * parameter loops skips the rest of the parse and prints a stack trace.
	 */
	public void configJsonParser(String jsonString) {
		String Param_g, Param_h, Param_a, Param_b, Param_c, Param_d, Param_e, Param_f;
		// Param_a is never assigned below, so it stays empty in every joined string.
		Param_a = "";
		Param_b = "";
		Param_c = "";
		Param_d = "";
		Param_e = "";
		Param_f = "";
		Param_g = "";
		Param_h = "";
		JSONObject jObject;
		try {
			jObject = new JSONObject(jsonString);

			JSONObject menuObject = jObject.getJSONObject("data");
			String status = menuObject.getString("status_text");
			final String application_link = menuObject.getString("application_link");
			// getString also returns a nested object as its JSON text, so settings can be
			// re-parsed below whether the server sends it as an object or as a string.
			String settings = menuObject.getString("settings");
			if (status.equals("Success")) {
				JSONObject jObjectsettings = new JSONObject(settings);

				JSONObject menuObjectsettings = jObjectsettings.getJSONObject("apppromote");
				String bannerArray = menuObjectsettings.getString("banner");
				// Sets the banner mode before the rest of settings is read, so the views change
				// even if a later section is missing.
				bannerJsonParser(bannerArray);
				pr.apppromote = menuObjectsettings.getString("url");
				JSONArray dataApppromote = menuObjectsettings.getJSONArray("parameters");
				JSONObject infoObjectsettings = jObjectsettings.getJSONObject("info");
				Param.setInfo_url(infoObjectsettings.getString("url"));
				JSONObject subscriptionObjectsettings = jObjectsettings.getJSONObject("lotto_subscription");
				Param.setSubscription_url(subscriptionObjectsettings.getString("url"));
				try {
					// Entries 1 to 7 each fill one Param_ slot, ending in "&" unless the entry is
					// the last one. For parameters [a=1, b=2, c=3], index 0 is skipped, b gives
					// "b=2&" and c, being last, gives "c=3", so Param1 is "b=2&c=3". Entries past
					// index 7 are dropped, and zero or one entry gives an empty string.
					for (int i = 0; i < dataApppromote.length(); i++) {
						// A JSONException inside the loop, such as an entry without a name, ends
						// the loop early. The slots filled so far are still joined and stored.
						JSONObject c = dataApppromote.getJSONObject(i);

						HashMap<String, Object> mapApppromote = new HashMap<String, Object>();
						mapApppromote.put("name", c.getString("name"));
						mapApppromote.put("value", c.getString("value"));

						String name = c.getString("name");
						String value = c.getString("value");

						// The first parameter is skipped; the rest are joined as a query string
						if (i == 0) {

						} else if (i == 1) {
							if (i < dataApppromote.length() - 1)
								Param_b = name + "=" + value + "&";
							if (i == dataApppromote.length() - 1)
								Param_b = name + "=" + value;
						} else if (i == 2) {
							if (i < dataApppromote.length() - 1)
								Param_c = name + "=" + value + "&";
							if (i == dataApppromote.length() - 1)
								Param_c = name + "=" + value;
						} else if (i == 3) {
							if (i < dataApppromote.length() - 1)
								Param_d = name + "=" + value + "&";
							if (i == dataApppromote.length() - 1)
								Param_d = name + "=" + value;
						} else if (i == 4) {
							if (i < dataApppromote.length() - 1)
								Param_e = name + "=" + value + "&";
							if (i == dataApppromote.length() - 1)
								Param_e = name + "=" + value;

						} else if (i == 5) {
							if (i < dataApppromote.length() - 1)
								Param_f = name + "=" + value + "&";
							if (i == dataApppromote.length() - 1)
								Param_f = name + "=" + value;

						} else if (i == 6) {
							if (i < dataApppromote.length() - 1)
								Param_g = name + "=" + value + "&";
							if (i == dataApppromote.length() - 1)
								Param_g = name + "=" + value;

						} else if (i == 7) {
							if (i < dataApppromote.length() - 1)
								Param_h = name + "=" + value + "&";
							if (i == dataApppromote.length() - 1)
								Param_h = name + "=" + value;

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String Param1 = Param_a + Param_b + Param_c + Param_d + Param_e + Param_f + Param_g + Param_h;
				// Each section starts its query string anew
				Param_b = Param_c = Param_d = Param_e = Param_f = Param_g = Param_h = "";

				// apppromote
				if (myData.SelectData("apppromote") == null) {
					myData.InsertData("apppromote", pr.apppromote, "get", Param1, status);
				}

				// Same scheme as apppromote. The slots were cleared above, so a shorter list here
				// cannot inherit entries from the previous section.
				JSONObject menuObjectlotto_gov = jObjectsettings.getJSONObject("lotto_gov");
				pr.lotto_gov = menuObjectlotto_gov.getString("url");
				JSONArray dataLotto_gov = menuObjectlotto_gov.getJSONArray("parameters");
				try {
					for (int i = 0; i < dataLotto_gov.length(); i++) {
						JSONObject c = dataLotto_gov.getJSONObject(i);
						// Storing each json item in variable

						HashMap<String, Object> mapLotto_gov = new HashMap<String, Object>();

						mapLotto_gov.put("name", c.getString("name"));
						mapLotto_gov.put("value", c.getString("value"));

						String name = c.getString("name");
						String value = c.getString("value");

						if (i == 0) {

						} else if (i == 1) {
							if (i < dataLotto_gov.length() - 1)
								Param_b = name + "=" + value + "&";
							if (i == dataLotto_gov.length() - 1)
								Param_b = name + "=" + value;
						} else if (i == 2) {
							if (i < dataLotto_gov.length() - 1)
								Param_c = name + "=" + value + "&";
							if (i == dataLotto_gov.length() - 1)
								Param_c = name + "=" + value;

						} else if (i == 3) {
							if (i < dataLotto_gov.length() - 1)
								Param_d = name + "=" + value + "&";
							if (i == dataLotto_gov.length() - 1)
								Param_d = name + "=" + value;

						} else if (i == 4) {
							if (i < dataLotto_gov.length() - 1)
								Param_e = name + "=" + value + "&";
							if (i == dataLotto_gov.length() - 1)
								Param_e = name + "=" + value;

						} else if (i == 5) {
							if (i < dataLotto_gov.length() - 1)
								Param_f = name + "=" + value + "&";
							if (i == dataLotto_gov.length() - 1)
								Param_f = name + "=" + value;

						} else if (i == 6) {
							if (i < dataLotto_gov.length() - 1)
								Param_g = name + "=" + value + "&";
							if (i == dataLotto_gov.length() - 1)
								Param_g = name + "=" + value;

						} else if (i == 7) {
							if (i < dataLotto_gov.length() - 1)
								Param_h = name + "=" + value + "&";
							if (i == dataLotto_gov.length() - 1)
								Param_h = name + "=" + value;

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Param1 = Param_a + Param_b + Param_c + Param_d + Param_e + Param_f + Param_g + Param_h;
				Param_b = Param_c = Param_d = Param_e = Param_f = Param_g = Param_h = "";
				// Lotto_gov
				if (myData.SelectData("Lotto_gov") == null) {
					myData.InsertData("Lotto_gov", pr.lotto_gov, "get", Param1, status);
				}

				JSONObject menuObjectlotto_gov_period = jObjectsettings.getJSONObject("lotto_gov_period");
				pr.lotto_gov_period = menuObjectlotto_gov_period.getString("url");
				JSONArray dataLotto_gov_period = menuObjectlotto_gov_period.getJSONArray("parameters");
				try {
					for (int i = 0; i < dataLotto_gov_period.length(); i++) {
						JSONObject c = dataLotto_gov_period.getJSONObject(i);
						// Storing each json item in variable

						HashMap<String, Object> mapLotto_gov_period = new HashMap<String, Object>();

						mapLotto_gov_period.put("name", c.getString("name"));
						// Entries in this section must also carry data_type. A missing data_type
						// throws and ends the loop early, even though data_type never reaches the
						// query string.
						mapLotto_gov_period.put("data_type", c.getString("data_type"));
						mapLotto_gov_period.put("value", c.getString("value"));

						String name = c.getString("name");
						String value = c.getString("value");

						if (i == 0) {

						} else if (i == 1) {
							if (i < dataLotto_gov_period.length() - 1)
								Param_b = name + "=" + value + "&";
							if (i == dataLotto_gov_period.length() - 1)
								Param_b = name + "=" + value;

						} else if (i == 2) {

							if (i < dataLotto_gov_period.length() - 1)
								Param_c = name + "=" + value + "&";
							if (i == dataLotto_gov_period.length() - 1)
								Param_c = name + "=" + value;

						} else if (i == 3) {
							if (i < dataLotto_gov_period.length() - 1)
								Param_d = name + "=" + value + "&";
							if (i == dataLotto_gov_period.length() - 1)
								Param_d = name + "=" + value;

						} else if (i == 4) {
							if (i < dataLotto_gov_period.length() - 1)
								Param_e = name + "=" + value + "&";
							if (i == dataLotto_gov_period.length() - 1)
								Param_e = name + "=" + value;

						} else if (i == 5) {
							if (i < dataLotto_gov_period.length() - 1)
								Param_f = name + "=" + value + "&";
							if (i == dataLotto_gov_period.length() - 1)
								Param_f = name + "=" + value;

						} else if (i == 6) {
							if (i < dataLotto_gov_period.length() - 1)
								Param_g = name + "=" + value + "&";
							if (i == dataLotto_gov_period.length() - 1)
								Param_g = name + "=" + value;

						} else if (i == 7) {
							if (i < dataLotto_gov_period.length() - 1)
								Param_h = name + "=" + value + "&";
							if (i == dataLotto_gov_period.length() - 1)
								Param_h = name + "=" + value;

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Param1 = Param_a + Param_b + Param_c + Param_d + Param_e + Param_f + Param_g + Param_h;
				Param_b = Param_c = Param_d = Param_e = Param_f = Param_g = Param_h = "";
				// Lotto_gov_period
				if (myData.SelectData("Lotto_gov_period") == null) {
					myData.InsertData("Lotto_gov_period", pr.lotto_gov_period, "get", Param1, status);
				}

				JSONObject menuObjectlotto_subscription = jObjectsettings.getJSONObject("lotto_subscription");
				// Kept in the static field Param.lotto_subscription, whereas the earlier URLs go
				// to the pr instance.
				Param.lotto_subscription = menuObjectlotto_subscription.getString("url");
				JSONArray dataLotto_subscription = menuObjectlotto_subscription.getJSONArray("parameters");
				try {
					for (int i = 0; i < dataLotto_subscription.length(); i++) {
						JSONObject c = dataLotto_subscription.getJSONObject(i);
						// Storing each json item in variable

						HashMap<String, Object> mapLotto_subscription = new HashMap<String, Object>();

						mapLotto_subscription.put("name", c.getString("name"));
						mapLotto_subscription.put("data_type", c.getString("data_type"));
						mapLotto_subscription.put("value", c.getString("value"));

						String name = c.getString("name");
						String value = c.getString("value");

						if (i == 0) {

						} else if (i == 1) {
							if (i < dataLotto_subscription.length() - 1)
								Param_b = name + "=" + value + "&";
							if (i == dataLotto_subscription.length() - 1)
								Param_b = name + "=" + value;

						} else if (i == 2) {

							if (i < dataLotto_subscription.length() - 1)
								Param_c = name + "=" + value + "&";
							if (i == dataLotto_subscription.length() - 1)
								Param_c = name + "=" + value;

						} else if (i == 3) {
							if (i < dataLotto_subscription.length() - 1)
								Param_d = name + "=" + value + "&";
							if (i == dataLotto_subscription.length() - 1)
								Param_d = name + "=" + value;

						} else if (i == 4) {
							if (i < dataLotto_subscription.length() - 1)
								Param_e = name + "=" + value + "&";
							if (i == dataLotto_subscription.length() - 1)
								Param_e = name + "=" + value;

						} else if (i == 5) {
							if (i < dataLotto_subscription.length() - 1)
								Param_f = name + "=" + value + "&";
							if (i == dataLotto_subscription.length() - 1)
								Param_f = name + "=" + value;

						} else if (i == 6) {
							if (i < dataLotto_subscription.length() - 1)
								Param_g = name + "=" + value + "&";
							if (i == dataLotto_subscription.length() - 1)
								Param_g = name + "=" + value;

						} else if (i == 7) {
							if (i < dataLotto_subscription.length() - 1)
								Param_h = name + "=" + value + "&";
							if (i == dataLotto_subscription.length() - 1)
								Param_h = name + "=" + value;

						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Slots are not cleared after this last section, since nothing later reads them.
				Param1 = Param_a + Param_b + Param_c + Param_d + Param_e + Param_f + Param_g + Param_h;
				// Lotto_subscription
				if (myData.SelectData("Lotto_subscription") == null) {
					myData.InsertData("Lotto_subscription", Param.lotto_subscription, "get", Param1,
							status);
				}

			} else {
				// Choosing OK opens application_link through ACTION_VIEW and finishes this
				// activity, so the start screen is left.
				AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);

				adb.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(application_link));
						startActivity(browse);
						MainActivity.this.finish();
					}

				});

				adb.show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scans every network the ConnectivityManager reports and stops at the first one in CONNECTED
	 * state, setting connectStatus to 1. If none is connected, or the service or its list is null,
	 * it sets connectStatus to 0 and shows a dialog. That dialog's End button only closes it, and
	 * the app keeps running on cached data.
	 */
	public boolean isConnectInternet() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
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
		adb.setTitle("Network Not Available");
		adb.setMessage("Please try again after checking your network settings.");

		adb.setNegativeButton("End", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}

		});

		adb.show();
		return false;
	}

	/**
	 * Accepts any file whose name ends in txt, with or without a dot, so both lottoConfig.txt and
	 * a name like notetxt pass.
	 */
	class Filter implements FileFilter {
		public boolean accept(File pathname) {
			return pathname.getName().endsWith("txt");
		}
	}

	@Override
	public void onBackPressed() {

		// The positive button has no listener, so it only closes the dialog. The negative button
		// runs ExitApp and then System.exit(0), which ends the whole process.
		AlertDialog.Builder adbExit = new AlertDialog.Builder(MainActivity.this);
		adbExit.setTitle("Thai Lottery").setIcon(R.drawable.icon114);
		adbExit.setMessage("Do you want to Exit?");
		adbExit.setPositiveButton("ยกเลิก", null);
		adbExit.setNegativeButton("ตกลง", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				ExitApp();
				System.exit(0);
				MainActivity.this.finish();
			}
		});
		adbExit.show();
	}

	public void ExitApp() {
		super.onDestroy();

	}

	/**
	 * onPostExecute runs on the UI thread after doInBackground returns and dismisses the spinner
	 * that ShowData put up. It relies on onCreateDialog having set mProgressDialog first.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
		@Override
		protected Object doInBackground(Object... arg0) {
			return null;
		}

		public void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			mProgressDialog.dismiss();
			mProgressDialog.cancel();

		}
	}

	/**
	 * showDialog runs synchronously and, on the first call for this id, calls onCreateDialog,
	 * which assigns mProgressDialog. Starting the task only after that keeps onPostExecute from
	 * seeing null.
	 */
	public void ShowData() {
		showDialog(DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS);

		LoadContentFromServer lsv = new LoadContentFromServer();
		lsv.execute();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	/**
	 * Disables and hides the ad without removing it, so its space in the layout is kept. INVISIBLE
	 * is the state that showAd looks for, and each step is guarded so repeated calls change
	 * nothing.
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

	public static void showAd() {
		_appActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!_appActivity.ad.isEnabled()) {
					_appActivity.ad.setEnabled(true);
				}
				// Only INVISIBLE is undone, so an ad hidden with GONE by bannerJsonParser stays
				// hidden.
				if (_appActivity.ad.getVisibility() == View.INVISIBLE) {
					_appActivity.ad.setVisibility(View.VISIBLE);
				}
				// bringToFront raises the ad above its siblings in the RelativeLayout that holds
				// it.
				_appActivity.ad.bringToFront();
			}
		});
	}

	@Override
	protected void onResume() {
		// The ad resumes after the activity resumes, and onPause pauses it before the activity
		// pauses, so the ad refreshes only while the screen is in the foreground.
		super.onResume();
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

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		ad.destroy();
		super.onDestroy();
	}

}
