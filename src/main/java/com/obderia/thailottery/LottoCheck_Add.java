/*
 * Lets the user type a six-digit lottery ticket with a group code and a quantity, checks it
 * against one draw's prize numbers, and stores it with its result in the local history through
 * MyDBClass. onCreate picks online or offline by network state. Online, it builds two URLs from
 * settings rows and fetches the draw JSON for Param's date and the list of draw periods. Offline,
 * it reads the draw JSON from a saved file. lottoJsonParser spreads each prize into a title, an
 * amount and a list of winning numbers held in fields, which the save handler reads later, so
 * parsing must finish before a ticket is checked. The back paths return to LottoCheck.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields carry the parsed draw from onCreate to the button handlers. onCreate and
 * every click listener run on the UI thread, so these fields are read and written without any
 * locking.
 */
public class LottoCheck_Add extends Activity{
	Button btnSave,button1,button2;
	Button btnReset;
	TextView topText;
	/**
	 * Six one-character fields, joined in order number1 to number6 to form the ticket; the view
	 * ids they bind to run the other way, EditText05 down to editText1.
	 */
	EditText number1,number2,number3,number4,number5,number6;
	/**
	 * amount multiplies every payout; group is the code matched against the entries of lists 8 and
	 * 9 and is saved with the ticket.
	 */
	EditText amount,group;
	String number_reward_0,number_reward_1,number_reward_2,number_reward_3,number_reward_4,number_reward_5,number_reward_6,number_reward_7,number_reward_8,number_reward_9;
	/**
	 * money_reward_N and title_reward_N come from reward_N in the draw JSON and stay null when
	 * that prize is absent or skipped. Money is passed to Integer.parseInt only when its prize
	 * matches, so it must then be plain digits with no separators or the handler throws.
	 */
	String money_reward_0,money_reward_1,money_reward_2,money_reward_3,money_reward_4,money_reward_5,money_reward_6,money_reward_7,money_reward_8,money_reward_9;
	String title_reward_0,title_reward_1,title_reward_2,title_reward_3,title_reward_4,title_reward_5,title_reward_6,title_reward_7,title_reward_8,title_reward_9;
	String strFile_Status = "";	
	String strFile_Result = "";	
	/**
	 * 1 when some network reported CONNECTED at creation, 0 otherwise; isConnectInternet sets it
	 * once, and it decides both the loading path in onCreate and which save branch runs.
	 */
	int connectStatus = 0;
	/**
	 * numberLotto is the joined six fields; resultCheck is the message shown nowhere here but
	 * stored with the ticket in the history row.
	 */
	String numberLotto,resultCheck;
	LoadDataSv ld = new LoadDataSv();
	private MyDBClass myData = new MyDBClass(this);
	/**
	 * Date key of the draw being checked, copied from Param and sent as the datekey query value.
	 */
	String dateLotto = "";
	String resultServer = "";	
	/**
	 * Both stay empty until settings rows 1 and 2 are read; if those rows are missing the requests
	 * go to an address made only of the appended query.
	 */
	String url = "";
	String urlList = "";
	LottoCheck lc = new LottoCheck();
	/**
	 * One list per reward_0 to reward_9; each entry is a map with the single key numberN holding
	 * one winning string. The lists only grow: lottoJsonParser appends and nothing here clears
	 * them.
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
	/**
	 * Draw periods from the list request, each map holding date_key and date_value;
	 * ImageAdapterList reads it live.
	 */
	ArrayList<HashMap<String, String>> MyArrListLotto = new ArrayList<HashMap<String, String>>();
	/**
	 * Rows of saved draw files, each with a File_Path, used only on the offline path.
	 */
	ArrayList<HashMap<String, Object>> MyArrListLottoHis = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> MyArrListHis = new ArrayList<HashMap<String, Object>>();
	/**
	 * Settings rows from SelectAllData; indexes 1 and 2 hold the result and period URLs.
	 */
	ArrayList<HashMap<String, Object>> MyArrList = new ArrayList<HashMap<String, Object>>();
	Param pr = new Param();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotto_check);
		
		isConnectInternet();
		number1 = (EditText)findViewById(R.id.EditText05);
		number2 = (EditText)findViewById(R.id.EditText04);
		number3 = (EditText)findViewById(R.id.EditText03);
		number4 = (EditText)findViewById(R.id.EditText02);
		number5 = (EditText)findViewById(R.id.EditText01);
		number6 = (EditText)findViewById(R.id.editText1);
		amount = (EditText)findViewById(R.id.editTextAmount);
		group = (EditText)findViewById(R.id.editTextGroup);
		// Defaults that resetParam restores after every save, so each new ticket starts at
		// quantity 1 and group 01.
		amount.setText("1");
		group.setText("01");
		
		
	    
		btnSave = (Button)findViewById(R.id.buttonSave);
		btnReset = (Button)findViewById(R.id.buttonReset);
		
		if(connectStatus==1){
			
			// Each URL is value?parameter; for a value a and parameter b=c the URL is a?b=c. With
			// only two rows, url is set and the get for row 2 throws, so urlList stays empty; with
			// one row both stay empty. The catch only prints the trace.
			MyArrList = myData.SelectAllData();
			if(MyArrList.size()>0){				
				try {
					String link = MyArrList.get(1).get("File_Url_Value").toString();
					String ref = MyArrList.get(1).get("File_Url_Parameter").toString();
					url = link+"?"+ref;
					
					String linkList = MyArrList.get(2).get("File_Url_Value").toString();
					String refList = MyArrList.get(2).get("File_Url_Parameter").toString();
					urlList = linkList+"?"+refList;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			MyArrListHis = myData.SelectAllDataHis();
			
			
			dateLotto = Param.getDate_lotto();	
			// The parameter part already starts the query string, so the date is added with &,
			// giving a?b=c&datekey= followed by the date key.
			resultServer = ld.getHttpGet(url+"&datekey="+dateLotto);
			lottoJsonParser(resultServer);
			// The period list is fetched with no date; its entries go to MyArrListLotto for
			// ImageAdapterList.
			String resultServerList = ld.getHttpGet(urlList);
			lottoListJsonParser(resultServerList);
			
	    }
		// Offline, the saved result JSON is read from the file path in the row at
		// Param.getPositionDate(); with no such row nothing is read. A read error is caught
		// silently, and whatever text was read by then goes to the parser.
		if(connectStatus==0){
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
		// Called on both paths after parsing; it only shows the progress dialog, which the task
		// closes in onPostExecute.
		ShowData();
		
		
		// Each digit field moves focus to the next once it holds exactly one character. A second
		// character, or a paste of several at once, leaves focus where it is, and clearing a field
		// gives length 0, so focus stays. number6 has no watcher.
		number1.addTextChangedListener(new TextWatcher() {
        	@Override
        	public void afterTextChanged(Editable s) {
        	}
        	@Override
        	public void beforeTextChanged(CharSequence s, int start,
        	                int count, int after) {
        	}
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before,
        	                int count) {
        			if(s.length()==1){
        				number2.requestFocus();
        			}
        	}
        });
		
        number2.addTextChangedListener(new TextWatcher() {
        	@Override
        	public void afterTextChanged(Editable s) {
        	}
        	@Override
        	public void beforeTextChanged(CharSequence s, int start,
        	                int count, int after) {
        	}
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before,
        	                int count) {
        		if(s.length()==1){
    				number3.requestFocus();
    			}
        	}
        });
        number3.addTextChangedListener(new TextWatcher() {
        	@Override
        	public void afterTextChanged(Editable s) {
        	}
        	@Override
        	public void beforeTextChanged(CharSequence s, int start,
        	                int count, int after) {
        	}
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before,
        	                int count) {
        		if(s.length()==1){
    				number4.requestFocus();
    			}
        	}
        });
        number4.addTextChangedListener(new TextWatcher() {
		  	@Override
		  	public void afterTextChanged(Editable s) {
		  	}
		  	@Override
		  	public void beforeTextChanged(CharSequence s, int start,
		  	         int count, int after) {
		  	}
		  	@Override
		  	public void onTextChanged(CharSequence s, int start, int before,
		  	         int count) {
		  		if(s.length()==1){
    				number5.requestFocus();
    			}
		  	}
		});
        number5.addTextChangedListener(new TextWatcher() {
		  	@Override
		  	public void afterTextChanged(Editable s) {
		  	}
		  	@Override
		  	public void beforeTextChanged(CharSequence s, int start,
		  	         int count, int after) {
		  	}
		  	@Override
		  	public void onTextChanged(CharSequence s, int start, int before,
		  	         int count) {
		  		if(s.length()==1){
    				number6.requestFocus();
    			}
		  	}
		});
        btnSave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run from number6 down to number1, so when several fields are empty
				// the last requestFocus wins: with number2 and number5 empty, focus ends on
				// number2. Empty fields do not stop the save; only the total length test below
				// does.
				if(number6.getText().toString().length()==0){
					number6.requestFocus();
				}
				if(number6.getText().toString().length()==1){
					number6.getText().toString();
				}
				if(number5.getText().toString().length()==0){
					number5.requestFocus();
				}
				if(number5.getText().toString().length()==1){
					number5.getText().toString();
				}
				if(number4.getText().toString().length()==0){
					number4.requestFocus();
				}
				if(number4.getText().toString().length()==1){
					number4.getText().toString();
				}
				if(number3.getText().toString().length()==0){
					number3.requestFocus();
				}
				if(number3.getText().toString().length()==1){
					number3.getText().toString();
				}
				if(number2.getText().toString().length()==0){
					number2.requestFocus();
				}
				if(number2.getText().toString().length()==1){
					number2.getText().toString();
				}
				if(number1.getText().toString().length()==0){
					number1.requestFocus();
				}
				if(number1.getText().toString().length()==1){
					number1.getText().toString();
				}
				// Fields are joined without checking that each holds one character, so 12 in
				// number1 plus four single digits and an empty number6 still makes six characters
				// and passes the length test. The test counts characters only.
				numberLotto = number1.getText().toString()
						+number2.getText().toString()
						+number3.getText().toString()
						+number4.getText().toString()
						+number5.getText().toString()
						+number6.getText().toString();
				numberLotto = numberLotto.trim();
				amount.getText().toString().trim();
				// A one-character group is padded in the field itself, so 1 becomes 01 before it
				// is compared or saved; an empty group or one of three or more characters is kept
				// as typed.
				if(group.getText().toString().trim().length()==2){
					group.getText().toString().trim();
				}else if(group.getText().toString().trim().length()==1){
					group.setText("0"+group.getText().toString().trim());
				}
				AlertDialog.Builder adb = new AlertDialog.Builder(LottoCheck_Add.this);
				// Only a six-character number with a whole-number amount is checked and saved;
				// anything else shows the failure dialog.
				if(numberLotto.trim().length()==6&&amount.getText().toString().trim().matches("\\d{1,9}")){
					resultCheck = "";
					
					if(resultCheck.equals("")){
							
							// Prize lists are checked in the order 5, 4, 3, 0, 2, 1, and each
							// match overwrites resultCheck, so when a number sits in two lists the
							// one checked later decides the message. Within one list a later
							// matching entry also overwrites an earlier one.
							if(MyArrListNumber5.size()>0){
								for(int j=0;j<MyArrListNumber5.size();j++){
									String number5 = MyArrListNumber5.get(j).get("number5").toString().trim();
									if(numberLotto.equals(number5)&&!number5.equals("")){
										
										// Payout is the prize money times the amount in int
										// arithmetic; amount allows up to nine digits, so a
										// product past 2,147,483,647 wraps. Both numbers are shown
										// with %,d, so 5000 times 3 reads 5,000x3=15,000 where the
										// default locale groups with commas.
										int totalrw = Integer.parseInt(money_reward_5)*Integer.parseInt(amount.getText().toString().trim());
										String moneyR5= money_reward_5;			moneyR5 = String.format("%,d",Integer.parseInt(moneyR5));
										String totalmoneyR5= ""+totalrw;		totalmoneyR5 = String.format("%,d",Integer.parseInt(totalmoneyR5));													
										resultCheck =  "ท่านถูกรางวัล"+"\n\n"+title_reward_5+" ("+moneyR5 +"x"+amount.getText().toString().trim()+"="+totalmoneyR5+")"+"\nรวมเป็นเงินรางวัล "+totalmoneyR5+" บาท";
									}else if(numberLotto.equals(number5)){															
									}
								}
							}
							if(MyArrListNumber4.size()>0){
								for(int j=0;j<MyArrListNumber4.size();j++){
									String number4 = MyArrListNumber4.get(j).get("number4").toString().trim();
									if(numberLotto.equals(number4)&&!number4.equals("")){
										
										int totalrw = Integer.parseInt(money_reward_4)*Integer.parseInt(amount.getText().toString().trim());
										String moneyR4= money_reward_4;			moneyR4 = String.format("%,d",Integer.parseInt(moneyR4));
										String totalmoneyR4= ""+totalrw;		totalmoneyR4 = String.format("%,d",Integer.parseInt(totalmoneyR4));													
										resultCheck =  "ท่านถูกรางวัล\n"+title_reward_4+" ("+moneyR4 +"x"+amount.getText().toString().trim()+"="+totalmoneyR4+")"+"\nรวมเป็นเงินรางวัล "+totalmoneyR4+" บาท";
									}else if(numberLotto.equals(number4)){															
									}
								}
							}
							if(MyArrListNumber3.size()>0){
								for(int j=0;j<MyArrListNumber3.size();j++){
									String number3 = MyArrListNumber3.get(j).get("number3").toString().trim();
									if(numberLotto.equals(number3)&&!number3.equals("")){
										
										int totalrw = Integer.parseInt(money_reward_3)*Integer.parseInt(amount.getText().toString().trim());
										String moneyR3= money_reward_3;			moneyR3 = String.format("%,d",Integer.parseInt(moneyR3));
										String totalmoneyR3= ""+totalrw;		totalmoneyR3 = String.format("%,d",Integer.parseInt(totalmoneyR3));													
										resultCheck =  "ท่านถูกรางวัล\n"+title_reward_3+" ("+moneyR3 +"x"+amount.getText().toString().trim()+"="+totalmoneyR3+")"+"\nรวมเป็นเงินรางวัล "+totalmoneyR3+" บาท";
									}else if(numberLotto.equals(number3)){															
									}
								}
							}
							if(MyArrListNumber0.size()>0){
								for(int j=0;j<MyArrListNumber0.size();j++){
									String number0 = MyArrListNumber0.get(j).get("number0").toString().trim();
									if(numberLotto.equals(number0)&&!number0.equals("")){
										
										int totalrw = Integer.parseInt(money_reward_0)*Integer.parseInt(amount.getText().toString().trim());
										String moneyR0= money_reward_0;			moneyR0 = String.format("%,d",Integer.parseInt(moneyR0));
										String totalmoneyR0= ""+totalrw;		totalmoneyR0 = String.format("%,d",Integer.parseInt(totalmoneyR0));													
										resultCheck =  "ท่านถูกรางวัล\n"+title_reward_0+" ("+moneyR0 +"x"+amount.getText().toString().trim()+"="+totalmoneyR0+")"+"\nรวมเป็นเงินรางวัล "+totalmoneyR0+" บาท";
									}else if(numberLotto.equals(number0)){															
									}
								}
							}
							if(MyArrListNumber2.size()>0){
								for(int j=0;j<MyArrListNumber2.size();j++){
									String number2 = MyArrListNumber2.get(j).get("number2").toString().trim();
									if(numberLotto.equals(number2)&&!number2.equals("")){
										
										int totalrw = Integer.parseInt(money_reward_2)*Integer.parseInt(amount.getText().toString().trim());
										String moneyR2= money_reward_2;			moneyR2 = String.format("%,d",Integer.parseInt(moneyR2));
										String totalmoneyR2= ""+totalrw;		totalmoneyR2 = String.format("%,d",Integer.parseInt(totalmoneyR2));													
										resultCheck =  "ท่านถูกรางวัล\n"+title_reward_2+" ("+moneyR2 +"x"+amount.getText().toString().trim()+"="+totalmoneyR2+")"+"\nรวมเป็นเงินรางวัล "+totalmoneyR2+" บาท";
									}else if(numberLotto.equals(number2)){															
									}
								}
							}
							if(MyArrListNumber1.size()>0){
								// Lists 8 and 9 are read at the same index j as list 1; an entry
								// that either lacks reads as "", so only reward 1 is paid.
								for(int j=0;j<MyArrListNumber1.size();j++){
									String numberSet1 = MyArrListNumber1.get(j).get("number1").toString();
									String numberSet8 = j<MyArrListNumber8.size() ? MyArrListNumber8.get(j).get("number8").toString() : "";
									String numberSet9 = j<MyArrListNumber9.size() ? MyArrListNumber9.get(j).get("number9").toString() : "";
									String number1 = numberSet1.trim();
									// A list-1 match adds reward 8 when the group equals the
									// list-8 entry at the same index, else reward 9 when it equals
									// the list-9 entry. With money_reward_1 100, money_reward_8 20
									// and amount 2 the total is (100+20)*2 = 240, shown as
									// 100+20x2=240.
									if(numberLotto.equals(number1)&&!number1.equals("")&&group.getText().toString().trim().equals(numberSet8)&&!numberSet8.equals("")){
										
										int totalrw = (Integer.parseInt(money_reward_1)+Integer.parseInt(money_reward_8))*Integer.parseInt(amount.getText().toString().trim());
										String moneyR1= money_reward_1;			moneyR1 = String.format("%,d",Integer.parseInt(moneyR1));
										String moneyR8= money_reward_8;			moneyR8 = String.format("%,d",Integer.parseInt(moneyR8));
										String totalmoneyR1= ""+totalrw;		totalmoneyR1 = String.format("%,d",Integer.parseInt(totalmoneyR1));													
										resultCheck =  "ท่านถูกรางวัล\n"+title_reward_1+" และ "+title_reward_8+"\n("+moneyR1 +"+"+moneyR8+"x"+amount.getText().toString().trim()+"="+totalmoneyR1+")\nรวมเป็นเงินรางวัล "+totalmoneyR1+" บาท";
									}else if(numberLotto.equals(number1)&&!number1.equals("")&&group.getText().toString().trim().equals(numberSet9)&&!numberSet9.equals("")){	
										
										int totalrw = (Integer.parseInt(money_reward_1)+Integer.parseInt(money_reward_9))*Integer.parseInt(amount.getText().toString().trim());
										String moneyR1= money_reward_1;			moneyR1 = String.format("%,d",Integer.parseInt(moneyR1));
										String moneyR9= money_reward_9;			moneyR9 = String.format("%,d",Integer.parseInt(moneyR9));
										String totalmoneyR1= ""+totalrw;		totalmoneyR1 = String.format("%,d",Integer.parseInt(totalmoneyR1));													
										resultCheck =  "ท่านถูกรางวัล\n"+title_reward_1+" และ "+title_reward_9+"\n("+moneyR1 +"+"+moneyR9+"x"+amount.getText().toString().trim()+"="+totalmoneyR1+")\nรวมเป็นเงินรางวัล "+totalmoneyR1+" บาท";
									}else if(numberLotto.equals(number1)&&!group.getText().toString().trim().equals(numberSet8)||numberLotto.equals(number1)&&!group.getText().toString().trim().equals(numberSet9)){											
										
										int totalrw = (Integer.parseInt(money_reward_1))*Integer.parseInt(amount.getText().toString().trim());
										String moneyR1= money_reward_1;			moneyR1 = String.format("%,d",Integer.parseInt(moneyR1));
										String totalmoneyR1= ""+totalrw;		totalmoneyR1 = String.format("%,d",Integer.parseInt(totalmoneyR1));													
										resultCheck =  "ท่านถูกรางวัล\n"+title_reward_1+" ("+moneyR1 +"x"+amount.getText().toString().trim()+"="+totalmoneyR1+")"+"\nรวมเป็นเงินรางวัล "+totalmoneyR1+" บาท";
									}else if((numberLotto.equals(number1)||group.getText().toString().trim().equals(number_reward_8))&&!numberLotto.equals(number1)){											
										group.getText().toString().trim().equals(number_reward_9);
									}
								}
							}
							// The suffix prizes are checked only when no full-number prize
							// matched, so a full match hides any suffix match for the same ticket.
							if(resultCheck.equals("")){
								Log.d("Test","---------------1");
								if(MyArrListNumber6.size()>0){
									Log.d("Test","---------------11111111");
									for(int j=0;j<MyArrListNumber6.size();j++){
										Log.d("Test","---------------11111");
										String number6 = MyArrListNumber6.get(j).get("number6").toString().trim();
										// Compares the last two digits: for 123456, substring(4)
										// is 56. numberLotto is six characters here, so the
										// substring cannot fail.
										String num2C = numberLotto.substring(4);
										if(num2C.equals(number6)&&!number6.equals("")){
											
											int totalrw = Integer.parseInt(money_reward_6)*Integer.parseInt(amount.getText().toString().trim());
											String moneyR6= money_reward_6;			moneyR6 = String.format("%,d",Integer.parseInt(moneyR6));
											String totalmoneyR6= ""+totalrw;		totalmoneyR6 = String.format("%,d",Integer.parseInt(totalmoneyR6));													
											resultCheck =  "ท่านถูกรางวัล\n"+title_reward_6+" ("+moneyR6 +"x"+amount.getText().toString().trim()+"="+totalmoneyR6+")"+"\nรวมเป็นเงินรางวัล "+totalmoneyR6+" บาท";
										}else if(num2C.equals(number6)){															
										}
									}
								}
								if(MyArrListNumber7.size()>0){
									Log.d("Test","---------------2");
									for(int j=0;j<MyArrListNumber7.size();j++){
										String number7 = MyArrListNumber7.get(j).get("number7").toString().trim();
										// Compares the last three digits: for 123456, substring(3)
										// is 456. A list-7 match overwrites a list-6 match found
										// just before it.
										String num3C = numberLotto.substring(3);
										if(num3C.equals(number7)&&!number7.equals("")){
											
											int totalrw = Integer.parseInt(money_reward_7)*Integer.parseInt(amount.getText().toString().trim());
											String moneyR7= money_reward_7;			moneyR7 = String.format("%,d",Integer.parseInt(moneyR7));
											String totalmoneyR7= ""+totalrw;		totalmoneyR7 = String.format("%,d",Integer.parseInt(totalmoneyR7));													
											resultCheck =  "ท่านถูกรางวัล\n"+title_reward_7+" ("+moneyR7 +"x"+amount.getText().toString().trim()+"="+totalmoneyR7+")"+"\nรวมเป็นเงินรางวัล "+totalmoneyR7+" บาท";
										}else if(num3C.equals(number7)){															
										}
									}
								}
							}
							// Reached only when no list matched a known draw; this sets the no-prize
							// message that is stored with the ticket. Before the draw's first prize is
							// known the result stays empty, for the check in LottoCheck to fill in.
							if(resultCheck.equals("")&&MyArrListNumber1.size()>0){
								Log.d("Test","---------------3");
								resultCheck =  "ท่านไม่ถูกรางวัล";
							}
					}

					// Both save branches store the same row. A return of 1 from InsertDataHis
					// shows the saved message, and any other value shows the message that the
					// number is already stored. The form is reset after the dialog is shown.
					if(connectStatus==0){
						if(numberLotto.trim().length()==6){
							// The draw date goes into both date columns; group is read from the
							// field after padding, so a typed 1 is stored as 01.
							long row = myData.InsertDataHis(Param.getDate_lotto(),Param.getDate_lotto(),
									group.getText().toString(),numberLotto,amount.getText().toString(),strFile_Status,resultCheck);
							adb.setTitle("เพิ่มสลาก");			
							if(row==1){			
								adb.setMessage("สลากหมายเลข "+numberLotto.trim()+" ถูกบันทึกแล้ว");
							}else{
								adb.setMessage("มีสลากหมายเลข "+numberLotto.trim()+" อยู่แล้ว");
							}	
							adb.setNegativeButton("ปิด", new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) {
							    }
							});	
							adb.show();	
							resetParam();
						}
					}else if(connectStatus==1){					
						if(numberLotto.trim().length()==6){
							long row = myData.InsertDataHis(Param.getDate_lotto(),Param.getDate_lotto(),
									group.getText().toString(),numberLotto,amount.getText().toString(),strFile_Status,resultCheck);
							Param.setDate_lotto(Param.getDate_lotto());
							adb.setTitle("เพิ่มสลาก");			
							if(row==1){			
								adb.setMessage("สลากหมายเลข "+numberLotto.trim()+" ถูกบันทึกแล้ว");
							}else{
								adb.setMessage("มีสลากหมายเลข "+numberLotto.trim()+" อยู่แล้ว");
							}	
							adb.setNegativeButton("ปิด", new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) {
							    }
							});	
							adb.show();	
							resetParam();
						}
					}
					
				}else{
					// Reached when the number is not six characters or the amount is not one to
					// nine digits; the fields keep their text so the user can correct them.
					adb.setTitle("เพิ่มสลาก");			
					adb.setMessage("การบันทึกผลสลากล้มเหลว");	
					adb.setNegativeButton("ปิด", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    }
					});	
					adb.show();
				}
			}
		});
        btnReset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the form without saving, restoring the same defaults as after a save.
				resetParam();
			}
		});
        
        // The back button does the same as onBackPressed: FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing LottoCheck in the task to the top and closes the activities above it, then this
        // activity finishes.
        Button btnBack = (Button)findViewById(R.id.button5);
        btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ShowData();
				if(connectStatus==0){
					Param.setDate_lotto(Param.getDate_lotto());
					
				}else if(connectStatus==1){
					Param.setDate_lotto(Param.getDate_lotto());
				}
				Intent newActivity = new Intent(LottoCheck_Add.this,LottoCheck.class);
				newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(newActivity);
				
				finish();
			}
		});
        button2 = (Button)findViewById(R.id.button2);
        button2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Decrement stops at 1; a field that holds no whole number counts as 1.
				int amountN= amount.getText().toString().matches("\\d{1,9}") ? Integer.parseInt(amount.getText().toString()) : 1;
				if(amountN>1){
					amountN--;
				}else if(amountN==1){
					amountN = 1;
				}
				// Written back as text, so a field that held no whole number now shows the clamped
				// value.
				amount.setText(""+amountN);
				amount.getText().toString();
			}
		});
        button1 = (Button)findViewById(R.id.button1);
        button1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Increment stops at 99, and a typed value above 99 is pulled down to 99 on the
				// next press; a field that holds no whole number counts as 0.
				int amountN= amount.getText().toString().matches("\\d{1,9}") ? Integer.parseInt(amount.getText().toString()) : 0;
				if(amountN>99){
					amountN = 99;
				}else if(amountN<99){
					amountN++;
				}
				// The new value is written back as text, so the field never shows more than 99
				// after a press.
				amount.setText(""+amountN);
				amount.getText().toString();
			}
		});
	}
	
	/**
	 * Expects an object whose data has status OK and, per prize, a reward_N object with title,
	 * money and a number array; any other status loads nothing. A JSONException, including one
	 * from an empty or unreadable string, is caught with the rewards read so far kept: if reward_3
	 * lacks number, rewards 0 to 2 stay loaded, title_reward_3 and money_reward_3 are set, and
	 * rewards 4 to 9 are skipped.
	 */
	public void lottoJsonParser(String jsonString){
		JSONObject jObject;
		try {
			jObject = new JSONObject(jsonString);
			JSONObject menuObject = jObject.getJSONObject("data");	
			if(menuObject.getString("status").equals("OK")){	
				if(menuObject.has("reward_0")){
					// A reward object with one key or none is skipped, leaving its list empty and
					// its title and money null; getJSONObject still throws if reward_N is present
					// but is not an object.
					if(menuObject.getJSONObject("reward_0").length()>1){
						JSONObject objArrayreward_0 = menuObject.getJSONObject("reward_0");	
						
						title_reward_0 = objArrayreward_0.getString("title");	
						money_reward_0 = objArrayreward_0.getString("money");
						JSONArray arrayNumber0 = objArrayreward_0.getJSONArray("number");							
						for(int i=0;i<arrayNumber0.length();i++){
							HashMap<String, Object> mapNumber0 = new HashMap<String, Object>();
							// Each winning number is stored as its string form, so later matching
							// is plain text equality against the joined ticket.
							mapNumber0.put("number0", arrayNumber0.get(i).toString());
							MyArrListNumber0.add(mapNumber0);
						}
					}
				}
				if(menuObject.has("reward_1")){
					if(menuObject.getJSONObject("reward_1").length()>1){
						JSONObject objArrayreward_1 = menuObject.getJSONObject("reward_1");
						title_reward_1 = objArrayreward_1.getString("title");	
						money_reward_1 = objArrayreward_1.getString("money");
						JSONArray arrayNumber1 = objArrayreward_1.getJSONArray("number");	
						for(int i=0;i<arrayNumber1.length();i++){
							HashMap<String, Object> mapNumber1 = new HashMap<String, Object>();
							mapNumber1.put("number1", arrayNumber1.get(i).toString());
							MyArrListNumber1.add(mapNumber1);
							
						}
					}
				}
				if(menuObject.has("reward_2")){
					if(menuObject.getJSONObject("reward_2").length()>1){
						JSONObject objArrayreward_2 = menuObject.getJSONObject("reward_2");
						title_reward_2 = objArrayreward_2.getString("title");	
						money_reward_2 = objArrayreward_2.getString("money");
						JSONArray arrayNumber2 = objArrayreward_2.getJSONArray("number");							
						for(int i=0;i<arrayNumber2.length();i++){
							HashMap<String, Object> mapNumber2 = new HashMap<String, Object>();
							mapNumber2.put("number2", arrayNumber2.get(i).toString());
							MyArrListNumber2.add(mapNumber2);
						}
					}
				}
				if(menuObject.has("reward_3")){
					if(menuObject.getJSONObject("reward_3").length()>1){
						JSONObject objArrayreward_3 = menuObject.getJSONObject("reward_3");
						title_reward_3 = objArrayreward_3.getString("title");	
						money_reward_3 = objArrayreward_3.getString("money");
						JSONArray arrayNumber3 = objArrayreward_3.getJSONArray("number");					
						for(int i=0;i<arrayNumber3.length();i++){
							HashMap<String, Object> mapNumber3 = new HashMap<String, Object>();
							mapNumber3.put("number3", arrayNumber3.get(i).toString());
							MyArrListNumber3.add(mapNumber3);
						}
					}
				}
				if(menuObject.has("reward_4")){
					if(menuObject.getJSONObject("reward_4").length()>1){
						JSONObject objArrayreward_4 = menuObject.getJSONObject("reward_4");
						title_reward_4 = objArrayreward_4.getString("title");	
						money_reward_4 = objArrayreward_4.getString("money");
						JSONArray arrayNumber4 = objArrayreward_4.getJSONArray("number");						
						for(int i=0;i<arrayNumber4.length();i++){
							HashMap<String, Object> mapNumber4 = new HashMap<String, Object>();
							mapNumber4.put("number4", arrayNumber4.get(i).toString());
							MyArrListNumber4.add(mapNumber4);
						}
					}
				}
				if(menuObject.has("reward_5")){
					if(menuObject.getJSONObject("reward_5").length()>1){
						JSONObject objArrayreward_5 = menuObject.getJSONObject("reward_5");
						title_reward_5 = objArrayreward_5.getString("title");	
						money_reward_5 = objArrayreward_5.getString("money");
						JSONArray arrayNumber5 = objArrayreward_5.getJSONArray("number");					
						for(int i=0;i<arrayNumber5.length();i++){
							HashMap<String, Object> mapNumber5 = new HashMap<String, Object>();
							mapNumber5.put("number5", arrayNumber5.get(i).toString());
							MyArrListNumber5.add(mapNumber5);
						}
					}
				}
				if(menuObject.has("reward_6")){
					if(menuObject.getJSONObject("reward_6").length()>1){
						JSONObject objArrayreward_6 = menuObject.getJSONObject("reward_6");
						title_reward_6 = objArrayreward_6.getString("title");	
						money_reward_6 = objArrayreward_6.getString("money");
						JSONArray arrayNumber6 = objArrayreward_6.getJSONArray("number");						
						for(int i=0;i<arrayNumber6.length();i++){
							HashMap<String, Object> mapNumber6 = new HashMap<String, Object>();
							mapNumber6.put("number6", arrayNumber6.get(i).toString());
							MyArrListNumber6.add(mapNumber6);
						}
					}
				}
				if(menuObject.has("reward_7")){
					if(menuObject.getJSONObject("reward_7").length()>1){
						JSONObject objArrayreward_7 = menuObject.getJSONObject("reward_7");
						title_reward_7 = objArrayreward_7.getString("title");	
						money_reward_7 = objArrayreward_7.getString("money");
						JSONArray arrayNumber7 = objArrayreward_7.getJSONArray("number");						
						for(int i=0;i<arrayNumber7.length();i++){
							HashMap<String, Object> mapNumber7 = new HashMap<String, Object>();
							mapNumber7.put("number7", arrayNumber7.get(i).toString());
							MyArrListNumber7.add(mapNumber7);
						}
					}
				}
				if(menuObject.has("reward_8")){
					if(menuObject.getJSONObject("reward_8").length()>1){
						JSONObject objArrayreward_8 = menuObject.getJSONObject("reward_8");
						title_reward_8 = objArrayreward_8.getString("title");	
						money_reward_8 = objArrayreward_8.getString("money");
						JSONArray arrayNumber8 = objArrayreward_8.getJSONArray("number");						
						for(int i=0;i<arrayNumber8.length();i++){
							HashMap<String, Object> mapNumber8 = new HashMap<String, Object>();
							mapNumber8.put("number8", arrayNumber8.get(i).toString());
							MyArrListNumber8.add(mapNumber8);
						}
					}
				}
				if(menuObject.has("reward_9")){
					if(menuObject.getJSONObject("reward_9").length()>1){
						JSONObject objArrayreward_9 = menuObject.getJSONObject("reward_9");
						title_reward_9 = objArrayreward_9.getString("title");	
						money_reward_9 = objArrayreward_9.getString("money");
						JSONArray arrayNumber9 = objArrayreward_9.getJSONArray("number");						
						for(int i=0;i<arrayNumber9.length();i++){
							HashMap<String, Object> mapNumber9 = new HashMap<String, Object>();
							mapNumber9.put("number9", arrayNumber9.get(i).toString());
							MyArrListNumber9.add(mapNumber9);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads data.period as text and parses it again as an array, so period may be an array or a
	 * string holding one. Each element must carry date_key and date_value. Entries are appended,
	 * and on an error the ones added so far remain.
	 */
	public void lottoListJsonParser(String jsonString){
		JSONObject jObjectList;
		JSONArray data;
		try {
			jObjectList = new JSONObject(jsonString);
			JSONObject menuObjectList = jObjectList.getJSONObject("data");
			if(menuObjectList.getString("status").equals("OK")){	
				String strJSON = menuObjectList.getString("period");			
				
				data = new JSONArray(strJSON);
			
				for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);	
				HashMap<String, String> map = new HashMap<String, String>();	
				map.put("date_key",c.getString("date_key"));
				map.put("date_value",c.getString("date_value"));
				MyArrListLotto.add(map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Clearing the digit fields fires their watchers with length 0, so focus does not hop; focus
	 * is then put on number1. numberLotto is emptied, but resultCheck keeps its text until the
	 * next save overwrites it.
	 */
	public void resetParam(){
		number1.setText("");	
		number2.setText("");	
		number3.setText("");	
		number4.setText("");	
		number5.setText("");	
		number6.setText("");
		numberLotto = "";
		number1.requestFocus();
		amount.setText("1");
		group.setText("01");
	}
	/**
	 * Sets connectStatus to 1 as soon as any reported network is CONNECTED, and to 0 otherwise,
	 * including when the manager or its network list is null. onCreate uses the field, not the
	 * return value.
	 */
	public boolean isConnectInternet(){    
	        ConnectivityManager connect = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);     
	        if( connect != null ) {    
	                NetworkInfo[] info = connect.getAllNetworkInfo();    
	                if( info != null ) {    
	                        for(int i=0;i<info.length;i++){    
	                                if( info[i].getState() == NetworkInfo.State.CONNECTED )    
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
	@Override
	public void onBackPressed() {
		// Shows the progress dialog before leaving; the activity then finishes and LottoCheck is
		// brought forward with the same flag as the back button.
		ShowData();
		Intent newActivity = new Intent(LottoCheck_Add.this,LottoCheck.class);
		newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newActivity);
		
		finish();
	}
	/**
	 * Shows the dialog by id and starts a new task on each call; the task closes the dialog on the
	 * UI thread once it finishes.
	 */
	public void ShowData(){
		showDialog(DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS);
		new LoadContentFromServer().execute();
	}
	
	
	
	/**
	 * Adapter over MyArrListLotto; getCount and getItem read the list at call time, so the count
	 * follows whatever the list holds when the view asks.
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
        /**
         * Builds a fresh row on every call instead of reusing convertView, because v starts as
         * null.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
               View v = null; 
               
                if(v == null) {  
                	
                    LayoutInflater inflater = (LayoutInflater) this.context
     				    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    			v = inflater.inflate(R.layout.lotto_list, null);
                    TextView txtList = (TextView)v.findViewById(R.id.textList);
	    			txtList.setTextColor(Color.parseColor("#4f391e"));	    				    			
					
					
					try {
						
						
	    				String TimeCreate = MyArrListLotto.get(position).get("date_key");
						Locale lc = new Locale("th","TH");
						
						// date_key is parsed as yyyyMMdd. The day goes through int to drop a
						// leading zero, so 05 becomes 5, the month is shown abbreviated in the
						// Thai locale, and 543 is added to the year. Any parse failure shows 0 as
						// the row text.
						SimpleDateFormat fromUser = new SimpleDateFormat("yyyyMMdd");						
						SimpleDateFormat myFormatDate = new SimpleDateFormat("dd");
						SimpleDateFormat myFormatMonth = new SimpleDateFormat("MMM",lc);
						SimpleDateFormat myFormatYear = new SimpleDateFormat("yyyy");						        		            
						String reformattedStrDate = myFormatDate.format(fromUser.parse(TimeCreate)).trim();		
						String reformattedStrMonth = myFormatMonth.format(fromUser.parse(TimeCreate)).trim();
						String reformattedStrYear = myFormatYear.format(fromUser.parse(TimeCreate)).trim();	
						int tYear = Integer.parseInt(reformattedStrYear);tYear = tYear+543;
						reformattedStrYear = tYear+"";
						int dateNum = Integer.parseInt(reformattedStrDate);
						reformattedStrDate = dateNum+"";
						txtList.setText("งวดวันที่ "+reformattedStrDate+" "+reformattedStrMonth+" "+reformattedStrYear);	
					} catch (Exception e) {	    					
						txtList.setText("0");
					}						
					    				
	    			
                }  
                return v;  
        }  
	}	  	
	
	
	/**
	 * Id of the progress dialog. Activity calls onCreateDialog the first time showDialog asks for
	 * this id and reuses that dialog afterwards, so mProgressDialog keeps pointing at it.
	 */
	private static final int DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS = 0;
	private ProgressDialog mProgressDialog;	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_DOWNLOAD_THUMBNAIL_PROGRESS:
					mProgressDialog = new ProgressDialog(this);
					mProgressDialog.setMessage("Downloading.....");		        
		            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		            mProgressDialog.setCancelable(false);
		            mProgressDialog.show();
				break;
			default:
				return null;
		}
		return mProgressDialog;
	}
	/**
	 * doInBackground returns null at once, so the task's only effect is to close the progress
	 * dialog in onPostExecute after a trip through the background thread.
	 */
	class LoadContentFromServer extends AsyncTask<Object, Integer, Object> {			
        
		@Override  
        protected Object doInBackground(Object... params) 
        {  
                return null;  
        }  
        @Override  
        public void onProgressUpdate(Integer... progress) {  
                  
        }  
        @Override  
        protected void onPostExecute(Object result) {  
                super.onPostExecute(result);  
                // onPostExecute runs on the UI thread, where Dialog calls must be made;
                // mProgressDialog is set by the time this runs because showDialog is called before
                // execute.
                mProgressDialog.dismiss(); 
				mProgressDialog.cancel();               
                
        }
	}
}
