/*
 * Provides the app's SQLite database as a prebuilt file copied from the assets folder.
 * prepareDatabase copies the asset when no database can be opened. Otherwise it reads VERSION from
 * table DATABASE_VERSION and, if that differs from the expected version, deletes the file and
 * copies the asset again. The folder path is a static field that the constructor sets and that
 * both steps use.
 */
package com.galvovio.vapairs2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Silences the lint warning about the hard-coded /data/data path in the default value of DB_PATH.
 */
@SuppressLint("SdCardPath")
public class DatabaseHelper extends SQLiteOpenHelper{
	
	// The folder of the application database; the constructor takes it from the context.
	private static String DB_PATH = "/data/data/com.galvovio.vapairs2/databases/";
  
	private final Context context;

	private static String ASSETS_DIR = "databases/";
	private static String DB_NAME = "vapairsdb.sqlite";
	private static int DB_VERSION = 17;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The context.
	 */
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		// Static, so every instance and method shares the last path computed; getDatabasePath
		// gives the full file path and getParent drops the file name.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}
	
	/**
	 * Checks if the database exist
	 * 
	 * @return True, if the database exists
	 */
	private boolean checkDatabase() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// Opening read-only throws SQLiteException when the file is missing or is not a
			// database, leaving checkDB null, so the method returns false in both cases.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			LogUtils.logDebug("SQLiteHelper", "Database doesn't exist yet");
		}

		if (checkDB != null) {
			LogUtils.logDebug("SQLiteHelper", "Database exist");
			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Copies the database from assets folder
	 */
	private void copyDatabase() {
		InputStream inputStream;
		OutputStream outputStream;

		try {
			inputStream = context.getAssets().open(ASSETS_DIR + DB_NAME);
			String outFileName = DB_PATH + DB_NAME;
			outputStream = new FileOutputStream(outFileName);

			byte[] buffer = new byte[1024];

			int length;
			// read returns -1 at end of stream, which ends the loop; each pass writes only the
			// bytes actually read into the 1024-byte buffer.
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}

			outputStream.flush();
			outputStream.close();
			inputStream.close();
			
			LogUtils.logDebug("SQLiteHelper", "Successfully copied the database");
		} catch (IOException e) {
			LogUtils.logDebug("SQLiteHelper", "Failed to copy the database");
		}
	}
	  
	public boolean prepareDatabase() throws IOException {
		boolean isDatabaseUpdated = false;
		boolean dbExists = checkDatabase();
		String dbPath = DB_PATH + DB_NAME;
		
		// Version the stored database must have to be kept: a stored "16" is retained, while "15",
		// or an empty version table (read as 0), triggers a replacement.
		int appVersion = Integer.parseInt("16");

		if (dbExists) {
			LogUtils.logDebug("SQLiteHelper", "There is an existing database");
			
			SQLiteDatabase database = null;
			try {
				//-- Check the DB version
				database = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READWRITE);
				
				int databaseVersion = 0;
				String query = "SELECT VERSION FROM DATABASE_VERSION";
				Cursor cursor = database.rawQuery(query, null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					databaseVersion = Integer.parseInt(cursor.getString(0));
				}
				cursor.close();

				LogUtils.logDebug("SQLiteHelper", "DB Version in DB: "
						+ databaseVersion);
				LogUtils.logDebug("SQLiteHelper", "DB Version in App: "
						+ appVersion);
			
				//-- If an update is available
				if (databaseVersion != appVersion){
					File dbFile = new File(dbPath);

					//-- Delete db
					boolean deleteSuccessflag = dbFile.delete();
					LogUtils.logDebug("SQLiteHelper", "Deleted " + DB_NAME
							+ "? : " + deleteSuccessflag);

					if (database != null)
						database.close();
					
					//-- Copy the new database from assets
					copyDatabase();
					LogUtils.logDebug("SQLiteHelper", "Copied database");
					
					//-- Open the new copied database
					database = SQLiteDatabase.openDatabase(dbPath, null,
							SQLiteDatabase.OPEN_READWRITE);
					isDatabaseUpdated = true;
					LogUtils.logDebug("SQLiteHelper", "Successfully Replaced old database");
				} else {
					LogUtils.logDebug("SQLiteHelper", "Retained database");
				}
			} catch (SQLiteException e) {
				// Reached when the version table is missing, which leaves the existing file in
				// place, or when the copied file cannot be reopened; either way the method returns
				// false.
				LogUtils.logDebug("SQLiteHelper",
						"Error in replacing old database: " + e.getMessage());
			}
			
			if (database != null)
				database.close();
		} else {
			// Creates the database folder and an empty file through the helper before copyDatabase
			// writes over that file.
			this.getReadableDatabase();
			copyDatabase();
		}
		
		return isDatabaseUpdated;
	}
	  
	/**
	 * Left empty because the tables come from the asset copy, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	  
	/**
	 * Also empty; prepareDatabase's own version check, not this callback, decides when the file is
	 * replaced.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
