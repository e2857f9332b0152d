/*
 * Provides a read-only handle to the bundled region database. openDatabase copies the raw resource
 * to the app's database path the first time and then opens it. getDatabase returns null until
 * openDatabase succeeds, and again after a failed open. closeDatabase releases the handle when one
 * is open.
 */
package com.zq.android_framework.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zq.android_framework.R;

/**
 * 省市区数据库：首次使用时把 res/raw/city 复制到应用的数据库目录再打开
 */
public class DBManager {
	private static final String DB_NAME = "city.db";
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		try {
			if (!file.exists()) {
				copyRawDatabase(file);
			}
			database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			Log.e("DBManager", "打开省市区数据库失败", e);
			database = null;
		}
	}

	private void copyRawDatabase(File file) throws IOException {
		file.getParentFile().mkdirs();
		// The copy goes into a .tmp file that is renamed at the end, so an interrupted copy never
		// leaves a partial city.db that the exists check would later accept.
		File tmp = new File(file.getPath() + ".tmp");
		InputStream in = context.getResources().openRawResource(R.raw.city);
		FileOutputStream out;
		try {
			out = new FileOutputStream(tmp);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			out.close();
			in.close();
		}
		tmp.renameTo(file);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
