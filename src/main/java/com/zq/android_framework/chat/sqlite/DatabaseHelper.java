/*
 * A process-wide singleton opened by init, which BackSocketService calls in onCreate. saveResult
 * appends one row per message, with the time in epoch milliseconds.
 */
package com.zq.android_framework.chat.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zq.android_framework.chat.socket.Result;

/**
 * 即时消息库（表 msg）：记录经 socket 收发的消息
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper helper;

	private DatabaseHelper(Context context) {
		super(context, "chat.db", null, 1);
	}

	public static synchronized void init(Context context) {
		if (helper == null) {
			// Uses the application context, so the singleton does not keep the calling service or
			// activity alive.
			helper = new DatabaseHelper(context.getApplicationContext());
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table msg (id integer primary key autoincrement, type text, msgid text, receiveid text,"
				+ " result text, send integer, time integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * @param send true 为本机发出的，false 为收到的
	 */
	public static synchronized void saveResult(Result result, boolean send) {
		// Requires init to have run first, or helper is null and this throws. Static
		// synchronization serializes inserts coming from the reader and sender threads.
		ContentValues values = new ContentValues();
		values.put("type", result.getType());
		values.put("msgid", result.getId());
		values.put("receiveid", result.getReceiveid());
		values.put("result", result.getResult());
		values.put("send", send ? 1 : 0);
		values.put("time", System.currentTimeMillis());
		helper.getWritableDatabase().insert("msg", null, values);
	}
}
