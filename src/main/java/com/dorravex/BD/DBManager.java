/*
 * Provides the bundled city database. On first open it copies the raw resource byte for byte into
 * the app's database directory, then opens that file with SQLite. Later opens reuse the copied
 * file. DB_PATH is static and is reassigned by every constructor call.
 */
package com.dorravex.BD;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorravex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市数据库：首次使用时把res/raw/china_city_name复制到DB_PATH
 */
public class DBManager {
	private static final String DB_NAME = "china_city_name.db";
	/**
	 * Set to the parent folder of the app's path for DB_NAME; shared by all instances and
	 * rewritten by each constructor.
	 */
	public static String DB_PATH;
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent();
	}

	public void openDateBase() {
		File file = new File(DB_PATH, DB_NAME);
		// The copy happens only when the file is missing, so an existing copy is never refreshed
		// from the resource.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				InputStream in = context.getResources().openRawResource(R.raw.china_city_name);
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at end of stream; only the n bytes actually read are written
				// each time.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// openOrCreateDatabase creates an empty database if the file is still absent.
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
	}

	public void closeDatabase() {
		// Does nothing when openDateBase was never called.
		if (database != null) {
			database.close();
		}
	}
}
