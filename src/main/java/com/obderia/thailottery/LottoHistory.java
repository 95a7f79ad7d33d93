/*
 * Shows a list of saved lottery draws read from MyDBClass into MyArrListLottoHis and lets the user
 * open or delete them. Two adapters render that same list: a plain one and one with a delete
 * button on each row. buttonDelete swaps between them. Tapping a row stores the draw's position
 * and date key in Param and starts LottoCheck. ShowData puts up a non-cancelable spinner that
 * LoadContentFromServer dismisses when it finishes. Row binding writes into shared fields
 * (txtList, txtCount, resultDate, resultServer) that later code reads.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LottoHistory extends Activity {
	String fileName = "";
	/**
	 * Set to 1 or 0 by isConnectInternet to mirror its last result.
	 */
	int connectStatus = 0;
	int firstLoad = 1;
	private ProgressDialog mProgressDialog;
	private static final int DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS = 0;
	LoadDataSv ld = new LoadDataSv();
	private MyDBClass myData = new MyDBClass(this);
	
	String url = "";
	String urlList = "";
	String dateLotto = "";
	String resultServer = "";
	RelativeLayout ro;
	/**
	 * These point at the widgets of whichever row getView built most recently, not at a fixed
	 * view.
	 */
	TextView txtList,txtCount;
	Button btnList,btnDelete;
	Button buttonDelete;
	private ListView lottoList;
	private ImageAdapterListHis imageAdapterListHis;
	private ImageAdapterListHisD imageAdapterListHisD;
	
	Animation inAnim = new AlphaAnimation(0, 1);
    Animation outAnim = new AlphaAnimation(1, 0);
	
	String resultDate = "";
	/**
	 * Counts taps on buttonDelete; only its parity matters.
	 */
	int activeDelete = 0;
	
	
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>(); 
	ArrayList<HashMap<String, Object>> MyArrListHis = new ArrayList<HashMap<String, Object>>(); 
	ArrayList<HashMap<String, String>> MyArrListLotto = new ArrayList<HashMap<String, String>>();
	/**
	 * Each row map carries at least "File_Date_Key" (a yyyyMMdd string) and "num". The adapters
	 * read this field on every call, so assigning a new list here changes what either adapter
	 * shows at its next refresh.
	 */
	ArrayList<HashMap<String, Object>> MyArrListLottoHis = new ArrayList<HashMap<String, Object>>();
	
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
	
	String number_reward_0,number_reward_1,number_reward_2,number_reward_3,number_reward_4,number_reward_5,number_reward_6,number_reward_7,number_reward_8,number_reward_9;
	String money_reward_0,money_reward_1,money_reward_2,money_reward_3,money_reward_4,money_reward_5,money_reward_6,money_reward_7,money_reward_8,money_reward_9;
	String title_reward_0,title_reward_1,title_reward_2,title_reward_3,title_reward_4,title_reward_5,title_reward_6,title_reward_7,title_reward_8,title_reward_9;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.history);
         
         buttonDelete = (Button)findViewById(R.id.buttonDelete);
         lottoList = (ListView)findViewById(R.id.listView2);
         lottoList.setVisibility(View.VISIBLE);
         
         Button btnback=(Button)findViewById(R.id.button5);
         btnback.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }

         });
         
         // The plain adapter is shown first, while the delete adapter is only built here and waits
         // for the toggle.
         imageAdapterListHis = new ImageAdapterListHis(this.getApplicationContext());
         lottoList.setAdapter(imageAdapterListHis);
         
         imageAdapterListHisD = new ImageAdapterListHisD(this.getApplicationContext());
         // Loaded after setAdapter; this works because the adapters read the field lazily when the
         // ListView lays out.
         MyArrListLottoHis = myData.SelectAllDataHisD();
         
         lottoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       		  
             @Override
             public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	 // Marks History as the page that opened LottoCheck. ShowData then raises the
            	 // spinner before the selected draw's position and date key go into Param.
            	 Param.setpPage("History");
            	 ShowData();
            	 Param.setPositionDate(position);
            	 // The position indexes MyArrListLottoHis directly, matching whichever adapter is
            	 // showing since both use that list.
            	 dateLotto = MyArrListLottoHis.get(position).get("File_Date_Key").toString();
            	 Param.setDate_lotto(dateLotto);
            	 
            	 Intent newActivity = new Intent(LottoHistory.this, LottoCheck.class);  
         		 startActivity(newActivity);
         		 
             }

         });
         
         // Toggles between the plain list and the list with delete buttons
         buttonDelete.setOnClickListener(new View.OnClickListener() {
        	 
 			@Override
 			public void onClick(View v) {
            	activeDelete++;
            	
         		// First tap makes activeDelete 1, which is odd, so the delete adapter shows. A
         		// second tap makes it 2 and restores the plain list.
         		if(activeDelete%2 == 0) {
         			lottoList.setAdapter(imageAdapterListHis);
         		}else{
         			lottoList.setAdapter(imageAdapterListHisD);
         		}
 			} 
         });
         
         ShowData();
         
    }
	
	/**
	 * Expects {"data":{"date_key":...}} and stores only that key in Param. Malformed JSON or a
	 * missing key is printed and leaves Param unchanged.
	 */
	public void lottoJsonParser1(String data) {
    	try {
    		JSONObject json = new JSONObject(data);
    		JSONObject json1 = json.getJSONObject("data");
    		
    		String date = json1.getString("date_key");
    		
    		
    		Param.setDate_lotto(date);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    }
	
	/**
	 * Same parse as lottoJsonParser1, then reloads MyArrListHis and writes resultDate and the list
	 * size into txtList and txtCount. So a row must already have been bound by getView, or those
	 * fields are still null.
	 */
	public void lottoJsonParser(String data) {
    	try {
    		JSONObject json = new JSONObject(data);
    		JSONObject json1 = json.getJSONObject("data");
    		
    		String date = json1.getString("date_key");
    		
    		
    		Param.setDate_lotto(date);
    		
    		MyArrListHis = myData.SelectAllDataHis();
			
			txtList.setText(""+resultDate);
			txtCount.setText(""+MyArrListHis.size());

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
    }
	
	/**
	 * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
	 * false when the service or the array is null or nothing is connected.
	 */
	public boolean isConnectInternet(){

        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
          if (connectivity != null)
          {
              NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null)
                  for (int i = 0; i < info.length; i++)
                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
                      {
                    	  connectStatus = 1;
                          return true;
                      }

          }
          connectStatus = 0;
          return false;
	}
	
	/**
	 * The dialog must be shown before the task starts, because onPostExecute dismisses
	 * mProgressDialog and would fail if it was never created.
	 */
	public void ShowData() {
		showDialog(DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS);
        new LoadContentFromServer().execute();
	}
	
	/**
	 * Activity.showDialog calls this only the first time an id is shown and reuses the returned
	 * dialog after that. So mProgressDialog is built once and later ShowData calls re-show the
	 * same instance. Any id other than 0 yields null.
	 */
	@Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
	        case DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS: // we set this to 0
	        mProgressDialog = new ProgressDialog(this);
	        mProgressDialog.setMessage("Downloading.....");
	        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        mProgressDialog.setCancelable(false);
	        // Showing it here as well as through showDialog is harmless, since show on a visible
	        // dialog does nothing more.
	        mProgressDialog.show();
	        dialog = mProgressDialog;
        }
        return dialog;
    }
	
	/**
	 * Matches by suffix alone, so a name like "datatxt" with no dot is accepted as well as
	 * "data.txt".
	 */
	class Filter implements FileFilter
	{
	    @Override
	    public boolean accept(File file) {
	        return file.getName().endsWith( "txt" );
	    }
	}
	
    /**
     * Read-only row renderer whose count, items and ids all come from MyArrListLottoHis, with the
     * id equal to the position.
     */
    public class ImageAdapterListHis extends BaseAdapter {
        private Context context;
         
        public ImageAdapterListHis( Context c ) {
            context = c;
        }
         
        @Override
        public int getCount() {
            return MyArrListLottoHis.size();
        }
        @Override
        public Object getItem(int position) {
            return MyArrListLottoHis.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
                View view = null;
                // Every row bind re-shows the spinner and starts another LoadContentFromServer,
                // which dismisses it when it completes.
                ShowData();
                // view is always null at this point, so each call inflates a fresh history_col
                // layout and convertView is never reused.
                if (view == null) {
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                    view = inflater.inflate( R.layout.history_col, null );
                    
                    // Assigning the shared fields here means txtList and txtCount end up naming
                    // the last row rendered.
                    txtList = (TextView)view.findViewById(R.id.textView1);
                    txtList.setTextColor(Color.parseColor("#4f391e"));
                    txtCount = (TextView)view.findViewById(R.id.textView2);
                    txtCount.setTextColor(Color.parseColor("#4f391e"));
                    btnDelete = (Button)view.findViewById(R.id.btnDelete);
                	// The plain list hides the per-row delete button that the other adapter shows.
                	btnDelete.setVisibility(View.GONE);
                    try {
                    	 String TimeCreate = MyArrListLottoHis.get(position).get("File_Date_Key").toString();
         						
         				Locale lc = new Locale("th", "TH");
         				
         				// File_Date_Key must parse as yyyyMMdd; any other shape throws
         				// ParseException into the catch below.
         				SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");
         				SimpleDateFormat myFormatDate  = new SimpleDateFormat("dd");
         				// Only the month uses the Thai locale, giving a Thai abbreviated month
         				// name, while day and year stay numeric.
         				SimpleDateFormat myFormatMonth = new SimpleDateFormat("MMM",lc);
         				SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");

         					String reformattedStrDate = myFormatDate.format(fromUser.parse(TimeCreate)).trim();
         					String reformattedStrMonth = myFormatMonth.format(fromUser.parse(TimeCreate)).trim();
         					String reformattedStrYear = myFormatYear.format(fromUser.parse(TimeCreate)).trim();
         					
         					int tYear = Integer.parseInt(reformattedStrYear);
         					
         					// Buddhist era year
         					tYear+=543;
         					
         					String bYear = ""+tYear;
         					
         					// Round-tripping through int drops the leading zero, so a day field of
         					// "07" is shown as "7".
         					int dateNum = Integer.parseInt(reformattedStrDate);
         					reformattedStrDate = ""+dateNum;
         					
         					resultDate = "งวดวันที่ "+reformattedStrDate+" "+reformattedStrMonth+" "+bYear;
                    	 
         				// The "num" value is shown as-is in the second text view.
         				resultServer = MyArrListLottoHis.get(position).get("num").toString();
         				
         				txtCount.setText(""+resultServer);
         				txtList.setText(""+resultDate);
         				
             			
         			} catch (Exception e) {
         				// On any failure (bad date key, missing map entry) the date line shows "0"
         				// and the count view keeps its layout default.
         				txtList.setText("0");
         			}
                }             
             return view;
        }
    }
    
    /**
     * Same row rendering as ImageAdapterListHis, but with the delete button visible and wired to a
     * confirmation dialog. Unlike the plain adapter, binding a row here does not call ShowData.
     */
    public class ImageAdapterListHisD extends BaseAdapter {
        private Context context;
         
        public ImageAdapterListHisD( Context c ) {
            context = c;
        }
         
        @Override
        public int getCount() {
            return MyArrListLottoHis.size();
        }
        @Override
        public Object getItem(int position) {
            return MyArrListLottoHis.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
                View view = null;
                
                if (view == null) {
                	
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                    view = inflater.inflate( R.layout.history_col, null );
                    
                    txtList = (TextView)view.findViewById(R.id.textView1);
                    txtList.setTextColor(Color.parseColor("#4f391e"));
                    txtCount = (TextView)view.findViewById(R.id.textView2);
                    txtCount.setTextColor(Color.parseColor("#4f391e"));
                    btnDelete = (Button)view.findViewById(R.id.btnDelete);
                    btnDelete.setVisibility(View.VISIBLE);
                    
                    // One builder per row; each tap re-applies title, message and buttons before
                    // showing it.
                    final AlertDialog.Builder adb = new AlertDialog.Builder(LottoHistory.this); 
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                    	@Override
            			public void onClick(View v) {
            				
            				adb.setTitle("ลบข้อมูล");  
	                        adb.setMessage("ยืนยันการลบ?");  
	                        // The positive button just closes the dialog. The delete runs from the
	                        // negative button's listener.
	                        adb.setPositiveButton("ยกเลิก", null);
	                        adb.setNegativeButton("ตกลง", new DialogInterface.OnClickListener() {  
                   			 
       						@Override
       						public void onClick(DialogInterface dialog, int which) {
       							
       							// Records the chosen draw in Param first, because the delete below
       							// takes its key from Param.getDate_lotto().
       							Param.setPositionDate(position);
       							dateLotto = MyArrListLottoHis.get(position).get("File_Date_Key").toString();
       							resultServer = MyArrListLottoHis.get(position).get("num").toString();
       							Param.setDate_lotto(dateLotto);
       							
       							// Removes the stored rows for that date key through MyDBClass.
       							myData.DeleteAllDataHis(Param.getDate_lotto());
       							
       							// removeAll with the list itself empties it.
       							MyArrListLottoHis.removeAll(MyArrListLottoHis);
       							// A new delete adapter is attached while the list is empty. The
       							// reload on the next line assigns a fresh list, which the adapter
       							// picks up on its next read of the field.
       							imageAdapterListHisD = new ImageAdapterListHisD(getApplicationContext());
       		         			lottoList.setAdapter(imageAdapterListHisD);
       		         						
       		         			MyArrListLottoHis = myData.SelectAllDataHisD();
       						} 
                        
                        	});  
	                       
	                        adb.show();
            			} 
                    });
                    
                    try {
                    	 String TimeCreate = MyArrListLottoHis.get(position).get("File_Date_Key").toString();
         						
         				Locale lc = new Locale("th", "TH");
         				
         				SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");
         				SimpleDateFormat myFormatDate  = new SimpleDateFormat("dd");
         				SimpleDateFormat myFormatMonth = new SimpleDateFormat("MMM",lc);
         				SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");

         					String reformattedStrDate = myFormatDate.format(fromUser.parse(TimeCreate)).trim();
         					String reformattedStrMonth = myFormatMonth.format(fromUser.parse(TimeCreate)).trim();
         					String reformattedStrYear = myFormatYear.format(fromUser.parse(TimeCreate)).trim();
         					
         					int tYear = Integer.parseInt(reformattedStrYear);
         					
         					// Buddhist era year
         					tYear+=543;
         					
         					String bYear = ""+tYear;
         					
         					int dateNum = Integer.parseInt(reformattedStrDate);
         					reformattedStrDate = ""+dateNum;
         					
         					resultDate = "งวดวันที่ "+reformattedStrDate+" "+reformattedStrMonth+" "+bYear;
					
         				// Binding a row overwrites dateLotto and resultServer with that row's
         				// values, so these fields reflect the last row drawn.
         				dateLotto = MyArrListLottoHis.get(position).get("File_Date_Key").toString();
     					
         				resultServer = MyArrListLottoHis.get(position).get("num").toString();
         				
         				txtCount.setText(""+resultServer);
         				txtList.setText(""+resultDate );
         			
         			} catch (Exception e) {
         				txtList.setText("0");
         			}
                }             
             return view;
        }
    }
	
	/**
	 * Only closes the spinner: nothing runs in the background, and completion on the UI thread
	 * dismisses mProgressDialog.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {
	        

	        @Override
	        protected Object doInBackground(Object... aurl) {
	        	
	        	// Returns at once, so onPostExecute follows almost immediately.
	        	return null;
	        }
	
	        @Override
	        public void onProgressUpdate(Integer... progress) {
	        }
	
	        @Override
	        protected void onPostExecute(Object unused) {
	                super.onPostExecute(unused);

	                // Both calls close the same dialog; cancel after dismiss adds only its cancel
	                // callback, and none is set here.
	                mProgressDialog.dismiss();
	                mProgressDialog.cancel();
	        }
	}
}
