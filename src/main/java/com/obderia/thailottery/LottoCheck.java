/*
 * Shows the user's saved tickets for one lottery draw and checks them against that draw's prize
 * numbers. The draw comes as JSON text. When a network is connected it is the text getHttpGet
 * returns. Offline it is read from a file that an earlier draw selection saved through
 * generateNoteOnSD. lottoJsonParser turns that text into the reward title and money fields and the
 * MyArrListNumber0 to 9 lists. ImageAdapterCheck reads those for each ticket in MyArrListHis and
 * stores the outcome with UpdateDataHis. connectStatus, set by isConnectInternet, picks the source
 * in every loading path, and lottoJsonParser only appends to the number lists.
 */
package com.obderia.thailottery;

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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class LottoCheck extends Activity {
	/**
	 * Only one of the two lists is visible at a time. listV shows the tickets, through
	 * ImageAdapter or ImageAdapterCheck. lottoList shows the draws to pick from, through
	 * ImageAdapterList when online or ImageAdapterListHis when offline.
	 */
	private ListView listV,lottoList;
	TextView txtV, txtResult, topText;
	Button btnCheck, btnRemove, btnHis, btnList;
	RelativeLayout ro;

	Param pr = new Param();
	LoadDataSv ld = new LoadDataSv();
	Param pm = new Param();

	private MyDBClass myData = new MyDBClass(this);
	/**
	 * Id passed to showDialog. onCreateDialog builds the progress spinner only for this value.
	 */
	private static final int DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS = 0;
	/**
	 * Set in onCreateDialog and dismissed in LoadContentFromServer.onPostExecute, so showDialog
	 * must run before that task finishes.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Shared by both ticket adapters and rebuilt for each row in getView. In ImageAdapterCheck it
	 * holds the prize text that is shown and then stored for that row.
	 */
	String resultCheck;
	/**
	 * Each is built in onCreate as a database row's File_Url_Value, then "?", then its
	 * File_Url_Parameter. It stays empty when those rows are missing.
	 */
	String url = "";
	String urlList = "";
	/**
	 * 1 after isConnectInternet finds a connected network, 0 otherwise. Each loading path and the
	 * check button branch on it.
	 */
	int connectStatus = 0;

	/**
	 * The draw key as yyyyMMdd text. It is sent as the datekey query value and copied into Param
	 * so later loads pick the same draw.
	 */
	String dateLotto = "";
	/**
	 * JSON text of the draw now shown. It is re-parsed after a delete and before a check, so those
	 * steps reuse the last loaded draw without fetching it again.
	 */
	String resultServer = "";
	/**
	 * The draw's display text from the last parse. It is restored to txtV when the view switches
	 * back from the draw list.
	 */
	String date_display = "";
	/**
	 * Title and money for reward_0 to reward_9, from the last draw that carried that reward. money
	 * values are parsed as int when a prize is computed, so they must be plain digits.
	 */
	String title_reward_0, money_reward_0;
	String title_reward_1, money_reward_1;
	String title_reward_2, money_reward_2;
	String title_reward_3, money_reward_3;
	String title_reward_4, money_reward_4;
	String title_reward_5, money_reward_5;
	String title_reward_6, money_reward_6;
	String title_reward_7, money_reward_7;
	String title_reward_8, money_reward_8;
	String title_reward_9, money_reward_9;

	String number_reward_0;
	String number_reward_1;
	String number_reward_2;
	String number_reward_3;
	String number_reward_4;
	String number_reward_5;
	String number_reward_6;
	String number_reward_7;
	String number_reward_8;
	String number_reward_9;

	/* Declare Array */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Draws offered online, one map per period entry with keys date_key and date_value. Filled by
	 * lottoListJsonParser and read by ImageAdapterList.
	 */
	ArrayList<HashMap<String, String>> MyArrListLotto = new ArrayList<HashMap<String, String>>();
	/**
	 * Ticket rows from SelectAllDataHis, read by key ID, File_Number, File_Number_Group,
	 * File_Amount and File_Result. The adapters read this field directly, so reassigning it and
	 * setting the adapter again is enough to show new rows.
	 */
	ArrayList<HashMap<String, Object>> MyArrListHis = new ArrayList<HashMap<String, Object>>();
	/**
	 * Saved draw rows from SelectAllDataGov, read by File_Path and File_Date_Key. An offline row
	 * position is the index into this list that Param.getPositionDate stores.
	 */
	ArrayList<HashMap<String, Object>> MyArrListLottoHis = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListGov = new ArrayList<HashMap<String, Object>>();
	/**
	 * Winning numbers for reward_N, one map per number under key "numberN". lottoJsonParser
	 * appends to them, so the draw-selection handler empties all ten before parsing a new draw.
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

	/* Declare ArrayAdapter */
	private ImageAdapter imageAdapter;
	private ImageAdapterList imageAdapterList;
	private ImageAdapterListHis imageAdapterListHis;
	private ImageAdapterCheck imageAdapterCheck;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout depends on the screen width that MainActivity records. 720 and above uses the
		// second layout; the two branches together cover every int.
		super.onCreate(savedInstanceState);

		if (MainActivity.width < 720) {
			setContentView(R.layout.lotto_history);
		} else if (MainActivity.width >= 720) {
			setContentView(R.layout.lotto_history2);
		}

		txtV = (TextView) findViewById(R.id.txtView1);
		Button btnBack;

		// connectStatus must be set before the loading branch further down reads it.
		isConnectInternet();

		// This spinner stays up until the LoadContentFromServer that ShowData starts at the end of
		// onCreate dismisses it.
		showDialog(DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS);

		// Built now but attached to listV only when btnCheck is pressed. Until then listV shows
		// stored results through ImageAdapter, which compares nothing.
		imageAdapterCheck = new ImageAdapterCheck(getApplicationContext());
		listV = (ListView) findViewById(R.id.listView1);

		imageAdapter = new ImageAdapter(getApplicationContext());
		listV.setAdapter(imageAdapter);

		lottoList = (ListView) findViewById(R.id.listView2);
		// The draw list stays hidden until topText is tapped.
		lottoList.setVisibility(View.GONE);
		
		// Param.getpPage names the screen that opened this one. "Display" restarts LottoryDisplay
		// and clears the activities above it, "History" just closes this one, and any other value
		// leaves the screen as it is.
		btnBack = (Button) findViewById(R.id.button5);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ShowData();
				if (Param.getpPage().equals("Display")) {
					Intent newActivity = new Intent(LottoCheck.this,
							LottoryDisplay.class);
					newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(newActivity);
					finish();
				} else if (Param.getpPage().equals("History")) {
					finish();
				}
			}
		});
		 
		topText = (TextView) findViewById(R.id.topText);
		// Tapping the draw title reloads the current draw and the list of draws, then swaps listV
		// for the draw list.
		topText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				isConnectInternet();
				ShowData();
				
				if (connectStatus == 1) {
					// Online: ImageAdapterList is attached and fed from MyArrListLotto, and the
					// current draw is fetched again by its key.
					MyArrListHis = myData.SelectAllDataHis();
					imageAdapterList = new ImageAdapterList(getApplicationContext());
					lottoList.setAdapter(imageAdapterList);
					dateLotto = Param.getDate_lotto();
					resultServer = ld.getHttpGet(url + "&datekey=" + dateLotto);
					lottoJsonParser(resultServer);
					
					String resultServerList = ld.getHttpGet(urlList);
					// The list is parsed anew, not appended to the one already shown
					MyArrListLotto.removeAll(MyArrListLotto);
					lottoListJsonParser(resultServerList);
				} else if (connectStatus == 0) {
					
					
					
					// Offline: ImageAdapterListHis is attached and fed from the saved draw rows.
					// The current draw is read from the file of the row at Param.getPositionDate.
					MyArrListHis = myData.SelectAllDataHis();
					imageAdapterListHis = new ImageAdapterListHis(getApplicationContext());
					lottoList.setAdapter(imageAdapterListHis);
					
					dateLotto = Param.getDate_lotto();
					MyArrListLottoHis = myData.SelectAllDataGov();
					// The size test keeps get from failing when the stored position is past the
					// saved rows. The path then becomes "", FileReader throws an IOException that
					// is caught, and the empty text makes lottoJsonParser fail inside its own
					// catch, so nothing is reloaded.
					resultServer = MyArrListLottoHis.size() > Param.getPositionDate() ? MyArrListLottoHis.get(Param.getPositionDate()).get("File_Path").toString() : "";
					StringBuilder text = new StringBuilder();


					try {
					    BufferedReader br = new BufferedReader(new FileReader(resultServer));
					    String line;

					    // readLine drops line breaks, so one '\n' is added back after each line.
					    // The JSON parser treats it as whitespace.
					    while ((line = br.readLine()) != null) {
					        text.append(line);
					        text.append('\n');
					    }
					    br.close();
					}
					catch (IOException e) {
					}
					resultServer = text.toString();
					lottoJsonParser(resultServer);
				}
				
				// The draw list replaces the tickets, and txtV switches to the Thai prompt asking
				// the user to pick a draw.
				listV.setVisibility(View.GONE);
				lottoList.setVisibility(View.VISIBLE);
				txtV.setText("เลือกงวดสลาก");
			}
		});

		lottoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isConnectInternet();
				// Stored so that the offline loads in onCreate and in the topText handler read
				// this same saved draw next time.
				Param.setPositionDate(position);

				// The number lists are cleared because lottoJsonParser appends to them. Without
				// this, numbers from the previous draw would still count as wins.
				MyArrListHis.removeAll(MyArrListHis);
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

				// The branch follows the list shown, which the connection at the last load chose
				if (lottoList.getAdapter() == imageAdapterListHis) {
					// Offline rows hold the saved file's key. substring(0, 8) keeps its yyyyMMdd
					// part, and it throws if the key is shorter than eight characters.
					dateLotto = MyArrListLottoHis.get(position).get("File_Date_Key").toString();
					dateLotto = dateLotto.substring(0, 8);
					Param.setDate_lotto(dateLotto);
					MyArrListHis = myData.SelectAllDataHis();
					resultServer = MyArrListLottoHis.get(position).get("File_Path").toString();
					StringBuilder text = new StringBuilder();

					try {
					    BufferedReader br = new BufferedReader(new FileReader(resultServer));
					    String line;

					    while ((line = br.readLine()) != null) {
					        text.append(line);
					        text.append('\n');
					    }
					    br.close();
					}
					catch (IOException e) {
					}
					resultServer = text.toString();
					lottoJsonParser(resultServer);
					listV.setAdapter(imageAdapter);
				} else {
					// Online rows carry date_key from the period list. It is fetched with the same
					// url and datekey form as the other loads.
					dateLotto = MyArrListLotto.get(position).get("date_key");
					Param.setDate_lotto(dateLotto);
					MyArrListHis = myData.SelectAllDataHis();
					resultServer = ld.getHttpGet(url + "&datekey=" + dateLotto);
					lottoJsonParser(resultServer);
					listV.setAdapter(imageAdapter);
				}

				// Every selected draw is written to a file named after its key and recorded
				// through InsertDataGov. The offline branches read these records back later. A
				// draw that could not be had is not written, so no saved copy is emptied.
				if (resultServer.length() > 0) {
					generateNoteOnSD(Param.getDate_lotto() + ".txt", resultServer);
				}

				// The ticket list comes back with the newly parsed draw's display text in txtV.
				listV.setVisibility(View.VISIBLE);
				lottoList.setVisibility(View.GONE);
				txtV.setText(date_display);
			}
		});
		
		// One builder serves both delete dialogs. Each handler sets the title, message and both
		// buttons again before show, so the last set listener is the one that runs.
		final AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// Tapping a ticket opens a confirmation dialog. The positive button has no listener and
		// only closes the dialog; the negative button deletes the ticket.
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
					adb.setTitle("ลบข้อมูล");
					adb.setMessage("ยืนยันการลบ?");
					adb.setPositiveButton("ยกเลิก", null);
					adb.setNegativeButton("ตกลง",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									// position is final so the listener can read it later. The
									// ticket is deleted by the ID of the row that was tapped.
									myData.DeleteDataHis(MyArrListHis.get(position).get("ID").toString());
									
									// The rows are reloaded and the draw is parsed again, and
									// listV is detached and re-attached so it rebuilds from the
									// new MyArrListHis. ImageAdapter is put back, so results are
									// shown, not checked.
									MyArrListHis.removeAll(MyArrListHis);
									listV.setAdapter(null);
									MyArrListHis = myData.SelectAllDataHis();
									lottoJsonParser(resultServer);
									listV.setAdapter(imageAdapter);
								}
							});
					adb.show();
			}
		});

		// Row 1 gives the draw URL and row 2 the draw-list URL. Row 0 is not read here.
		MyArrList = myData.SelectAllData();
		if (MyArrList.size() > 0) {
			try {
				// With fewer than three rows a get call throws inside the try. url keeps whatever
				// was set before the throw, and urlList stays "".
				String link = MyArrList.get(1).get("File_Url_Value").toString();
				String ref = MyArrList.get(1).get("File_Url_Parameter").toString();
				this.url = link + "?" + ref;
				
				String linkList = MyArrList.get(2).get("File_Url_Value").toString();
				String refList = MyArrList.get(2).get("File_Url_Parameter").toString();
				this.urlList = linkList + "?" + refList;
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		// Online, the draw for Param.getDate_lotto() and the draw list are both fetched. Offline,
		// the draw is read from the file saved for the SelectAllDataGov row at
		// Param.getPositionDate(); with no such row nothing is read.
		if (connectStatus == 1) {
			MyArrListHis = myData.SelectAllDataHis();
			imageAdapterList = new ImageAdapterList(getApplicationContext());
			lottoList.setAdapter(imageAdapterList);
			
			dateLotto = Param.getDate_lotto();
			resultServer = ld.getHttpGet(url + "&datekey=" + dateLotto);
			lottoJsonParser(resultServer);
			
			String resultServerList = ld.getHttpGet(urlList);
			// MyArrListLotto is still empty at this point in onCreate, so the list is not cleared
			// first as it is in the topText handler.
			lottoListJsonParser(resultServerList);
			
		} else if (connectStatus == 0) {
			MyArrListHis = myData.SelectAllDataHis();
			imageAdapterListHis = new ImageAdapterListHis(getApplicationContext());
			lottoList.setAdapter(imageAdapterListHis);
			
			dateLotto    = Param.getDate_lotto();
			MyArrListLottoHis = myData.SelectAllDataGov();
			resultServer = MyArrListLottoHis.size() > Param.getPositionDate() ? MyArrListLottoHis.get(Param.getPositionDate()).get("File_Path").toString() : "";
			StringBuilder text = new StringBuilder();


			try {
			    BufferedReader br = new BufferedReader(new FileReader(resultServer));
			    String line;

			    while ((line = br.readLine()) != null) {
			        text.append(line);
			        text.append('\n');
			    }
			    br.close();
			}
			catch (IOException e) {
			}
			resultServer = text.toString();
			lottoJsonParser(resultServer);
			
		}

		// Opens LottoCheck_Add. No result is awaited, and this screen's lists are not reloaded
		// here.
		btnList = (Button) findViewById(R.id.buttonList);
		btnList.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ShowData();
				Intent newActivity = new Intent(LottoCheck.this,LottoCheck_Add.class);
				startActivity(newActivity);
			}
		});

		// Both branches reload the tickets, parse the current draw again and attach
		// ImageAdapterCheck, which compares each row as it is drawn. They differ only in the
		// draw-list adapter, which matches how the draws were loaded.
		btnCheck = (Button) findViewById(R.id.buttonCheck);
		btnCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ShowData();
				if (connectStatus == 0) {
					MyArrListHis = myData.SelectAllDataHis();
					// The parse runs first because ImageAdapterCheck reads the reward fields and
					// number lists it fills.
					lottoJsonParser(resultServer);
					
					listV.setAdapter(imageAdapterCheck);
					lottoList.setAdapter(imageAdapterListHis);
				} else {
					MyArrListHis = myData.SelectAllDataHis();
					lottoJsonParser(resultServer);
					
					listV.setAdapter(imageAdapterCheck);
					lottoList.setAdapter(imageAdapterList);
				}
				
				listV.setVisibility(View.VISIBLE);
				lottoList.setVisibility(View.GONE);
			}
		});

		// Opens LottoHistory without closing this screen.
		btnHis = (Button) findViewById(R.id.buttonHis);
		btnHis.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ShowData();
				Intent newActivity = new Intent(LottoCheck.this,LottoHistory.class);
				startActivity(newActivity);
			}
		});

		// Confirms, then calls DeleteAllDataHis with the current draw key and reloads the tickets
		// the same way a single delete does.
		btnRemove = (Button) findViewById(R.id.buttonRemove);
		btnRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				adb.setTitle("ลบข้อมูลทั้งหมด");
				adb.setMessage("ยืนยันการลบ?");
				adb.setPositiveButton("ยกเลิก", null);
				adb.setNegativeButton("ตกลง",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								myData.DeleteAllDataHis(Param.getDate_lotto());

								MyArrListHis.removeAll(MyArrListHis);
								listV.setAdapter(null);
								MyArrListHis = myData.SelectAllDataHis();
								lottoJsonParser(resultServer);
								listV.setAdapter(imageAdapter);
							}
						});
				adb.show();
			}
		});
 
		// Starts the task that dismisses the spinner shown earlier in onCreate.
		ShowData();
		

	}// end oncreate
	
	/**
	 * Writes sBody to sFileName under LottoHistory/LottoResult/.nomedia/ on external storage,
	 * replacing any file of that name. It then records the name and full path with InsertDataGov
	 * and parses the file's first line again.
	 */
	public void generateNoteOnSD(String sFileName, String sBody) {
		File gpxfile = null;
		try {
			File root = new File(Environment.getExternalStorageDirectory(),"LottoHistory/LottoResult/.nomedia/");
			if (!root.exists()) {
				// mkdirs creates every missing directory in the path, not just the last one.
				root.mkdirs();
			}
			gpxfile = new File(root, sFileName);

			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();
			// The record is made only after the write, flush and close succeed. On an IOException
			// the method returns and no row points at a partial file.
			myData.InsertDataGov(sFileName, gpxfile.toString());
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		try {
			BufferedReader br = new BufferedReader(new FileReader(gpxfile));
			// Only the first line is read and parsed. A one-line JSON body parses whole and sets
			// txtV and topText from the saved copy.
			String line = br.readLine();
			br.close();

			lottoJsonParser(line);

		} catch (IOException e) {
		}
	}


	/* json server */

	public void lottoJsonParser(String jsonString) {
		// The JSON must be an object whose "data" object has date_key, status and date_display. If
		// one is missing, JSONException is caught and parsing stops there, and the fields already
		// set keep their values.
		try {
			String status;
			JSONObject jObject = new JSONObject(jsonString);
			JSONObject menuObject = jObject.getJSONObject("data");
			String date_key = menuObject.getString("date_key");
			status = menuObject.getString("status");
			date_display = menuObject.getString("date_display");

			// date_display is shown even when status is not "OK". Rewards are read only for "OK".
			txtV.setText(date_display);
			if (status.equals("OK")) {
				// The Thai locale applies only to the month abbreviation; the day and the year use
				// the default locale.
				Locale lc = new Locale("th", "TH");

				// date_key is read as yyyyMMdd and printed as the day, the Thai month and the
				// year. A day of "07" becomes "7" through parseInt, and the year gets 543 added.
				SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");
				SimpleDateFormat myFormatDate = new SimpleDateFormat("dd");
				SimpleDateFormat myFormatMonth = new SimpleDateFormat("MMM", lc);
				SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");

				try {
					String reformattedStrDate = myFormatDate
							.format(fromUser.parse(date_key)).trim();
					String reformattedStrMonth = myFormatMonth
							.format(fromUser.parse(date_key)).trim();
					String reformattedStrYear = myFormatYear
							.format(fromUser.parse(date_key)).trim();
					int tYear;
					tYear = Integer.parseInt(reformattedStrYear);
					// Buddhist era year
					tYear = tYear + 543;

					String bYear = new StringBuilder().append(tYear).toString();

					int dateNum = Integer.parseInt(reformattedStrDate);
					reformattedStrDate = new StringBuilder().append(dateNum)
							.toString();

					topText.setText("งวดวันที่ " + reformattedStrDate + " "
							+ reformattedStrMonth + " " + bYear);

				} catch (ParseException e) {
				}

				// A reward is read only if present with more than one key, so one holding a single
				// key leaves the previous title and money. In ImageAdapterCheck, rewards 0, 2, 3,
				// 4 and 5 must match the whole ticket number. Reward 1 also checks the group
				// against 8 and 9, and 6 and 7 match the last two and three digits.
				if (menuObject.has("reward_0")== true) {
					if (menuObject.getJSONObject("reward_0").length() > 1) {
						JSONObject objArrayreward_0 = menuObject.getJSONObject("reward_0");
						title_reward_0 = objArrayreward_0.getString("title");
						money_reward_0 = objArrayreward_0.getString("money");
						// Without a "number" array, getJSONArray throws and every later reward in
						// this parse is skipped.
						JSONArray arrayNumber0 = objArrayreward_0.getJSONArray("number");
						
						// Each number is stored as its string form, so a numeric JSON value is
						// kept as written, without leading zeros.
						for (int i = 0; i < arrayNumber0.length(); i++) {
							HashMap<String, Object> mapNumber0 = new HashMap<String, Object>();
							mapNumber0.put("number0", arrayNumber0.get(i).toString());
							
							MyArrListNumber0.add(mapNumber0);
						}
					}
				}
				
				if (menuObject.has("reward_1")== true) {
					if (menuObject.getJSONObject("reward_1").length() > 1) {
						JSONObject objArrayreward_1 = menuObject.getJSONObject("reward_1");
						title_reward_1 = objArrayreward_1.getString("title");
						money_reward_1 = objArrayreward_1.getString("money");

						JSONArray arrayNumber1 = objArrayreward_1.getJSONArray("number");
						for (int i = 0; i < arrayNumber1.length(); i++) {
							HashMap<String, Object> mapNumber1 = new HashMap<String, Object>();
							mapNumber1.put("number1",arrayNumber1.get(i).toString());

							MyArrListNumber1.add(mapNumber1);
						}
					}
				}

				if (menuObject.has("reward_2")== true) {
					if (menuObject.getJSONObject("reward_2").length() > 1) {
						JSONObject objArrayreward_2 = menuObject.getJSONObject("reward_2");
						title_reward_2 = objArrayreward_2.getString("title");
						money_reward_2 = objArrayreward_2.getString("money");

						JSONArray arrayNumber2 = objArrayreward_2.getJSONArray("number");
						
						for (int i = 0; i < arrayNumber2.length(); i++) {
							HashMap<String, Object> mapNumber2 = new HashMap<String, Object>();
							mapNumber2.put("number2",arrayNumber2.get(i).toString());

							MyArrListNumber2.add(mapNumber2);
						}
					}
				}

				if (menuObject.has("reward_3")== true) {
					if (menuObject.getJSONObject("reward_3").length() > 1) {
						JSONObject objArrayreward_3 = menuObject.getJSONObject("reward_3");
						title_reward_3 = objArrayreward_3.getString("title");
						money_reward_3 = objArrayreward_3.getString("money");

						JSONArray arrayNumber3 = objArrayreward_3.getJSONArray("number");
						
						for (int i = 0; i < arrayNumber3.length(); i++) {
							HashMap<String, Object> mapNumber3 = new HashMap<String, Object>();
							mapNumber3.put("number3",arrayNumber3.get(i).toString());

							MyArrListNumber3.add(mapNumber3);
						}
					}
				}

				if (menuObject.has("reward_4")== true) {
					if (menuObject.getJSONObject("reward_4").length() > 1) {
						JSONObject objArrayreward_4 = menuObject.getJSONObject("reward_4");
						title_reward_4 = objArrayreward_4.getString("title");
						money_reward_4 = objArrayreward_4.getString("money");

						JSONArray arrayNumber4 = objArrayreward_4.getJSONArray("number");
						
						for (int i = 0; i < arrayNumber4.length(); i++) {
							HashMap<String, Object> mapNumber4 = new HashMap<String, Object>();
							mapNumber4.put("number4",arrayNumber4.get(i).toString());

							MyArrListNumber4.add(mapNumber4);
						}
					}
				}

				if (menuObject.has("reward_5")== true) {
					if (menuObject.getJSONObject("reward_5").length() > 1) {
						JSONObject objArrayreward_5 = menuObject.getJSONObject("reward_5");
						title_reward_5 = objArrayreward_5.getString("title");
						money_reward_5 = objArrayreward_5.getString("money");

						JSONArray arrayNumber5 = objArrayreward_5.getJSONArray("number");
						
						for (int i = 0; i < arrayNumber5.length(); i++) {
							HashMap<String, Object> mapNumber5 = new HashMap<String, Object>();
							mapNumber5.put("number5",arrayNumber5.get(i).toString());

							MyArrListNumber5.add(mapNumber5);
						}
					}
				}

				if (menuObject.has("reward_6")== true) {
					if (menuObject.getJSONObject("reward_6").length() > 1) {
						JSONObject objArrayreward_6 = menuObject.getJSONObject("reward_6");
						title_reward_6 = objArrayreward_6.getString("title");
						money_reward_6 = objArrayreward_6.getString("money");

						JSONArray arrayNumber6 = objArrayreward_6.getJSONArray("number");
						
						for (int i = 0; i < arrayNumber6.length(); i++) {
							HashMap<String, Object> mapNumber6 = new HashMap<String, Object>();
							mapNumber6.put("number6",arrayNumber6.get(i).toString());

							MyArrListNumber6.add(mapNumber6);
						}
					}
				}

				if (menuObject.has("reward_7")== true) {
					if (menuObject.getJSONObject("reward_7").length() > 1) {
						JSONObject objArrayreward_7 = menuObject.getJSONObject("reward_7");
						title_reward_7 = objArrayreward_7.getString("title");
						money_reward_7 = objArrayreward_7.getString("money");

						JSONArray arrayNumber7 = objArrayreward_7.getJSONArray("number");
						
						for (int i = 0; i < arrayNumber7.length(); i++) {
							HashMap<String, Object> mapNumber7 = new HashMap<String, Object>();
							mapNumber7.put("number7",arrayNumber7.get(i).toString());

							MyArrListNumber7.add(mapNumber7);
						}
					}
				}

				if (menuObject.has("reward_8")== true) {
					if (menuObject.getJSONObject("reward_8").length() > 1) {
						JSONObject objArrayreward_8 = menuObject.getJSONObject("reward_8");
						title_reward_8 = objArrayreward_8.getString("title");
						money_reward_8 = objArrayreward_8.getString("money");

						JSONArray arrayNumber8 = objArrayreward_8.getJSONArray("number");
						
						for (int i = 0; i < arrayNumber8.length(); i++) {
							HashMap<String, Object> mapNumber8 = new HashMap<String, Object>();
							mapNumber8.put("number8",arrayNumber8.get(i).toString());

							MyArrListNumber8.add(mapNumber8);
						}
					}
				}

				if(menuObject.has("reward_9")== true){
					if (menuObject.getJSONObject("reward_9").length() > 1) {
						JSONObject objArrayreward_9 = menuObject.getJSONObject("reward_9");
						title_reward_9 = objArrayreward_9.getString("title");
						money_reward_9 = objArrayreward_9.getString("money");

						JSONArray arrayNumber9 = objArrayreward_9.getJSONArray("number");
						
						for (int i = 0; i < arrayNumber9.length(); i++) {
							HashMap<String, Object> mapNumber9 = new HashMap<String, Object>();
							mapNumber9.put("number9",arrayNumber9.get(i).toString());

							MyArrListNumber9.add(mapNumber9);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	public void lottoListJsonParser(String jsonString){
		
		
		// Expects "data" with "status", and for "OK" a "period" read as text and parsed as a
		// JSONArray. Each element needs date_key and date_value, or parsing stops at that element.
		try {
			String status;
			JSONObject jObject = new JSONObject(jsonString);
			JSONObject menuObjectList = jObject.getJSONObject("data");
			status   = menuObjectList.getString("status");
			
			if (status.equals("OK")) {
				String strJSON = menuObjectList.getString("period");
				JSONArray data = new JSONArray(strJSON);

				for (int i = 0; i < data.length(); i++) {
					JSONObject c             = data.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					
					map.put("date_key", c.getString("date_key"));
					map.put("date_value", c.getString("date_value"));

					// Rows are appended, so the caller must empty MyArrListLotto first when
					// reloading.
					MyArrListLotto.add(map);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/* end json server */

	public boolean isConnectInternet() {
		// Returns true and sets connectStatus to 1 as soon as any network reports CONNECTED. A
		// missing service, a null array or no connected entry gives false and 0.
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						connectStatus = 1;
						break;
					}
				}
			}
		}
		if (connected == false) {
			connectStatus = 0;
		}

		return connected;
	}

	/**
	 * The spinner is shown, then a task starts whose background step returns at once and whose
	 * completion dismisses the spinner on the main thread.
	 */
	public void ShowData() {
		showDialog(DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS);
		new LoadContentFromServer().execute();

	}

	/**
	 * doInBackground returns null right away, so onPostExecute runs on the main thread soon after
	 * execute.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {

		@Override
		protected Object doInBackground(Object... obj) {
			return null;
		}

		@Override
		public void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// mProgressDialog must already exist from onCreateDialog, or these calls throw.
			mProgressDialog.dismiss();
			mProgressDialog.cancel();
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS:
			// Create a progressbar dialog
			mProgressDialog = new ProgressDialog(this);
			// Progress Dialog Message
			mProgressDialog.setMessage("Downloading.....");
			// Progress Dialog style spinner
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Progress Dialog not cancelable
			mProgressDialog.setCancelable(false);
			// Show Progressbar
			mProgressDialog.show();

			return mProgressDialog;
		default:
			return null;
		}
	}

	/* adapter */
	class Filter implements FileFilter {
		public boolean accept(File file) {
			return file.getName().endsWith("txt");
		}
	}

	/**
	 * One row per saved draw in MyArrListLottoHis, labelled with the date read from File_Date_Key
	 * in the same form topText uses.
	 */
	public class ImageAdapterListHis extends BaseAdapter {
		private Context context;

		public ImageAdapterListHis(Context c) {
			context = c;
		}

		// ---returns the number of rows---
		public int getCount() {
			return MyArrListLottoHis.size();
		}

		// ---returns the item---
		public Object getItem(int position) {
			return MyArrListLottoHis.get(position);
		}

		// ---returns the ID of an item---
		public long getItemId(int position) {
			return position;
		}

		// ---returns the row view---
		public View getView(int position, View convertView, ViewGroup parent) {
			// view starts as null each time, so a new row is inflated on every call and
			// convertView is not reused.
			View view = null;
			if (view == null) {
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
					// parse reads the leading yyyyMMdd digits and ignores any text after them. If
					// the key is missing or does not parse, the catch shows "0".
					String TimeCreate = MyArrListLottoHis.get(position)
							.get("File_Date_Key").toString();
					Locale lc = new Locale("th", "TH");

					SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");
					SimpleDateFormat myFormatDate = new SimpleDateFormat("dd");
					SimpleDateFormat myFormatMonth = new SimpleDateFormat("MMM",
							lc);
					SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");

					String reformattedStrDate = myFormatDate.format(
							fromUser.parse(TimeCreate)).trim();
					String reformattedStrMonth = myFormatMonth.format(
							fromUser.parse(TimeCreate)).trim();
					String reformattedStrYear = myFormatYear.format(
							fromUser.parse(TimeCreate)).trim();
					int tYear;

					tYear = Integer.parseInt(reformattedStrYear);
					tYear = tYear + 543;

					String bYear = new StringBuilder().append(tYear).toString();

					int dateNum = Integer.parseInt(reformattedStrDate);
					reformattedStrDate = new StringBuilder().append(dateNum)
							.toString();

					txtList.setText("งวดวันที่ " + reformattedStrDate + " "
							+ reformattedStrMonth + " " + bYear);

				} catch (Exception e) {
					txtList.setText("0");
				}

			}

			return view;
		}
	}

	/**
	 * One row per online draw in MyArrListLotto, labelled from its date_key. date_value is not
	 * shown.
	 */
	public class ImageAdapterList extends BaseAdapter {
		private Context context;

		public ImageAdapterList(Context c) {
			context = c;
		}

		// ---returns the number of rows---
		public int getCount() {
			return MyArrListLotto.size();
		}

		// ---returns the item---
		public Object getItem(int position) {
			return MyArrListLotto.get(position);
		}

		// ---returns the ID of an item---
		public long getItemId(int position) {
			return position;
		}

		// ---returns the row view---
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			if (view == null) {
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
					// Same formatting as ImageAdapterListHis. A key that does not parse makes the
					// catch show "0".
					String TimeCreate = MyArrListLotto.get(position).get("date_key");
					Locale lc = new Locale("th", "TH");

					SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");
					SimpleDateFormat myFormatDate = new SimpleDateFormat("dd");
					SimpleDateFormat myFormatMonth = new SimpleDateFormat("MMM",lc);
					SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");

					String reformattedStrDate = myFormatDate.format(fromUser.parse(TimeCreate)).trim();
					String reformattedStrMonth = myFormatMonth.format(fromUser.parse(TimeCreate)).trim();
					String reformattedStrYear = myFormatYear.format(fromUser.parse(TimeCreate)).trim();
					int tYear;

					tYear = Integer.parseInt(reformattedStrYear);
					tYear = tYear + 543;

					String bYear = new StringBuilder().append(tYear).toString();

					int dateNum = Integer.parseInt(reformattedStrDate);
					reformattedStrDate = new StringBuilder().append(dateNum).toString();

					txtList.setText("งวดวันที่ " + reformattedStrDate + " " + reformattedStrMonth + " " + bYear);

				} catch (Exception e) {
					txtList.setText("0");
				}

			}

			return view;
		}
	}

	/**
	 * Shows each ticket with its stored File_Result text and compares nothing against the draw.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;

		}

		// ---returns the number of rows---
		public int getCount() {
			return MyArrListHis.size();
		}

		// ---returns the item---
		public Object getItem(int position) {
			return MyArrListHis.get(position);
		}

		// ---returns the ID of an item---
		public long getItemId(int position) {
			return position;
		}

		// ---returns the row view---
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (view == null) {
				if (MainActivity.width < 720) {
					view = inflater.inflate(R.layout.lotto_history_col, null);
				} else if (MainActivity.width >= 720) {
					view = inflater.inflate(R.layout.lotto_history_col2, null);
				}
			}

			// Row labels count from 1, so position 0 shows "1.".
			int i = position + 1;
			TextView txtTitle = (TextView) view.findViewById(R.id.textView1);
			txtTitle.setTextColor(Color.parseColor("#4f391e"));
			txtTitle.setText(i + ".");

			TextView txtAmount = (TextView) view.findViewById(R.id.textView2);
			txtAmount.setTextColor(Color.parseColor("#4f391e"));
			txtAmount.setText("จำนวน  "
					+ MyArrListHis.get(position).get("File_Amount").toString()
					+ " ใบ");

			TextView txtNumber = (TextView) view.findViewById(R.id.textLotto);
			txtNumber.setTextColor(Color.parseColor("#4f391e"));
			txtNumber.setText(MyArrListHis.get(position).get("File_Number")
					.toString());

			TextView txtGroup = (TextView) view.findViewById(R.id.textGroup);
			txtGroup.setTextColor(Color.parseColor("#4f391e"));
			txtGroup.setText("ชุดที่ "
					+ MyArrListHis.get(position).get("File_Number_Group")
							.toString());

			// resultCheck is cleared although this adapter only reads File_Result. A null result
			// makes toString throw, and the catch shows empty text.
			resultCheck = "";
			txtResult = (TextView) view.findViewById(R.id.textView3);

			try {
				txtResult.setText(MyArrListHis.get(position)
						.get("File_Result").toString());
			} catch (Exception e) {
				txtResult.setText("");
			}

			return view;
		}
	}

	/**
	 * Checks each ticket against the parsed draw as its row is drawn and stores the outcome. Rows
	 * are checked again whenever listV redraws them.
	 */
	class ImageAdapterCheck extends BaseAdapter {
		private Context mContext;

		public ImageAdapterCheck(Context c) {
			mContext = c;

		}

		// ---returns the number of rows---
		public int getCount() {
			return MyArrListHis.size();
		}

		// ---returns the item---
		public Object getItem(int position) {
			return MyArrListHis.get(position);
		}

		// ---returns the ID of an item---
		public long getItemId(int position) {
			return position;
		}

		// ---returns the row view, checking the ticket against the prize numbers---
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (view == null) {
				if (MainActivity.width < 720) {
					view = inflater.inflate(R.layout.lotto_history_col, null);
				} else if (MainActivity.width >= 720) {
					view = inflater.inflate(R.layout.lotto_history_col2, null);
				}
			}

			int i = position + 1;
			TextView txtTitle = (TextView) view.findViewById(R.id.textView1);
			txtTitle.setTextColor(Color.parseColor("#4f391e"));
			txtTitle.setText(i + ".");

			TextView txtAmount = (TextView) view.findViewById(R.id.textView2);
			txtAmount.setTextColor(Color.parseColor("#4f391e"));
			txtAmount.setText("จำนวน "
					+ MyArrListHis.get(position).get("File_Amount").toString()
					+ " ใบ");

			TextView txtNumber = (TextView) view.findViewById(R.id.textLotto);
			txtNumber.setTextColor(Color.parseColor("#4f391e"));
			txtNumber.setText(MyArrListHis.get(position).get("File_Number")
					.toString());

			TextView txtGroup = (TextView) view.findViewById(R.id.textGroup);
			txtGroup.setTextColor(Color.parseColor("#4f391e"));
			txtGroup.setText("ชุดที่ "
					+ MyArrListHis.get(position).get("File_Number_Group")
							.toString());
			
			resultCheck = "";
			// File_Result must not be null here; there is no catch, so a null value throws out of
			// getView.
			resultCheck = MyArrListHis.get(position).get("File_Result")
					.toString();
			
			txtResult = (TextView) view.findViewById(R.id.textView3);
			// Only rows with an empty stored result are compared. A row that already has text
			// shows it and gets it written back unchanged.
			if (resultCheck.equals("")) {
				String number5;
				// Reward 5 pays money times File_Amount on an exact match of File_Number. For
				// example, money "2000" and amount "3" give 6000, shown as "6,000" by %,d. The
				// blocks run in the order 5, 4, 3, 0, 2, 1, and each match overwrites resultCheck,
				// so the last matching block decides the text.
				if (MyArrListNumber5.size() > 0) {
					for (int j = 0; j < MyArrListNumber5.size(); j++) {
						number5 = MyArrListNumber5.get(j).get("number5").toString().trim();
						
						if (MyArrListHis.get(position).get("File_Number").toString().equals(number5)) {
							// Non-numeric money or amount text makes parseInt throw a
							// NumberFormatException, which is not caught in getView.
							int totalrw = Integer.parseInt(money_reward_5) * Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
							String moneyR5 = money_reward_5;
							moneyR5 = String.format("%,d", Integer.parseInt(moneyR5));
							
							String totalmoneyR5 = new StringBuilder().append(totalrw).toString();
							totalmoneyR5 = String.format("%,d", Integer.parseInt(totalmoneyR5));
							
							resultCheck = "ท่านถูกรางวัล\n\n" + title_reward_5 + " ("
									+ moneyR5 + "x" + MyArrListHis.get(position).get("File_Amount").toString() + "="
									+ totalmoneyR5 + ")" + "\n" + "รวมเป็นเงินรางวัล "
									+ totalmoneyR5 + " บาท";
						} else if (MyArrListHis.get(position).get("File_Number").toString().equals(number5)) {
						}
					}
				}

				// Same exact-match rule and payout for reward 4.
				if (MyArrListNumber4.size() > 0) {
					for (int j = 0; j < MyArrListNumber4.size(); j++) {
						String number4 = MyArrListNumber4.get(j).get("number4").toString().trim();
						if (MyArrListHis.get(position).get("File_Number").toString().equals(number4)) {
							int totalrw = Integer.parseInt(money_reward_4) * Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
							String moneyR4 = money_reward_4;
							moneyR4 = String.format("%,d", Integer.parseInt(moneyR4));
							
							String totalmoneyR4 = new StringBuilder().append(totalrw).toString();
							totalmoneyR4 = String.format("%,d", Integer.parseInt(totalmoneyR4));
							
							resultCheck = "ท่านถูกรางวัล\n" + title_reward_4 + " (" + moneyR4 + "x"
									+ MyArrListHis.get(position).get("File_Amount").toString() + "="
									+ totalmoneyR4 + ")" + "\n" + "รวมเป็นเงินรางวัล "
									+ totalmoneyR4 + " บาท";
						} else if (MyArrListHis.get(position).get("File_Number").toString().equals(number4)) {
						}
					}
				}

				// Same exact-match rule and payout for reward 3.
				if (MyArrListNumber3.size() > 0) {
					for (int j = 0; j < MyArrListNumber3.size(); j++) {
						String number3 = MyArrListNumber3.get(j).get("number3").toString().trim();
						if (MyArrListHis.get(position).get("File_Number").toString().equals(number3)) {
							int totalrw = Integer.parseInt(money_reward_3) * Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
							String moneyR3 = money_reward_3;
							moneyR3 = String.format("%,d", Integer.parseInt(moneyR3));
							
							String totalmoneyR3 = new StringBuilder().append(totalrw).toString();
							totalmoneyR3 = String.format("%,d", Integer.parseInt(totalmoneyR3));
							
							resultCheck = "ท่านถูกรางวัล\n" + title_reward_3 + " (" + moneyR3 + "x"
									+ MyArrListHis.get(position).get("File_Amount").toString() + "="
									+ totalmoneyR3 + ")" + "\n" + "รวมเป็นเงินรางวัล "
									+ totalmoneyR3 + " บาท";
						} else if (MyArrListHis.get(position).get("File_Number").toString().equals(number3)) {
						}
					}
				}

				// Same exact-match rule and payout for reward 0, checked after 5, 4 and 3.
				if (MyArrListNumber0.size() > 0) {
					for (int j = 0; j < MyArrListNumber0.size(); j++) {
						
						String number0 = MyArrListNumber0.get(j).get("number0").toString().trim();
						 
						if (MyArrListHis.get(position).get("File_Number").toString().equals(number0)) {
							int totalrw = Integer.parseInt(money_reward_0) * Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
							String moneyR0 = money_reward_0;
							moneyR0 = String.format("%,d", Integer.parseInt(moneyR0));
							
							String totalmoneyR0 = new StringBuilder().append(totalrw).toString();
							totalmoneyR0 = String.format("%,d", Integer.parseInt(totalmoneyR0));
							
							resultCheck = "ท่านถูกรางวัล\n" + title_reward_0 + " (" + moneyR0 + "x"
									+ MyArrListHis.get(position).get("File_Amount").toString() + "="
									+ totalmoneyR0 + ")" + "\n" + "รวมเป็นเงินรางวัล "
									+ totalmoneyR0 + " บาท";
						} else if (MyArrListHis.get(position).get("File_Number").toString().equals(number0)) {
						}
					}
				}

				// Same exact-match rule and payout for reward 2.
				if (MyArrListNumber2.size() > 0) {
					for (int j = 0; j < MyArrListNumber2.size(); j++) {
						String number2 = MyArrListNumber2.get(j).get("number2").toString().trim();
						if (MyArrListHis.get(position).get("File_Number").toString().equals(number2)) {
							int totalrw = Integer.parseInt(money_reward_2) * Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
							String moneyR2 = money_reward_2;
							moneyR2 = String.format("%,d", Integer.parseInt(moneyR2));
							
							String totalmoneyR2 = new StringBuilder().append(totalrw).toString();
							totalmoneyR2 = String.format("%,d", Integer.parseInt(totalmoneyR2));
							
							resultCheck = "ท่านถูกรางวัล\n" + title_reward_2 + " (" + moneyR2 + "x"
									+ MyArrListHis.get(position).get("File_Amount").toString() + "="
									+ totalmoneyR2 + ")" + "\n" + "รวมเป็นเงินรางวัล "
									+ totalmoneyR2 + " บาท";
						} else if (MyArrListHis.get(position).get("File_Number").toString().equals(number2)) {
						}
					}
				}

				// Reward 1 matches on the number, then pays an extra prize when the ticket's group
				// equals entry j of reward 8 or reward 9. Unlike the other lists, numberSet8 and
				// numberSet9 are compared without trim.
				if (MyArrListNumber1.size() > 0) {
					for (int j = 0; j < MyArrListNumber1.size(); j++) {
						String numberSet1 = MyArrListNumber1.get(j).get("number1").toString();
						// reward_8 and reward_9 are read at the same index j as reward_1. Entry j of
						// each gives the group that earns an extra prize for reward_1 entry j; a
						// missing entry reads as "", so only reward_1 is paid.
						String numberSet8 = j < MyArrListNumber8.size() ? MyArrListNumber8.get(j).get("number8").toString() : "";
						String numberSet9 = j < MyArrListNumber9.size() ? MyArrListNumber9.get(j).get("number9").toString() : "";

						String number1 = numberSet1.trim();
						// Group equal to numberSet8 pays reward 1 plus reward 8, per ticket. For
						// example, money 100 and 20 with amount 2 give (100+20)*2 = 240.
						if (MyArrListHis.get(position).get("File_Number").toString().equals(number1)
								&& MyArrListHis.get(position).get("File_Number_Group").toString().equals(numberSet8)) {
							int totalrw = (Integer.parseInt(money_reward_1) + Integer.parseInt(money_reward_8))
									* Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
							String moneyR1 = money_reward_1;
							moneyR1 = String.format("%,d", Integer.parseInt(moneyR1));
							
							String moneyR8 = money_reward_8;
							moneyR8 = String.format("%,d", Integer.parseInt(moneyR8));
							
							String totalmoneyR1 = new StringBuilder().append(totalrw).toString();
							totalmoneyR1 = String.format("%,d", Integer.parseInt(totalmoneyR1));
							
							resultCheck = "ท่านถูกรางวัล\n" + title_reward_1 + " และ "
									+ title_reward_8 + "\n" + "(" + moneyR1 + "+"
									+ moneyR8 + "x"
									+ MyArrListHis.get(position).get("File_Amount").toString() + "="
									+ totalmoneyR1 + ")" + "\n" + "รวมเป็นเงินรางวัล " + totalmoneyR1 + " บาท";
						} else if (MyArrListHis.get(position).get("File_Number").toString()
								.equals(number1)
								&& MyArrListHis.get(position).get("File_Number_Group").toString()
										.equals(numberSet9)) {
							// Reached only when the group does not equal numberSet8. It pays
							// reward 1 plus reward 9, per ticket.
							int totalrw = (Integer.parseInt(money_reward_1) + Integer.parseInt(money_reward_9))
									* Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
							String moneyR1 = money_reward_1;
							moneyR1 = String.format("%,d", Integer.parseInt(moneyR1));
							
							String moneyR9 = money_reward_9;
							moneyR9 = String.format("%,d", Integer.parseInt(moneyR9));
							
							String totalmoneyR1 = new StringBuilder().append(totalrw).toString();
							totalmoneyR1 = String.format("%,d", Integer.parseInt(totalmoneyR1));
							
							resultCheck = "ท่านถูกรางวัล\n" + title_reward_1 + " และ "
									+ title_reward_9 + "\n" + "(" + moneyR1 + "+"
									+ moneyR9 + "x"
									+ MyArrListHis.get(position).get("File_Amount").toString() + "="
									+ totalmoneyR1 + ")" + "\n" + "รวมเป็นเงินรางวัล "
									+ totalmoneyR1 + " บาท";
						} else if ((MyArrListHis.get(position).get("File_Number").toString()
								.equals(number1) && !MyArrListHis.get(position).get("File_Number_Group")
								.toString().equals(numberSet8))
								|| (MyArrListHis.get(position).get("File_Number").toString().equals(number1)
										&& !MyArrListHis.get(position).get("File_Number_Group")
												.toString().equals(numberSet9))) {
							// After the two branches above fail, a matching number means the group
							// equals neither set, so only reward 1 times the amount is paid.
							int totalrw = Integer.parseInt(money_reward_1)
									* Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
							String moneyR1 = money_reward_1;
							moneyR1 = String.format("%,d", Integer.parseInt(moneyR1));
							
							String totalmoneyR1 = new StringBuilder().append(totalrw).toString();
							totalmoneyR1 = String.format("%,d", Integer.parseInt(totalmoneyR1));
							
							resultCheck = "ท่านถูกรางวัล\n" + title_reward_1 + " (" + moneyR1 + "x"
									+ MyArrListHis.get(position).get("File_Amount").toString() + "="
									+ totalmoneyR1 + ")" + "\n" + "รวมเป็นเงินรางวัล "
									+ totalmoneyR1 + " บาท";
						}else if ((MyArrListHis.get(position).get("File_Number").toString()
								.equals(number1) ||  MyArrListHis.get(position).get("File_Number_Group").toString().equals(number_reward_8))
								&& !MyArrListHis.get(position).get("File_Number").toString()
								.equals(number1) ) {
							MyArrListHis.get(position).get("File_Number_Group").toString().equals(number_reward_9);
						}
					}
				}
				// end for

				if (resultCheck.equals("")) {
					String lottonum = MyArrListHis.get(position).get("File_Number").toString();

					if (MyArrListNumber6.size() > 0) {
						for (int j = 0; j < MyArrListNumber6.size(); j++) {
							String number6 = MyArrListNumber6.get(j).get("number6").toString().trim();
							
							// substring(4) of a six-character number keeps the last two digits, so
							// "123456" gives "56". A number shorter than four characters throws.
							String num2C = lottonum.substring(4);
							if (num2C.equals(number6)) {
								int totalrw = Integer.parseInt(money_reward_6)
										* Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
								String moneyR6 = money_reward_6;
								moneyR6 = String.format("%,d", Integer.parseInt(moneyR6));
								
								String totalmoneyR6 = new StringBuilder().append(totalrw).toString();
								totalmoneyR6 = String.format("%,d", Integer.parseInt(totalmoneyR6));
								
								resultCheck = "ท่านถูกรางวัล\n" + title_reward_6 + " (" + moneyR6 + "x"
										+ MyArrListHis.get(position).get("File_Amount").toString() + "="
										+ totalmoneyR6 + ")" + "\n" + "รวมเป็นเงินรางวัล "
										+ totalmoneyR6 + " บาท";

								// The reward 6 text is stored right away. The block after these
								// loops stores the same text again for this row.
								myData.UpdateDataHis(new StringBuilder().append(MyArrListHis.get(position)
										.get("ID")).toString(), resultCheck);
								
							} else if (num2C.equals(number6)) {
							}
						}
					}

					if (MyArrListNumber7.size() > 0) {
						for (int j = 0; j < MyArrListNumber7.size(); j++) {
							String number7 = MyArrListNumber7.get(j).get("number7").toString().trim();
							// calc
							String num3C = lottonum.substring(3);
							// A reward 7 match overwrites a reward 6 match, so the reward 7 text
							// is the one shown and stored last.
							if (num3C.equals(number7)) {
								int totalrw = Integer.parseInt(money_reward_7)
										* Integer.parseInt(MyArrListHis.get(position).get("File_Amount").toString());
								String moneyR7 = money_reward_7;
								moneyR7 = String.format("%,d", Integer.parseInt(moneyR7));
								
								String totalmoneyR7 = new StringBuilder().append(totalrw).toString();
								totalmoneyR7 = String.format("%,d", Integer.parseInt(totalmoneyR7));
								
								resultCheck = "ท่านถูกรางวัล\n" + title_reward_7 + " (" + moneyR7 + "x"
										+ MyArrListHis.get(position).get("File_Amount").toString() + "="
										+ totalmoneyR7 + ")" + "\n" + "รวมเป็นเงินรางวัล "
										+ totalmoneyR7 + " บาท";
								
								myData.UpdateDataHis(new StringBuilder().append(MyArrListHis.get(position).get("ID")).toString(), resultCheck);
							} else if (num3C.equals(number7)) {
							}
						}
					}
				}

			}
			
			// Every row checked against a known draw is written back, either with its prize text
			// or with the no-prize text. That stored text is what makes the check at the top skip
			// this row next time. While the draw's first prize is unknown the row stays unchecked.
			if (resultCheck.equals("")) {
				// When the reward 1 list is empty, nothing is stored and the row shows blank text.
				// It is then checked again on the next draw.
				if (MyArrListNumber1.size() > 0) {
					resultCheck = "ท่านไม่ถูกรางวัล";
					myData.UpdateDataHis(new StringBuilder().append(MyArrListHis.get(position).get("ID")).toString(), resultCheck);
				}
				txtResult.setText(resultCheck);
			} else {
				// Prize texts from any block, and results already stored, are written here under
				// the row's ID.
				myData.UpdateDataHis(new StringBuilder().append(MyArrListHis.get(position).get("ID")).toString(), resultCheck);	
				txtResult.setText(resultCheck);
			}
			
			
		
			return view;
		}
	}
	/* end adapter */

}
