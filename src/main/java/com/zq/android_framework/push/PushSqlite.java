/*
 * Keeps received push messages in a local SQLite table through one static connection that every
 * caller shares. openDatabase must run before any query or write, or db is null. All public
 * methods are synchronized on the class, so a background query and a UI-thread write never use the
 * connection at the same time. Readers return PushLogInfo lists built by readList, newest id
 * first, and close their cursors even when reading fails.
 */
package com.zq.android_framework.push;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地推送消息库（表 pushlog），静态方法共用一个连接，使用前先 openDatabase
 */
public class PushSqlite {
	private static final String DB_NAME = "pushlog.db";
	/**
	 * Shared by all methods; close sets it to null, so the next openDatabase opens a fresh
	 * connection.
	 */
	private static SQLiteDatabase db;

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// Schema version 1. onUpgrade does nothing, so the table is created only by onCreate,
			// on a fresh database.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table pushlog (id integer primary key autoincrement, title text, companyid text,"
					+ " receiveid text, content text, time text, pushid integer, type integer, pushtype text,"
					+ " isread integer, webpushid text, pic text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public static synchronized void openDatabase(Context context) {
		// Reopens only when there is no open connection. The application context keeps the helper
		// from holding on to the calling activity.
		if (db == null || !db.isOpen()) {
			db = new Helper(context.getApplicationContext()).getWritableDatabase();
		}
	}

	public static synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * @param values title, companyid, receiveid, content, time, pushid, type, pushtype, isread, webPushId, pic
	 */
	public static synchronized void insertPushLog(String[] values) {
		// Binds the eleven values in array order, so their order must match the column list. time
		// and pic are stored but readList never reads them back.
		db.execSQL("insert into pushlog (title, companyid, receiveid, content, time, pushid, type, pushtype,"
				+ " isread, webpushid, pic) values (?,?,?,?,?,?,?,?,?,?,?)", values);
	}

	/** 某接收人的未读条数 */
	public static synchronized int queryAllUnread(String receiveid) {
		// Counts every message for this receiver still at isread 0; returns 0 when there are none.
		Cursor cursor = db.rawQuery("select count(*) from pushlog where receiveid = ? and isread = 0",
				new String[] { receiveid });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 按商家和推送类别分组，每组取最新一条，组内有未读时 isRead 为 0；取第 start 到 end 组（不含 end）
	 */
	public static synchronized List<PushLogInfo> queryPushLogByGroup(String userId, int start, int end) {
		// Each group's latest row is its max(id), and groupread is the lowest isread in the group,
		// so one unread message makes the whole group 0. Using 'is' instead of '=' lets null
		// companyid or pushtype values match, the same way group by groups them. start 10 and end
		// 20 give limit 10 offset 10.
		Cursor cursor = db.rawQuery("select p.*, (select min(q.isread) from pushlog q where q.receiveid = p.receiveid"
				+ " and q.companyid is p.companyid and q.pushtype is p.pushtype) as groupread from pushlog p"
				+ " where p.id in (select max(id) from pushlog where receiveid = ? group by companyid, pushtype)"
				+ " order by p.id desc limit " + (end - start) + " offset " + start, new String[] { userId });
		return readList(cursor, "groupread");
	}

	/** 某组（商家、推送类别）的消息，新的在前；取第 start 到 end 条（不含 end） */
	public static synchronized List<PushLogInfo> queryPushLogByType(String userId, String companyId, String pushtype, int start, int end) {
		// '=' matches no row whose companyid or pushtype is null. start 0 and end 10 give limit 10
		// offset 0.
		return readList(db.rawQuery("select * from pushlog where receiveid = ? and companyid = ? and pushtype = ?"
				+ " order by id desc limit " + (end - start) + " offset " + start, new String[] { userId, companyId, pushtype }), "isread");
	}

	/** 标题或内容含关键字的消息，新的在前 */
	public static synchronized List<PushLogInfo> queryPushLogByKey(String userId, String key) {
		// The key is wrapped in % for a substring match, and a % or _ inside the key also works as
		// a LIKE wildcard. SQLite LIKE ignores case only for ASCII letters.
		return readList(db.rawQuery("select * from pushlog where receiveid = ? and (title like ? or content like ?)"
				+ " order by id desc", new String[] { userId, "%" + key + "%", "%" + key + "%" }), "isread");
	}

	/** The rows as messages; readColumn holds their read state (a group's is that of its least read message). */
	private static List<PushLogInfo> readList(Cursor cursor, String readColumn) {
		List<PushLogInfo> list = new ArrayList<PushLogInfo>();
		try {
			// moveToNext starts before the first row and visits every row; an empty result gives
			// an empty list, never null.
			while (cursor.moveToNext()) {
				PushLogInfo info = new PushLogInfo();
				info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				info.setCompanyid(cursor.getString(cursor.getColumnIndex("companyid")));
				info.setReceiveid(cursor.getString(cursor.getColumnIndex("receiveid")));
				info.setContent(cursor.getString(cursor.getColumnIndex("content")));
				info.setPushid(cursor.getInt(cursor.getColumnIndex("pushid")));
				info.setPtype(cursor.getInt(cursor.getColumnIndex("type")));
				info.setPushtype(cursor.getString(cursor.getColumnIndex("pushtype")));
				// readColumn is isread for single messages and groupread for groups, so one
				// mapping serves both kinds of query.
				info.setIsRead(cursor.getInt(cursor.getColumnIndex(readColumn)));
				info.setWebPushId(cursor.getString(cursor.getColumnIndex("webpushid")));
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public static synchronized void updateIsReadById(String webPushId, String isRead) {
		// Matches on webpushid, so every row sharing that id changes. isRead is bound as text, and
		// the integer column's affinity stores a numeric string as a number.
		db.execSQL("update pushlog set isread = ? where webpushid = ?", new Object[] { isRead, webPushId });
	}

	/** 删除某用户关于某对象（如车辆）的推送记录 */
	public static synchronized void delPushLogByPushId(String uid, String pushId) {
		// Removes every row with this receiver and pushid, whatever its company or push type.
		db.execSQL("delete from pushlog where receiveid = ? and pushid = ?", new Object[] { uid, pushId });
	}
}
