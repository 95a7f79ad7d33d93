/*
 * Fetches a list of services in the background, shows each one in a list row with an icon, a title
 * and text, and lets the user register for a service by SMS when one of its SMS entries names the
 * phone's carrier. onCreate records the connection state in the static LoadDataSv.connectStatus
 * and maps the SIM operator code to a carrier name, then starts LoadContentFromServer behind a
 * spinner dialog. The task builds row maps in MyArrListTemp and index-aligned SMS maps in
 * MyArrListFlag, and it moves the rows into MyArrList on the UI thread. ImageAdapter reads both
 * lists at the same position and downloads and caches icons when online, or reads the cache when
 * offline.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class Mobile_service extends Activity {

	/**
	 * mobileOperator ends up as a carrier name, or as the raw SIM code if that code is not mapped.
	 * sendSms and phoneNo are set on each register click and read by the confirm button.
	 * serviceData is set only by generateNoteOnSD.
	 */
	String mobileOperator = "", sendSms = "", url_info = "", image = "",
			phoneNo = "", serviceData = "", detail = "";
	ListView listV;
	ImageAdapter imageAdapter;
	LoadDataSv ld = new LoadDataSv();
	Param pm = new Param();
	private MyDBClass myData = new MyDBClass(this);
	int connectStatus = 0;
	TextView txtV;
	String resultServerinfo;

	/**
	 * Backs the adapter and is changed only in onPostExecute, so the list never sees rows that are
	 * half built.
	 */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListTemp = new ArrayList<HashMap<String, Object>>();
	/**
	 * Each slot is null or a map of SMS entry fields for the row at the same index in
	 * MyArrListTemp.
	 */
	ArrayList<HashMap<String, Object>> MyArrListFlag = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListImage = new ArrayList<HashMap<String, Object>>();
	/**
	 * Passed to showDialog, which makes Android call onCreateDialog with this id.
	 */
	static final private int DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS = 0;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_service);
		// Sets LoadDataSv.connectStatus before any row is drawn, because getView uses it to choose
		// between downloading and the cache. The boolean result is ignored.
		isConnectInternet();
		txtV = (TextView) findViewById(R.id.topText);
		isConnectInternet();
		listV = (ListView) findViewById(R.id.listService);
		imageAdapter = new ImageAdapter(getApplicationContext());
		listV.setAdapter(imageAdapter);
		listV.setSelector(android.R.color.transparent);
		Button btnBack = (Button) findViewById(R.id.button5);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		// Map the SIM operator code to the carrier name used by the service list
		TelephonyManager mTeleManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		mobileOperator = mTeleManager.getSimOperator();
		// Any code not listed keeps its raw value, so a register button then shows only if an SMS
		// entry's name equals that exact code.
		if (mobileOperator.equals("52001") || mobileOperator.equals("52003")
				|| mobileOperator.equals("52023")) {
			mobileOperator = "AIS";
		} else if (mobileOperator.equals("52005")
				|| mobileOperator.equals("52018")) {
			mobileOperator = "DTAC";
		} else if (mobileOperator.equals("52004")
				|| mobileOperator.equals("52099")) {
			mobileOperator = "TRUE";
		}
		// Runs after the operator mapping, since every row's button visibility compares against
		// mobileOperator.
		ShowData();

	}

	/**
	 * Writes sBody to the named file in the icon cache folder, then reads the first line back into
	 * serviceData. For example, a body of "a\nb" leaves serviceData as "a". If the write fails,
	 * the method returns without reading. If the read fails, serviceData keeps its old value.
	 */
	public void generateNoteOnSD(String sFileName, String sBody) {
		File gpxfile;
		try {
			File root = new File(
					Environment.getExternalStorageDirectory(),
					"LottoHistory/serviceImage/.nomedia/");
			if (!root.exists()) {
				root.mkdirs();
			}

			gpxfile = new File(root, sFileName);
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		try {
			BufferedReader br = new BufferedReader(new FileReader(gpxfile));

			serviceData = br.readLine();
			br.close();

		} catch (IOException e) {
		}

	}

	/**
	 * The spinner shown here stays up until LoadContentFromServer.onPostExecute dismisses it.
	 */
	public void ShowData() {
		showDialog(DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS);
		new LoadContentFromServer().execute();
	}

	public void openWebURL(String inURL) {
		Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(inURL));

		startActivity(browse);
	}

	/**
	 * Assumes MyArrList and MyArrListFlag share indexes, so a row's text and its SMS data come
	 * from the same position.
	 */
	class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return MyArrList.size();
		}

		public Object getItem(int position) {
			return MyArrList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Because v starts as null, every call inflates a fresh row, and text or visibility
			// from another row is never carried over.
			View v = null;
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (v == null) {
				v = inflater.inflate(R.layout.mobile_service_col, null);
			}

			ImageView imgIcon = (ImageView) v.findViewById(R.id.imgView1);

			Bitmap imageIcon = null;
			// LoadDataSv.connectStatus is the static flag set by isConnectInternet: 1 downloads and
			// caches the icon, 0 reads the cache.
			if (LoadDataSv.connectStatus == 1) {
				imageIcon = ld.loadBitmap(MyArrList.get(position)
						.get("MserviceImage").toString());
			}
			// An icon that could not be had is neither shown nor cached
			if (LoadDataSv.connectStatus == 1 && imageIcon != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				imageIcon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				File root = new File(
						Environment.getExternalStorageDirectory(),
						"LottoHistory/serviceImage/.nomedia/");
				if (!root.exists()) {
					root.mkdirs();
				}

				// The cache name comes from the list position, for example row 3 becomes
				// logoService3.png. The offline branch reads the same name, so cached icons match
				// rows by order, not by service.
				File f = new File(root, "logoService" + position + ".png");
				try {
					f.createNewFile();
					FileOutputStream fo = new FileOutputStream(f);
					try {
						fo.write(bytes.toByteArray());
					} finally {
						fo.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			} else if (LoadDataSv.connectStatus == 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				// decodeFile returns null when the file is missing, and the row then shows no
				// icon.
				imageIcon = BitmapFactory
						.decodeFile(
								new File(Environment.getExternalStorageDirectory(),
										"LottoHistory/serviceImage/.nomedia/logoService"
										+ position + ".png").getPath(), options);
			}

			imgIcon.setImageBitmap(imageIcon);

			// ===========ตอนกดสมัคร=================================================
			final AlertDialog.Builder adb = new AlertDialog.Builder(
					Mobile_service.this);
			Button btnSubmit = (Button) v.findViewById(R.id.regisButton);
			// Hidden by default. A row with no SMS map throws on the first get, and the catch
			// leaves it hidden. With only one entry, the check for entry 1 throws, so only entry 0
			// decides.
			btnSubmit.setVisibility(View.GONE);
			try {
				if (mobileOperator.equals(MyArrListFlag.get(position)
						.get("MserviceSmsName0").toString())) {
					btnSubmit.setVisibility(View.VISIBLE);
				}
				if (mobileOperator.equals(MyArrListFlag.get(position)
						.get("MserviceSmsName1").toString())) {
					btnSubmit.setVisibility(View.VISIBLE);
				}
				if (mobileOperator.equals(MyArrListFlag.get(position)
						.get("MserviceSmsName2").toString())) {
					btnSubmit.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
			}

			btnSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cleared so a row with no matching keyword does not reuse the previous row's
					// number and body.
					sendSms = "";
					phoneNo = "";
					try {
						// A keyword needs more than one character and the entry's operator must
						// match the SIM; entry 0 is preferred over entry 1, and entry 1 over 2.
						if (MyArrListFlag.get(position)
								.get("MserviceSmsKey0").toString().length() > 1
								&& MyArrListFlag.get(position)
										.get("MserviceSmsName0").toString()
										.equals(mobileOperator)) {
							sendSms = MyArrListFlag.get(position)
									.get("MserviceSmsKey0").toString();
							phoneNo = MyArrListFlag.get(position)
									.get("MserviceSmsShortCode0")
									.toString();
						} else if (MyArrListFlag.get(position)
								.get("MserviceSmsKey1").toString().length() > 1
								&& MyArrListFlag.get(position)
										.get("MserviceSmsName1").toString()
										.equals(mobileOperator)) {
							sendSms = MyArrListFlag.get(position)
									.get("MserviceSmsKey1").toString();
							phoneNo = MyArrListFlag.get(position)
									.get("MserviceSmsShortCode1")
									.toString();
						} else if (MyArrListFlag.get(position)
								.get("MserviceSmsKey2").toString().length() > 1
								&& MyArrListFlag.get(position)
										.get("MserviceSmsName2").toString()
										.equals(mobileOperator)) {
							sendSms = MyArrListFlag.get(position)
									.get("MserviceSmsKey2").toString();
							phoneNo = MyArrListFlag.get(position)
									.get("MserviceSmsShortCode2")
									.toString();
						}
					} catch (Exception e) {

					}

					// The same builder is reused on every click of this row, and each setter
					// replaces the values from the last click.
					adb.setTitle("สมัครบริการ");
					adb.setMessage("ท่านต้องการสมัครบริการผ่าน SMS?");
					adb.setPositiveButton("ยืนยัน",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										Intent newIntent = new Intent(
												Intent.ACTION_VIEW);
										// Reads the fields when confirm is pressed, so they hold
										// the values chosen by this click, or empty strings if no
										// entry matched.
										newIntent.putExtra("address", phoneNo);
										newIntent.putExtra("sms_body", sendSms);
										newIntent
												.setType("vnd.android-dir/mms-sms");
										startActivity(newIntent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

					// Does nothing, so the dialog just closes and no SMS is opened.
					adb.setNegativeButton("ยกเลิก",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					adb.show();

				}

			});
			TextView txtTitle = (TextView) v.findViewById(R.id.textView1);
			txtTitle.setTextColor(Color.parseColor("#4f391e"));
			try {
				// Titles of one character or less are not set, and the inflated layout's text
				// stays.
				if (MyArrList.get(position).get("MserviceName").toString()
						.length() > 1) {
					txtTitle.setText(MyArrList.get(position)
							.get("MserviceName").toString());
				}
			} catch (Exception e) {
			}

			TextView txtresult = (TextView) v.findViewById(R.id.textView2);
			txtresult.setTextColor(Color.parseColor("#4f391e"));
			try {
				// Each later block overwrites the text. For example, a row with two long details
				// shows the description, detail 0 and detail 1, each separated by a blank line.
				// The first block needs both the description and detail 0, while the later blocks
				// add detail 0 whatever its length. A row without an SMS map throws, and no text
				// is set.
				if (MyArrList.get(position).get("MserviceDescription")
						.toString().length() > 1
						&& MyArrListFlag.get(position)
								.get("MserviceSmsDetail0").toString().length() > 1) {
					txtresult.setText(MyArrList.get(position)
							.get("MserviceDescription").toString()
							+ "\n\n"
							+ MyArrListFlag.get(position).get(
									"MserviceSmsDetail0"));
				}
				if (MyArrListFlag.get(position).get("MserviceSmsDetail1")
						.toString().length() > 1) {
					txtresult.setText(MyArrList.get(position)
							.get("MserviceDescription").toString()
							+ "\n\n"
							+ MyArrListFlag.get(position).get(
									"MserviceSmsDetail0")
							+ "\n\n"
							+ MyArrListFlag.get(position).get(
									"MserviceSmsDetail1"));
				}
				if (MyArrListFlag.get(position).get("MserviceSmsDetail2")
						.toString().length() > 1) {
					txtresult.setText(MyArrList.get(position)
							.get("MserviceDescription").toString()
							+ "\n\n"
							+ MyArrListFlag.get(position).get(
									"MserviceSmsDetail0")
							+ "\n\n"
							+ MyArrListFlag.get(position).get(
									"MserviceSmsDetail1")
							+ "\n\n"
							+ MyArrListFlag.get(position).get(
									"MserviceSmsDetail2"));
				}
			} catch (Exception e) {
			}

			return v;
		}
	}

	/**
	 * Matches any name ending in "txt", with or without a dot, for example "notes.txt" and also
	 * "mytxt".
	 */
	class Filter implements FileFilter {
		public boolean accept(File file) {
			return file.getName().endsWith("txt");
		}
	}

	/**
	 * Returns true and sets the flag to 1 as soon as any network is CONNECTED. Otherwise,
	 * including when there is no ConnectivityManager, it sets 0 and returns false.
	 */
	public boolean isConnectInternet() {
		boolean connected = true;
		ConnectivityManager connect = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect != null) {
			NetworkInfo[] info = connect.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						LoadDataSv.connectStatus = 1;
						return connected;

					}
				}
			}
		}
		LoadDataSv.connectStatus = 0;
		connected = false;
		return connected;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Not cancelable, so the user cannot close it before onPostExecute dismisses it.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {

		@Override
		protected Object doInBackground(Object... params) {

			try {

				// A JSONException on any item stops this loop, and the rows already added stay.
				JSONArray data = ld.CategoryList();

				for (int i = 0; i < data.length(); i++) {

					JSONObject c = data.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("MserviceID", c.getString("id"));
					map.put("MserviceName", c.getString("name"));
					map.put("MserviceDescription", c.getString("description"));
					map.put("MserviceImage", c.getString("image"));
					map.put("MserviceRegister_flag",
							c.getString("register_flag"));
					// The nested register data is copied only when register_flag is exactly "yes".
					// Other rows get no MserviceRegister key, so their SMS slot stays null.
					if (c.getString("register_flag").equals("yes")) {
						map.put("MserviceRegister", c.getString("register"));
					}
					// The rows reach the list's MyArrList only in onPostExecute, on the UI thread.
					MyArrListTemp.add(map);
					// onProgressUpdate is empty, so this call has no visible effect.
					publishProgress(i);
					// Null placeholder keeps MyArrListFlag index-aligned with MyArrListTemp; the
					// second pass replaces it with that row's SMS map.
					MyArrListFlag.add(null);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The second pass parses each row's register string as a JSON array whose items each
			// hold an "sms" object. A parse failure leaves that slot null, so its row shows no
			// button and no text.
			if (MyArrListFlag.size() > 0) {
				for (int i = 0; i < MyArrListFlag.size(); i++) {
					if (MyArrListFlag.get(i) == null) {
						Object register = MyArrListTemp.get(i).get(
								"MserviceRegister");
						// Services without registration have no SMS data
						if (register == null) {
							continue;
						}
						String dataSms = register.toString();
						HashMap<String, Object> flag = new HashMap<String, Object>();

						try {

							JSONArray dataArray2 = new JSONArray(dataSms);

							for (int smsIndex = 0; smsIndex < dataArray2
									.length(); smsIndex++) {
								String gtitle = dataArray2
										.getJSONObject(smsIndex)
										.getJSONObject("sms").get("title")
										.toString();

								String gdetail = dataArray2
										.getJSONObject(smsIndex)
										.getJSONObject("sms").get("detail")
										.toString();

								String gsms_shortcode = dataArray2
										.getJSONObject(smsIndex)
										.getJSONObject("sms")
										.get("sms_shortcode").toString();

								String gstep = dataArray2
										.getJSONObject(smsIndex)
										.getJSONObject("sms").get("step")
										.toString();

								String gname = dataArray2
										.getJSONObject(smsIndex)
										.getJSONObject("sms").get("name")
										.toString();

								String gsms_keyword = dataArray2
										.getJSONObject(smsIndex)
										.getJSONObject("sms")
										.get("sms_keyword").toString();

								// Keys carry the SMS entry index, e.g. the second entry yields
								// MserviceSmsKey1 and MserviceSmsShortCode1. getView and the click
								// handler read entries 0 to 2 only.
								flag.put("MserviceSmsID" + smsIndex, smsIndex);
								// The detail shown in a row is the title, detail and step joined
								// by newlines.
								flag.put("MserviceSmsDetail" + smsIndex, gtitle
										+ "\n" + gdetail + "\n" + gstep);
								flag.put("MserviceSmsShortCode" + smsIndex,
										gsms_shortcode);
								flag.put("MserviceSmsKey" + smsIndex,
										gsms_keyword);
								flag.put("MserviceSmsName" + smsIndex, gname);

							}

							MyArrListFlag.set(i, flag);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			return null;
		}

		public void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Object result) {
			// Copies the parsed rows into the adapter's list on the UI thread, then refreshes the
			// list and removes the spinner.
			MyArrList.addAll(MyArrListTemp);
			imageAdapter.notifyDataSetChanged();
			mProgressDialog.dismiss();
			mProgressDialog.cancel();
			super.onPostExecute(result);

		}
	}

}
