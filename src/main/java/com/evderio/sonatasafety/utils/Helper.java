/*
 * Keeps the app's local SQLite database, which is copied byte for byte from a file of the same
 * name in assets, and gives the rest of the app helpers to read, insert, update and delete rows in
 * the caretaker, connector, notification and trigger-alarm tables. createDataBase is meant to run
 * before any query, so that the copied schema is in place. The private getData, insertData,
 * updateData and deleteData helpers each call openDataBase first, which replaces the shared
 * myDataBase connection. The list readers close myDataBase once they have read their rows. Several
 * writers instead take the helper's writable connection, insert, close it and then copy the
 * database file into the app's files directory through exportDatabse.
 */
package com.evderio.sonatasafety.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.home.beans.Connectlistbean;
import com.evderio.sonatasafety.home.beans.NotificationBeanList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Helper extends SQLiteOpenHelper {
	//The Android's default system path of your application database.

	private static String DB_PATH = "/data/data/com.evderio.sonatasafety/databases/";

	/**
	 * One name serves both the asset file that is copied in and the database file that
	 * SQLiteOpenHelper opens at version 1.
	 */
	private static String DB_NAME = "TitanSafety.sqlite";

	private static String Table_name = "Notification";

	/**
	 * Shared connection: openDataBase reassigns it, several writers reassign it from
	 * getWritableDatabase, and readers and writers close it when they finish.
	 */
	private SQLiteDatabase myDataBase;

	private final Context myContext;
	private final String KEY_RID= "rid";


	private String TAG = "Helper";



	/**
	 * Opening the writable database here makes SQLiteOpenHelper create an empty file when none
	 * exists, because onCreate adds no tables; createDataBase's probe of the Notification table is
	 * what then detects that empty file.
	 */
	public Helper(Context context) {

		super(context, DB_NAME, null, 1);
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		SQLiteDatabase sq = this.getWritableDatabase();
		// With write-ahead logging off, the data stays in the single main file that copyDataBase
		// overwrites and exportDatabse copies.
		sq.disableWriteAheadLogging();
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException {

		// This is true whenever the file opens at all, even when it holds no tables, so the probe
		// below decides whether to copy.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			SQLiteDatabase checkDB = this.getReadableDatabase();

			try {
				// The cursor is never read; only an exception from this query matters.
				String query = "SELECT * FROM Notification order by rid desc";
				Cursor cursor = checkDB.rawQuery(query, null);
			} catch (Exception ex) {
				// Only a missing-table error triggers the copy; any other query error is caught
				// and ignored.
				if (ex.getMessage().toLowerCase().contains("no such table")) {
					// The read connection is closed before the file beneath it is overwritten.
					checkDB.close();
					copyDataBase();
				}
			}

		} else {
			//By calling this method an empty database will be created into the default system path
			//of your application so we are going to be able to overwrite that database with our database.
			this.getReadableDatabase();

			try {

				copyDataBase();

			} catch (IOException e) {

				e.printStackTrace();

				// A failed copy ends the app with an Error rather than leaving it running on an
				// empty database.
				throw new Error("Error copying database");

			}

		}
	}


	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;

		try {

			String myPath = DB_PATH + DB_NAME;

			// A read-only open fails with SQLiteException when the file is absent or unreadable;
			// that is logged, and checkDB stays null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

			//database does't exist yet.
			Log.e(TAG, "Error is" + e.toString());
		}
		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null ? true : false;

	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws IOException {


		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);


		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the asset, which ends the loop; a 2500-byte asset is
		// written in chunks of 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);

		}


		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Opens a separate read-write connection and stores it in myDataBase, closing the one it held
	 * before. Later closes of myDataBase act on the newest one.
	 */
	public void openDataBase() throws SQLException {

		if (myDataBase != null)
			myDataBase.close();
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

		myDataBase.disableWriteAheadLogging();
	}

	@Override
	public synchronized void close() {

		// The connection made by openDataBase is closed first, then the helper's own connection
		// through super.close().
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/**
	 * The schema comes from the copied asset, so neither creation nor upgrade runs any SQL here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}

	/**
	 * Holds the cursor from the latest getData call; the list readers declare locals of the same
	 * name, so only getData assigns this field.
	 */
	Cursor cursorGetData;

	
	/**
	 * Reopens myDataBase through openDataBase, then runs the raw query on the helper's readable
	 * connection, not on myDataBase; the caller must close the returned cursor.
	 */
	private Cursor getData(String que) {
		
		try
		{
		openDataBase();
		
		}
		catch(SQLException s)
		{
			s.printStackTrace();
		}
		SQLiteDatabase sq = this.getReadableDatabase();
		sq.getVersion();
		try {
			cursorGetData = sq.rawQuery(que, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cursorGetData;

	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert reports an error.
	 */
	private long insertData(String tableName, ContentValues values) {
		try
		{
		openDataBase();
		
		}
		catch(SQLException s)
		{
			s.printStackTrace();
		}
		long id = myDataBase.insert(tableName, null, values);

		return id;
	}

	/**
	 * Returns the number of rows the where clause matched and changed.
	 */
	private int updateData(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		try
		{
		openDataBase();
		
		}
		catch(SQLException s)
		{
			s.printStackTrace();
		}
		int updatecount = myDataBase.update(tableName, values, whereClause, whereArgs);

		return updatecount;
	}

	/**
	 * Returns the number of rows removed; with an empty where clause no WHERE is added, so the
	 * whole table is cleared.
	 */
	private int deleteData(String tableName, String whereClause, String[] whereArgs) {
		try
		{
		openDataBase();
		
		}
		catch(SQLException s)
		{
			s.printStackTrace();
		}
		int deletecount = myDataBase.delete(tableName, whereClause, whereArgs);

		return deletecount;
	}


	/**
	 * Only the first element of the list is stored, so an empty list throws
	 * IndexOutOfBoundsException; DateTime is not set here.
	 */
	public boolean insertvalData(ArrayList<NotificationBeanList> val) {
		myDataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_RID, val.get(0).getRid());
		values.put("id", val.get(0).getId());
		values.put("Imgurl", val.get(0).getImageurl());
		values.put("Name", val.get(0).getName());
		values.put("message", val.get(0).getMessage());
		long insert = myDataBase.insert(Table_name, null, values);
		if (insert == -1) {
			return false;
		} else {
			return true;
		}
	}



	/**
	 * listtype must be ALL, NEW, EDITED or DELETED; any other value leaves the cursor null, and
	 * getCount then throws NullPointerException. ALL means every row whose sync status is not
	 * DELETED.
	 */
	public List<CareTakerListbean> getCaretakerList(String listtype) {
		List<CareTakerListbean> listarray = new ArrayList<>();

		Cursor cursorGetData = null;

		if (listtype.equals("ALL")) {
			cursorGetData = getData("SELECT * FROM CareTaker_List where Caretaker_syncstatus <> 'DELETED'");

		} else if (listtype.equals("NEW")) {
			cursorGetData = getData("SELECT * FROM CareTaker_List where Caretaker_syncstatus = 'NEW'");

		} else if (listtype.equals("EDITED")) {
			cursorGetData = getData("SELECT * FROM CareTaker_List where Caretaker_syncstatus = 'EDITED'");

		}else if (listtype.equals("DELETED")) {
			cursorGetData = getData("SELECT * FROM CareTaker_List where Caretaker_syncstatus = 'DELETED'");

		}




		if (cursorGetData.getCount() > 0) {

			listarray = new ArrayList<>();

			cursorGetData.moveToFirst();

			for (int i = 0; i < cursorGetData.getCount(); i++) {

				CareTakerListbean model = new CareTakerListbean();
				// Columns are read by position: 1 id, 2 name, 3 phone, 4 accepted flag, 5 sync
				// status; column 0 is skipped, so this depends on the table's column order.
				Log.e("fromdb", cursorGetData.getString(2));
				model.setmId(cursorGetData.getString(1));
				model.setmName(cursorGetData.getString(2));
				model.setmPhoneNumber(cursorGetData.getString(3));
				model.setmIsAccepted(cursorGetData.getString(4));
				model.setmSyncStatus(cursorGetData.getString(5));
				listarray.add(model);

				cursorGetData.moveToNext();

			}
			cursorGetData.close();
			cursorGetData.close();
			// This closes the connection opened inside getData; the cursor itself came from the
			// helper's readable connection.
			myDataBase.close();

		}


		return listarray;

	}

	/**
	 * listtype is ignored; rows come newest Id first, and column 4 is not read.
	 */
	public List<Connectlistbean> getConnectorList(String listtype) {
		List<Connectlistbean> listarray = new ArrayList<>();

		Cursor cursorGetData = null;

		cursorGetData = getData("SELECT * FROM Connector_List ORDER BY Id DESC");




		if (cursorGetData.getCount() > 0) {

			listarray = new ArrayList<>();

			cursorGetData.moveToFirst();

			for (int i = 0; i < cursorGetData.getCount(); i++) {

				Connectlistbean model = new Connectlistbean();

				model.setmId(cursorGetData.getString(1));
				model.setmName(cursorGetData.getString(2));
				model.setmPhoneno(cursorGetData.getString(3));
				model.setmPicture(cursorGetData.getString(5));
				model.setMconnectorpasscode(cursorGetData.getString(6));
				listarray.add(model);

				cursorGetData.moveToNext();

			}
			cursorGetData.close();
			cursorGetData.close();
			myDataBase.close();

		}


		return listarray;

	}

	public void delete_Connector(String c_phone) {
		SQLiteDatabase database = getWritableDatabase();
		// The phone is bound as a parameter, so its text cannot change the SQL.
		database.execSQL("DELETE FROM Connector_List WHERE Connector_Phone = ?", new Object[]{c_phone});

		database.close();
	}

	/**
	 * Newest rid first; rid is read from column 0 as an int and the other five columns as strings.
	 */
	public ArrayList<NotificationBeanList> getNotificationList() {

		ArrayList<NotificationBeanList> listarray = new ArrayList();

		Cursor cursorGetData = getData("SELECT * FROM Notification order by rid desc");

		if (cursorGetData.getCount() > 0) {
			listarray = new ArrayList();
			cursorGetData.moveToFirst();
			for (int i = 0; i < cursorGetData.getCount(); i++) {
				NotificationBeanList model = new NotificationBeanList();
				model.setRid(cursorGetData.getInt(0));
				model.setId(cursorGetData.getString(1));
				model.setImageurl(cursorGetData.getString(2));
				model.setName(cursorGetData.getString(3));
				model.setMessage(cursorGetData.getString(4));
				model.setDateTime(cursorGetData.getString(5));
				listarray.add(model);
				cursorGetData.moveToNext();
			}
			cursorGetData.close();
			cursorGetData.close();
			myDataBase.close();
		}
		return listarray;

	}


	/**
	 * Copies the database file into the app's files directory under the same file name. The source
	 * path is built here rather than from DB_PATH: java.io.File collapses the doubled slashes, so
	 * with a data directory of /data it becomes
	 * /data/data/com.evderio.sonatasafety/databases/TitanSafety.sqlite.
	 */
	public void exportDatabse() {
		try {
			File sd = myContext.getFilesDir();
			File data = Environment.getDataDirectory();
			if (sd.canWrite()) {

				String  currentDBPath= "//data//com.evderio.sonatasafety//databases//TitanSafety.sqlite";



				String backupDBPath = "TitanSafety.sqlite";
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);

				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB).getChannel();
					FileChannel dst = new FileOutputStream(backupDB).getChannel();
					// Copies src.size() bytes, starting at position 0 of the destination.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					Log.e("db", "copied");
				}
				else
				{
					Log.e("db", "dbnotexist");
				}
			}
			else
			{
				Log.e("db", "notcopied");
			}
		} catch (Exception e) {
		Log.e("db", "error");
		}

	}

	/**
	 * rid is not supplied, so its value is left to the table definition; returns false only when
	 * insert yields -1.
	 */
	public Boolean inserAlertNotification(String id,String imgurl,String Name,String message,String dateTime) {

		 myDataBase=this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("Imgurl", imgurl);
		values.put("Name", Name);
		values.put("message",message);
		values.put("DateTime",dateTime);
		long insert = myDataBase.insert(Table_name, null, values);
		if (insert==-1)
		{
			return false;
		}else
		{return true;}

	}

	public void insertCaretaker(String caretakerid, String name, String phone,
							 String status,String syncstatus){

		// The counts taken before and after the insert are only logged, and each count call may
		// close myDataBase, which is why it is fetched again from the helper below.
		getCaretakerCount();

		 myDataBase=this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Caretaker_Id", caretakerid);
		values.put("Caretaker_Name", name);
		values.put("Caretaker_phone", phone);
		values.put("Caretaker_status",status);
		values.put("Caretaker_syncstatus",syncstatus);
		 myDataBase.insert("CareTaker_List", null, values);


		getCaretakerCount();



myDataBase.close();
exportDatabse();
	}

	/**
	 * Every row is stored with sync status SYNCED, one insert per bean; an empty list still closes
	 * the connection and runs the export.
	 */
	public void insertConnector(List<Connectlistbean> list){

		 if (myDataBase != null)
			 myDataBase.close();
		 myDataBase=this.getWritableDatabase();

		for(int i=0 ;i<list.size();i++) {
			ContentValues values = new ContentValues();
			values.put("Connector_Id", list.get(i).getmId());
			values.put("Connector_Name",list.get(i).getmName());
			values.put("Connector_Phone", list.get(i).getmPhoneno());
			values.put("Connector_Pictureurl", list.get(i).getmPicture());
			values.put("Connector_Passcode", list.get(i).getMconnectorpasscode());
			values.put("Connector_Syncstatus", "SYNCED");
			myDataBase.insert("Connector_List", null, values);
		}


myDataBase.close();
exportDatabse();
	}

	/**
	 * Returns 0 when the table is empty or the query throws; otherwise it returns the cursor's row
	 * count after logging each name.
	 */
	public int getCaretakerCount() {
		int count=0;
		try {
			Cursor cursorGetData = getData("SELECT * from CareTaker_List");

			Log.e("caretakercount", "" + cursorGetData.getCount());

			if (cursorGetData.getCount() > 0) {
				cursorGetData.moveToFirst();
				for (int i = 0; i < cursorGetData.getCount(); i++) {

					Log.e("fromdbget", cursorGetData.getString(2));

					cursorGetData.moveToNext();

				}
				count = cursorGetData.getCount();

				cursorGetData.close();
				cursorGetData.close();
				myDataBase.close();

			}
		}
		catch(Exception e)
		{
			Log.e("caretakercount", "error" );
		}
		return count;
	}

	/**
	 * Finds the row by its current phone number, stores the id and passcode, and marks it SYNCED.
	 */
	public void updateCaretaker(String currentMob, String id, String pass){
		ContentValues values = new ContentValues();
		values.put("Caretaker_Id", id);
		values.put("Caretaker_passCode",pass);
		values.put("Caretaker_syncstatus","SYNCED");
 long count=updateData("CareTaker_List",values,"Caretaker_phone = ?", new String[]{currentMob});
		Log.e("status", "ph:"+currentMob+"..."+id+"..."+count);
	}

	public void deleteCareTaker(String phone){

		 deleteData("CareTaker_List","Caretaker_phone = ?", new String[]{phone});
	}

	public void deleteCareTakerById(String id){

		 int rows=deleteData("CareTaker_List","Caretaker_Id = ?", new String[]{id});
		 Log.e("Local deleted", "" + rows);
	}
