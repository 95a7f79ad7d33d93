/*
 * Shows one screen of lottery info: a picture, a detail text and a "More" link. At start it checks
 * the network. When online, it downloads a JSON document, saves it as lottoInfo.txt on external
 * storage, reads it back and parses it. When offline, it parses the saved copy instead. The parser
 * fills the fields image, detail and url_info, which the single-row adapter then draws. The image
 * is fetched and saved as a PNG when online, or decoded from that PNG when offline. connectStatus
 * must be set by isConnectInternet before any of this runs, since every branch reads it.
 */
package com.obderia.thailottery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LottoInfo extends Activity{
	/**
	 * Id that ShowData passes to showDialog and that onCreateDialog matches.
	 */
	private static final int DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS = 0;
	private ImageAdapter imageAdapter;

	// Declare Variable
	String infoData = "",url_info="",image="",detail="";
	LoadDataSv ld = new LoadDataSv();
	Param pm = new Param();
	ProgressDialog mProgressDialog;
	private ListView listV;
	TextView txtV;
	/**
	 * Holds 1 when some network reported CONNECTED, otherwise 0; it is written only by
	 * isConnectInternet.
	 */
	int connectStatus = 0;
	String resultServerinfo;
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListTemp = new ArrayList<HashMap<String, Object>>();

	ArrayList<HashMap<String, Object>> MyArrListImage = new ArrayList<HashMap<String, Object>>();




	/** Called when the activity is first created. */
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.info);

        txtV = (TextView) findViewById(R.id.topText);



        // Runs before the branch below and before the list draws, so both see the current
        // connectStatus; the returned boolean is not used.
        isConnectInternet();
		// locate list view
		listV = (ListView) findViewById(R.id.listService);

		imageAdapter = new ImageAdapter(this.getApplicationContext());
		listV.setAdapter(imageAdapter);

		//Transparent list selector (pressed).
		listV.setSelector(android.R.color.transparent);

		Button btnBack = (Button) findViewById(R.id.button5);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Online path: generateNoteOnSD saves the download, then parses it.
		if(connectStatus==1) {
			resultServerinfo= ld.getHttpGet(Param.getInfo_url());
			generateNoteOnSD("lottoInfo.txt",resultServerinfo);
		} else if(connectStatus==0) {		
			// Offline: use the copy saved by the last online start
			StringBuilder text = new StringBuilder();
			String strLine; 
			try {
				// Same folder and file name that generateNoteOnSD writes.
				BufferedReader br = new BufferedReader(new FileReader(new File(Environment.getExternalStorageDirectory(),
						"LottoHistory/infoImage/.nomedia/lottoInfo.txt")));
				while ((strLine = br.readLine()) != null) {
					text.append(strLine);
					// Lines are joined without separators, and the text so far is parsed after
					// each line; a prefix that is not yet a complete object fails to parse and is
					// only logged.
					lottoJsonParser(text.toString());			
				}
				br.close();

			} catch (IOException e) {
			}
		}
	}




	public void ShowData(){
		showDialog(DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS);
	}


	/**
	 * Expects data.info holding image, detail and contact.url. A missing key throws, which skips
	 * the assignments after it, while earlier ones keep their new values.
	 */
	public void lottoJsonParser(String dataStr) {


		try{
			JSONObject reader = new JSONObject(dataStr);
			JSONObject sys  = reader.getJSONObject("data");
			JSONObject info = sys.getJSONObject("info");  
			// Only the image line is guarded; offline, the picture comes from the saved PNG
			// instead.
			if(connectStatus==1)
			image = info.getString("image");
			detail = info.getString("detail");
			JSONObject info2 = info.getJSONObject("contact");
			url_info = info2.getString("url");


		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Writes sBody into the .nomedia folder, then reads the file back and parses that text. If the
	 * write fails, sBody itself is parsed.
	 */
	public void generateNoteOnSD(String sFileName, String sBody) {
		File gpxfile;
		try
		{
			File root = new File(Environment.getExternalStorageDirectory(), "LottoHistory/infoImage/.nomedia/");
			if (!root.exists()) {
				root.mkdirs();
			}
			gpxfile = new File(root, sFileName);
			// FileWriter without an append flag replaces any earlier copy.
			FileWriter writer = new FileWriter(gpxfile);
			writer.append(sBody);
			writer.flush();
			writer.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			// The download is still parsed when it can't be saved
			lottoJsonParser(sBody);
			return;
		}

		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(gpxfile));
			// The lines are joined again, so the body may be JSON over several lines.
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				text.append(line);
			}
			br.close();
			// Keeps the last text that was read back and parsed.
			infoData = text.toString();
			lottoJsonParser(infoData);
		} catch (IOException e) {

		}

	}

	public void openWebURL( String inURL ) {	 
		// Hands the link to whatever app handles ACTION_VIEW for that URI.
		Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( inURL ) );

		startActivity( browse );		
	}	


	public boolean isConnectInternet(){

		ConnectivityManager connect = (ConnectivityManager)this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if ( connect != null) {
			NetworkInfo[] info = connect.getAllNetworkInfo();
			if (info != null) {
				// The first network in CONNECTED state sets 1 and stops the scan; no network, or
				// no ConnectivityManager, leaves 0.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						connectStatus = 1;
						return true;
					}
				}
			}
		}
		connectStatus = 0;
		return false;
	}

	class Filter implements FileFilter {
		public boolean accept(File file) {
			// Accepts any name ending in "txt", with or without a dot before it.
			return file.getName().endsWith("txt"); 
		}
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Reached through ShowData; the dialog can't be cancelled by the user.
		case DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS:
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage("Downloading.....");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////

	class ImageAdapter extends BaseAdapter {
		private Context mContext;
		public ImageAdapter(Context c) {
			mContext = c;
		}
		public int getCount() {
			// Always exactly one row, built from the parsed fields.
			return 1;
		}
		public Object getItem(int position) {
			return 1;
		}
		public long getItemId(int position) {
			return position;
		}
		@SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;

			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (v == null) {
				v = vi.inflate(R.layout.info_col, null);
			}   

			ImageView imgIcon = (ImageView) v.findViewById(R.id.imgView1);
			Bitmap bmImg = null;

			if(connectStatus==1){
				// Loads from the URL the parser stored in image.
				bmImg = ld.loadBitmap(image);
			}
			// A picture that could not be had is neither shown nor saved
			if(connectStatus==1 && bmImg != null){
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bmImg.compress(Bitmap.CompressFormat.PNG, 100, bytes);

				File root = new File(Environment.getExternalStorageDirectory(), "LottoHistory/infoImage/.nomedia/");
				if (!root.exists()) {
					root.mkdirs();
				}
				File f = new File(root, "logoInfo.png");
				try {
					// createNewFile does nothing when the file exists; FileOutputStream then
					// overwrites it.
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
			} else if(connectStatus==0){
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inSampleSize = 1;
				// A sample size of 1 decodes at full size; if there is no saved PNG, decodeFile
				// gives null.
				bmImg = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
						"LottoHistory/infoImage/.nomedia/logoInfo.png").getPath(), o);
			}
			// A null bitmap leaves the image view empty.
			imgIcon.setImageBitmap(bmImg);
			imgIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Uses url_info from the parser, read at click time.
					openWebURL(url_info);   
				}
			});



			TextView txtTitle = (TextView) v.findViewById(R.id.textView1);
			txtTitle.setTextColor(Color.parseColor("#4f391e"));
			txtTitle.setText("More");
			txtTitle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openWebURL(url_info); 
				}
			});


			/**
			 * Displays the detail text
			 */

			TextView txtresult = (TextView) v.findViewById(R.id.textView2);
			txtresult.setTextColor(Color.parseColor("#4f391e"));
			// Stays an empty string when nothing was parsed.
			txtresult.setText(detail);

			return v;
		}

	}

	//////////////////////////////////////////////////////////////////////////////////////////////

}
