package com.vj.trackindianmobilenumber;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the lookup database (tables mobile, std and isd) that ships in the assets. createDataBase
 * must have copied it into the app's database path before it is read.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "numbers.db";
	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/** Copies the bundled database into the database path, unless it is there already. */
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// An existing file is never replaced, so a changed bundled database reaches only installs
		// that lack the file.
		if (dbFile.exists()) {
			return;
		}
		// On a fresh install the databases folder may not exist yet, and FileOutputStream fails
		// without it.
		dbFile.getParentFile().mkdirs();
		InputStream myInput = myContext.getAssets().open(DB_NAME);
		OutputStream myOutput = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.close();
		myInput.close();
	}

	/**
	 * Empty: the tables come from the copied file, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