/**
 * Marks the row instead of removing it: getCaretakerList("ALL") then hides it, and
 * getCaretakerList("DELETED") returns it.
 */
public void updateCaretakerToBeDeleted(String phone){
	ContentValues values = new ContentValues();
	values.put("Caretaker_syncstatus", "DELETED");

	updateData("CareTaker_List",values,"Caretaker_phone = ?", new String[]{phone});
}
	public void editCareTaker(String id,String name,String phone,String syncStatus){
		ContentValues values = new ContentValues();
		values.put("Caretaker_Name", name);
		values.put("Caretaker_phone", phone);
		values.put("Caretaker_syncstatus", syncStatus);

int rows=updateData("CareTaker_List",values,"Caretaker_Id = ?", new String[]{id});
		Log.e("EditlocalId", "" + rows);
	}

	/**
	 * Setting SYNCED takes the row out of the NEW and EDITED lists.
	 */
	public void updateEditedStatus(String id){
		ContentValues values = new ContentValues();
		values.put("Caretaker_syncstatus", "SYNCED");
		int rows=updateData("CareTaker_List",values,"Caretaker_Id = ?", new String[]{id});
		Log.e("EditlocalId", "" + rows);
	}
	public void updateCaretakerForAcceptance(String id,String status){
		ContentValues values = new ContentValues();
		values.put("Caretaker_status", status);
		int rows=updateData("CareTaker_List",values,"Caretaker_Id = ?", new String[]{id});
		Log.e("EditlocalAccptanceState", "" + rows);
	}


	/**
	 * Connector_List is left untouched; if the first delete throws, the Notification table is not
	 * cleared.
	 */
	public void deleteTables(){
		try {
		deleteData("CareTaker_List","", null);
		deleteData("Notification","", null);
		}
		catch (Exception e){
			Log.e("delted","row true");
		}
	}

	public void deleteConnectors(){
		try {
			deleteData("Connector_List","", null);
		}
		catch (Exception e){
			Log.e("delted","row true");
		}
	}
	/**
	 * Deletes the Notification row with this rid; because rid is an int, the quoted clause can
	 * only hold digits or a minus sign, e.g. 7 gives rid = '7'.
	 */
	public void deleteConnectors(int rid){
		try {
			deleteData("Notification","rid = '" + rid + "'", null);
		}
		catch (Exception e){
			Log.e("delted1","row true");
		}
	}

	public void delete_People(String passcode) {
		try {
			deleteData("Connector_List","Connector_Passcode = ?", new String[]{passcode});
		}
		catch (Exception e){
			Log.e("delted1","row true");
		}
	}

	/**
	 * listtype is ignored, and with no ORDER BY the row order is not specified.
	 */
	public List<NotificationBeanList> getNotificationList(String listtype){
		List<NotificationBeanList> listarray = new ArrayList<>();

		Cursor cursorGetData = null;

			cursorGetData = getData("SELECT * FROM Notification");


		if (cursorGetData.getCount() > 0) {
			listarray = new ArrayList<>();
			cursorGetData.moveToFirst();
			for (int i = 0; i < cursorGetData.getCount(); i++) {

				NotificationBeanList model = new NotificationBeanList();
				model.setRid(cursorGetData.getInt(0));
				model.setId(cursorGetData.getString(1));
				model.setImageurl(cursorGetData.getString(2));
				model.setName(cursorGetData.getString(3));
				model.setMessage(cursorGetData.getString(4));
				model.setDateTime(cursorGetData.getString(5));
				listarray.add(model);
				cursorGetData.moveToNext();
			}
			cursorGetData.close();
			cursorGetData.close();
			myDataBase.close();
		}
		return listarray;
	}


	/**
	 * messageId is always stored as "0", and the timestamp is taken at the moment of insert.
	 */
	public void insertTriggerData(String message, String sentTo, String through, String mode) {
		myDataBase = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("messageId", "0");
		values.put("through", through);
		values.put("mode", mode);
		values.put("message", message);
		values.put("sentTo", sentTo);
		values.put("DateTime", getCurrentDateTime());
		myDataBase.insert("TriggerAlarm", null, values);
		myDataBase.close();
		exportDatabse();
	}


	/**
	 * Formats local time as yyyyMMdd_HHmmss, so 14:05:09 ends in _140509; returns an empty string
	 * if formatting throws.
	 */
	private String getCurrentDateTime() {
		String time = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
			Date date = new Date();
			time = format.format(date);
		} catch (Exception ignored) {

		}
		return time;
	}
}
