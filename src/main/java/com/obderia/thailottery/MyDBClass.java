/*
 * Keeps the app's lottery data in a local SQLite database through SQLiteOpenHelper, which creates
 * three tables on first open. The config table holds URL settings keyed by File_Url_Key, lottogov
 * holds one file path per date key, and lottohistory holds saved numbers per date key. Each method
 * opens the helper's database, runs one query or change, and closes it before returning, so no
 * connection is held between calls. InsertDataHis calls CheckLottoHis first to keep one row per
 * date, group and number. SelectAllDataHis takes its date filter from the static
 * Param.getDate_lotto(), so that value must be set before the call.
 */
package com.obderia.thailottery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDBClass extends SQLiteOpenHelper{
	
	private static final String DATABASE_NAME = "lottodatabase";
	/**
	 * Raising this above 1 makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
	 * and recreates all tables.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_CONFIG = "config";
	private static final String TABLE_LOTTOGOV = "lottogov";
	private static final String TABLE_LOTTOHISTORY = "lottohistory";
	
    public MyDBClass(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// Column order here fixes the cursor indexes the readers below use: for config, index 0 is
    	// FileID, 1 to 5 run from File_Url_Key to File_Url_Status, and 6 and 7 are File_Url_Create
    	// and File_Url_UpdateDate. Because File_Url_Key is UNIQUE, a second InsertData with the
    	// same key fails and SQLiteDatabase.insert returns -1.
    	db.execSQL("CREATE TABLE "+TABLE_CONFIG+"("
    			+ "FileID INTEGER PRIMARY KEY AUTOINCREMENT,"
    			+ "File_Url_Key TEXT UNIQUE,"
    			+ "File_Url_Value TEXT,File_Url_Key_Method TEXT,"
    			+ "File_Url_Parameter TEXT,File_Url_Status TEXT,"
    			+ "File_Url_Create TEXT,File_Url_UpdateDate TEXT);" );
    	
    	// File_Date_Key is UNIQUE, so each date key has at most one file path, and InsertDataGov
    	// with a key already present gets -1 from insert.
    	db.execSQL("CREATE TABLE "+TABLE_LOTTOGOV+"("
    			+ "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
    			+ "File_Date_Key TEXT UNIQUE,"
    			+ "File_Path TEXT);" );
    	
    	// This table has no uniqueness constraint, so duplicate tickets are kept out only by the
    	// CheckLottoHis lookup in InsertDataHis. Amount, status and result are all stored as TEXT.
    	db.execSQL("CREATE TABLE "+TABLE_LOTTOHISTORY+"("
    			+ "ID INTEGER PRIMARY KEY AUTOINCREMENT,"
    			+ "File_Date_Key TEXT,"
    			+ "File_Date_Value TEXT,"
    			+ "File_Number_Group TEXT,"
    			+ "File_Number TEXT,"
    			+ "File_Amount TEXT,"
    			+ "File_Status TEXT,"
    			+ "File_Result TEXT" 
    			+ ");" );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// All three tables are dropped without copying rows, so every stored setting, file path
    	// and ticket is lost on any version change, whatever oldVersion and newVersion are.
    	db.execSQL("DROP TABLE IF EXISTS config");
    	db.execSQL("DROP TABLE IF EXISTS lottogov");
    	db.execSQL("DROP TABLE IF EXISTS lottohistory");
        onCreate(db);
    }
    
    //Config
    public long DeleteData(String strFileID) {
    	// The result is the deleted row count from SQLiteDatabase.delete: 0 means no config row
    	// had that FileID and 1 means one was removed. -1 means an exception was caught.
    	long Row = -1;
		try{
			SQLiteDatabase database = getWritableDatabase();
			 Row = database.delete(TABLE_CONFIG, "FileID = ?",
			            new String[] { String.valueOf(strFileID) });
			database.close();
		}catch(Exception ex) {
			Row = -1;
		}
		return Row;
	}
    
	/**
	 * File_Url_Key is UNIQUE, so moveToFirst lands on the only match. The array is sized by the
	 * column count, 8 for config, and only slots 1 to 5 are filled, so index 0 and indexes 6 and 7
	 * stay null. A missing key or an exception gives null.
	 */
	public String[] SelectData(String strFile_Url_Key) {
		  String RetVal[] = null;
		  try {
			  SQLiteDatabase db = getReadableDatabase();
		      Cursor cursor = db.query(TABLE_CONFIG, new String[] { "*" },
		          "File_Url_Key=?",new String[] { String.valueOf(strFile_Url_Key) }, 
		          null, null, null, null); 
		      if (cursor != null && cursor.moveToFirst()) {
		    	  RetVal = new String[cursor.getColumnCount()];
		    	  RetVal[1] = cursor.getString(1);
		    	  RetVal[2] = cursor.getString(2);
		    	  RetVal[3] = cursor.getString(3);
		    	  RetVal[4] = cursor.getString(4);
		    	  RetVal[5] = cursor.getString(5);
		      }
		      cursor.close();     
		      db.close();
		  } catch (Exception ex) {
		      RetVal = null;
		  }
	  return RetVal;
	}
	
	public long InsertData(String strFile_Url_Key,String strFile_Url_Value,String strFile_Url_Key_Method,String strFile_Url_Parameter,String strFile_Url_Status) {
		// The result is the new row's FileID from insert, or -1 on a duplicate key or an
		// exception. File_Url_Create and File_Url_UpdateDate are not set here and stay NULL.
		long Row = -1;
		Log.d("1",strFile_Url_Key);
		Log.d("2",strFile_Url_Value);
		Log.d("3",strFile_Url_Key_Method);
		Log.d("4",strFile_Url_Parameter);
		Log.d("5",strFile_Url_Status);
		
		try{
			SQLiteDatabase database = getWritableDatabase();
			
			ContentValues Val = new ContentValues();
			Val.put("File_Url_Key", strFile_Url_Key);
			Val.put("File_Url_Value", strFile_Url_Value);
			Val.put("File_Url_Key_Method", strFile_Url_Key_Method);
			Val.put("File_Url_Parameter", strFile_Url_Parameter);
			Val.put("File_Url_Status", strFile_Url_Status);		
			Row = database.insert(TABLE_CONFIG, null, Val);
			database.close();
		}catch(Exception ex) {
			Row = -1;
		}
		return Row;
	}
	
	public ArrayList<HashMap<String, Object>> SelectAllData() {
      	// The method builds one map per config row, keyed by column name, with FileID read as text
      	// through getString. An empty table gives an empty list; null means an exception was
      	// caught.
      	ArrayList<HashMap<String, Object>> RetVal = null;
         try {
            RetVal = new ArrayList<HashMap<String, Object>>();
            SQLiteDatabase db = getReadableDatabase();
            
            String strSQL = "SELECT  * FROM "+TABLE_CONFIG;
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor != null && cursor.moveToFirst()) {
               do {
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  
                  map.put("FileID", cursor.getString(0));
                  map.put("File_Url_Key", cursor.getString(1));
                  map.put("File_Url_Value", cursor.getString(2));
                  map.put("File_Url_Key_Method", cursor.getString(3));
                  map.put("File_Url_Parameter", cursor.getString(4));
                  map.put("File_Url_Status", cursor.getString(5));

                  RetVal.add(map);
               } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
         } catch (Exception ex) {
            RetVal = null;
         }
         return RetVal;
      }
	
	//Gov.
	
	public String[] SelectDataGov(String strFile_Date_Key) {
		  // The returned array has the lottogov column count of 3. Slot 1 holds the date key and
		  // slot 2 the file path, while slot 0 stays null. A key with no row, or an exception,
		  // gives null.
		  String RetVal[] = null;
		  try {
			  SQLiteDatabase db = getReadableDatabase();
		      Cursor cursor = db.query(TABLE_LOTTOGOV, new String[] { "*" },
		          "File_Date_Key=?",new String[] { String.valueOf(strFile_Date_Key) }, 
		          null, null, null, null); 
		      if (cursor != null && cursor.moveToFirst()) {
		    	  RetVal = new String[cursor.getColumnCount()];
		    	  RetVal[1] = cursor.getString(1);
		    	  RetVal[2] = cursor.getString(2);
		      }
		      cursor.close();     
		      db.close();
		  } catch (Exception ex) {
		      RetVal = null;
		  }
	  return RetVal;
	}
	
	public long DeleteDataGov(String strID) {
    	long Row = -1;
		try{
			SQLiteDatabase database = getWritableDatabase();
			 Row = database.delete(TABLE_LOTTOGOV, "ID = ?",
			            new String[] { String.valueOf(strID) });
			database.close();
		}catch(Exception ex) {
			Row = -1;
		}
		return Row;
	}
	
	public long DeleteDataGovAll(String strFile_Date_Key) {
    	// The delete matches on the date key rather than the ID. Because File_Date_Key is UNIQUE,
    	// at most one row goes, so the count is 0 or 1, or -1 on error.
    	long Row = -1;
		try{
			SQLiteDatabase database = getWritableDatabase();
			 Row = database.delete(TABLE_LOTTOGOV, "File_Date_Key = ?",
			            new String[] { String.valueOf(strFile_Date_Key) });
			database.close();
		}catch(Exception ex) {
			Row = -1;
		}
		return Row;
	}
	
	public long InsertDataGov(String strFile_Date_Key,String strFile_Path) {
		// If the date key is already stored, insert returns -1 and the old path is kept.
		long Row = -1;
		
		try{
			SQLiteDatabase database = getWritableDatabase();
			
			ContentValues Val = new ContentValues();
			Val.put("File_Date_Key", strFile_Date_Key);
			Val.put("File_Path", strFile_Path);			
			Row = database.insert(TABLE_LOTTOGOV, null, Val);
			database.close();
		}catch(Exception ex) {
			Row = -1;
		}
		
		return Row;
	}
	
	public ArrayList<HashMap<String, Object>> SelectAllDataGov() {
      	ArrayList<HashMap<String, Object>> RetVal = null;
         try {
            RetVal = new ArrayList<HashMap<String, Object>>();
            SQLiteDatabase db = getReadableDatabase();
            
            // DESC on a TEXT column sorts by character order, so the list runs newest first only
            // when date keys are written at a fixed width with the largest unit first.
            String strSQL = "SELECT  * FROM "+TABLE_LOTTOGOV+" ORDER BY File_Date_Key DESC";
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor != null && cursor.moveToFirst()) {
               do {
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  
                  map.put("ID", cursor.getString(0));
                  map.put("File_Date_Key", cursor.getString(1));
                  map.put("File_Path", cursor.getString(2));

                  RetVal.add(map);
               } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
         } catch (Exception ex) {
            RetVal = null;
         }
         return RetVal;
      }
	
	//LOTTOHISTORY
	public int countRowData() {
		// The count covers every lottohistory row across all dates: the rows are loaded and
		// getCount read. This method has no try block, so a database error reaches the caller.
		SQLiteDatabase db = this.getWritableDatabase();
		String countQuery = "SELECT * FROM " +TABLE_LOTTOHISTORY;
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	
	public String[] SelectDataHis(String strFile_Date_Key) {
		  // Several rows can share one date key, and only the first the query yields is returned.
		  // It comes back as an 8-slot array with slots 1 to 7 filled in column order and slot 0,
		  // the ID, left null.
		  String RetVal[] = null;
		  try {
			  SQLiteDatabase db = getReadableDatabase();
		      Cursor cursor = db.query(TABLE_LOTTOHISTORY, new String[] { "*" },
		          "File_Date_Key=?",new String[] { String.valueOf(strFile_Date_Key) }, 
		          null, null, null, null); 
		      if (cursor != null && cursor.moveToFirst()) {
		    	  RetVal = new String[cursor.getColumnCount()];
		    	  RetVal[1] = cursor.getString(1);
		    	  RetVal[2] = cursor.getString(2);
		    	  RetVal[3] = cursor.getString(3);
		    	  RetVal[4] = cursor.getString(4);
		    	  RetVal[5] = cursor.getString(5);
		    	  RetVal[6] = cursor.getString(6);
		    	  RetVal[7] = cursor.getString(7);
		      }
		      cursor.close();     
		      db.close();
		  } catch (Exception ex) {
		      RetVal = null;
		  }
	  return RetVal;
	}
	
	// Returns 1 when inserted, 0 when the number already exists, -1 on error
	public long InsertDataHis(String strFile_Date_Key,String strFile_Date_Value,String strFile_Number_Group,String strFile_Number,String strFile_Amount,String strFile_Status,String strFile_Result) {
		long Row = -1;
		// A non-empty result ("HAVE") means a row with the same date key, group and number exists,
		// so the insert is skipped and 0 is returned. CheckLottoHis closes its own database before
		// this method opens a writable one.
		String strChk = CheckLottoHis(strFile_Date_Key,strFile_Number_Group,strFile_Number);
		if(strChk.equals("")) {	
			try{
				SQLiteDatabase database = getWritableDatabase();
				
				ContentValues Val = new ContentValues();
				Val.put("File_Date_Key", strFile_Date_Key);
				Val.put("File_Date_Value", strFile_Date_Value);
				Val.put("File_Number_Group", strFile_Number_Group);
				Val.put("File_Number", strFile_Number);			
				Val.put("File_Amount", strFile_Amount);	
				Val.put("File_Status", strFile_Status);
				Val.put("File_Result", strFile_Result);
				// The id that insert returns is not read; Row becomes 1 once insert and close
				// finish without an exception, and an exception leaves it at -1.
				database.insert(TABLE_LOTTOHISTORY, null, Val);
				database.close();
				Row = 1;
			}catch(Exception ex1) {
				
			}
		} else {
			Row = 0;
		}
		return Row;
	}
	
	public ArrayList<HashMap<String, Object>> SelectAllDataHis() {
      	ArrayList<HashMap<String, Object>> RetVal = null;
         try {
           RetVal = new ArrayList<HashMap<String, Object>>();
            SQLiteDatabase db = getReadableDatabase();
            
            // The filter is the shared Param.getDate_lotto() value, and ORDER BY ID gives
            // insertion order for the selected date. If that value was never set, String.valueOf
            // turns null into the text "null", which matches only rows stored under that key.
            String strSQL = "SELECT  * FROM "+TABLE_LOTTOHISTORY+" WHERE File_Date_Key = ? ORDER BY ID ASC; ";
            Cursor cursor = db.rawQuery(strSQL, new String[] { String.valueOf(Param.getDate_lotto()) });

            if (cursor != null && cursor.moveToFirst()) {
               do {
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  
                  map.put("ID", cursor.getString(0));
                  map.put("File_Date_Key", cursor.getString(1));
                  map.put("File_Date_Value", cursor.getString(2));
                  map.put("File_Number_Group", cursor.getString(3));
                  map.put("File_Number", cursor.getString(4));
                  map.put("File_Amount", cursor.getString(5));
                  map.put("File_Status", cursor.getString(6));
                  map.put("File_Result", cursor.getString(7));

                  RetVal.add(map);
               } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
         } catch (Exception ex) {
            RetVal = null;
         }
         return RetVal;
      }
	
	public ArrayList<HashMap<String, Object>> SelectAllDataHisD() {
      	ArrayList<HashMap<String, Object>> RetVal = null;
         try {
           RetVal = new ArrayList<HashMap<String, Object>>();
            SQLiteDatabase db = getReadableDatabase();
            
            // The query gives one row per date key, newest key first, with num as the count of
            // saved rows for that date. For example, three tickets under one key give one map with
            // num "3". ID and File_Date_Value are not aggregated, so SQLite takes them from one
            // row of each group.
            String strSQL = "SELECT ID, File_Date_Key, File_Date_Value, COUNT(ID) AS num FROM "+TABLE_LOTTOHISTORY+" GROUP BY File_Date_Key ORDER BY File_Date_Key DESC;";
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor != null && cursor.moveToFirst()) {
               do {
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  
                  map.put("ID", cursor.getString(0));
                  map.put("File_Date_Key", cursor.getString(1));
                  map.put("File_Date_Value", cursor.getString(2));
                  map.put("num", cursor.getString(3));

                  RetVal.add(map);
               } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
         } catch (Exception ex) {
            RetVal = null;
         }
         return RetVal;
      }
	
	
	public String CheckLottoHis(String strFile_Date_Key,String strFile_Number_Group,String strFile_Number) {
		
		// The result is "HAVE" when a matching row exists and "" otherwise, and LIMIT 1 stops at
		// the first match. An exception is caught silently and also yields "", which InsertDataHis
		// reads as no match.
		String RetText = "";
		 try {
           SQLiteDatabase db = getReadableDatabase();
            
            String strSQL = "SELECT ID FROM "+TABLE_LOTTOHISTORY+" WHERE File_Date_Key=?"
            		+ " AND File_Number_Group=? AND File_Number=? LIMIT 1;";
            Cursor cursor = db.rawQuery(strSQL, new String[] { String.valueOf(strFile_Date_Key),
            		String.valueOf(strFile_Number_Group), String.valueOf(strFile_Number) });

            if (cursor != null && cursor.moveToFirst()) {
            	RetText = "HAVE";
            }
            cursor.close();
            db.close();
         } catch (Exception ex) {
            
         }
		 return RetText;
	}
	
	//Date มีหวยไหม
	public ArrayList<HashMap<String, Object>> SelectAllDataHisDate() {
      	ArrayList<HashMap<String, Object>> RetVal = null;
         try {
            RetVal = new ArrayList<HashMap<String, Object>>();
            SQLiteDatabase db = getReadableDatabase();
            
            // The query reads lottogov, not lottohistory, and keeps only File_Date_Key (index 1)
            // from each row. The result lists the dates that have a stored file, newest key first.
            String strSQL = "SELECT  * FROM "+TABLE_LOTTOGOV+" ORDER BY File_Date_Key DESC";
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor != null && cursor.moveToFirst()) {
               do {
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  
                  map.put("File_Date_Key", cursor.getString(1));

                  RetVal.add(map);
               } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
         } catch (Exception ex) {
            RetVal = null;
         }
         return RetVal;
      }
	
	//ลบหวย
	public long DeleteDataHis(String strID) {
    	// One ticket row is removed by its ID; the deleted count comes back, 0 if the ID is
    	// absent.
    	long Row = -1;
		try{
			SQLiteDatabase database = getWritableDatabase();
			 Row = database.delete(TABLE_LOTTOHISTORY, "ID = ?",
			            new String[] { String.valueOf(strID) });
			database.close();
		}catch(Exception ex) {
			Row = -1;
		}
		return Row;
	}
	
	//ลบหวย all
	public long DeleteAllDataHis(String strDate) {
    	long Row = -1;
		try{
			SQLiteDatabase database = getWritableDatabase();
			 // Every history row saved under the given date key is removed, and the return is the
			 // count, for example 4 when four numbers were stored for it.
			 Row = database.delete(TABLE_LOTTOHISTORY, "File_Date_Key = ?",
			            new String[] { String.valueOf(strDate) });
			database.close();
		}catch(Exception ex) {
			Row = -1;
		}
		return Row;
	}
	
	//อัพเดทหวย
	public long UpdateDataHis(String strID,String strFile_Result) {
		// Only File_Result of the row with that ID changes. The update returns the number of rows
		// changed, 0 if no row has the ID, and -1 marks an exception.
		long Row = -1;
		try{
			SQLiteDatabase database = getWritableDatabase();
			
			ContentValues Val = new ContentValues();
			Val.put("File_Result", strFile_Result);
			
			String where = "ID = ?";
			String[] whereArgs = { String.valueOf(strID)};
			Row = database.update(TABLE_LOTTOHISTORY, Val, where, whereArgs);
			database.close();
		}catch(Exception ex) {
			Row = -1;
		}
		return Row;
	}
	
}
