/*
 * Looks up region names in a local SQLite database opened through DBManager. The three getters
 * each resolve one code in the province, city or district table. GetWholeAddress walks a district
 * up through its city to its province by following each row's parent code. Every lookup opens and
 * closes the database on its own.
 */
package com.zq.android_framework.dal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zq.android_framework.interfaces.IAddress;
import com.zq.android_framework.utils.DBManager;

/**
 * Region names from the local province, city and district database (res/raw/city).
 */
public class AddressDao implements IAddress {
	private Context context;

	public AddressDao(Context context) {
		this.context = context;
	}

	public String GetProvince(String code) {
		return Name("province", code);
	}

	public String GetCity(String code) {
		return Name("city", code);
	}

	public String GetDistrict(String code) {
		return Name("district", code);
	}

	/**
	 * Chains up to three lookups. For a district row ("D", c) whose city row is ("C", p), the
	 * result is the province name for p + "C" + "D". An unknown province adds "", an unknown city
	 * returns just "D", and an unknown district returns "".
	 */
	public String GetWholeAddress(String code) {
		String[] district = Row("district", code);
		if (district == null) {
			return "";
		}
		String[] city = Row("city", district[1]);
		if (city == null) {
			return district[0];
		}
		return GetProvince(city[1]) + city[0] + district[0];
	}

	private String Name(String table, String code) {
		String[] row = Row(table, code);
		return row == null ? "" : row[0];
	}

	/** The name and parent code of one row, or null. */
	private String[] Row(String table, String code) {
		if (code == null) {
			return null;
		}
		DBManager dbm = new DBManager(context);
		dbm.openDatabase();
		SQLiteDatabase db = dbm.getDatabase();
		if (db == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			// The table name is concatenated into the SQL, and it only ever arrives from the fixed
			// names passed by the methods above. The code itself is bound as a query parameter.
			cursor = db.rawQuery("select * from " + table + " where code=?", new String[] { code });
			if (!cursor.moveToFirst()) {
				return null;
			}
			// A table without a pcode column gives -1 here, so the parent slot becomes null
			// instead of failing.
			int pcode = cursor.getColumnIndex("pcode");
			return new String[] { cursor.getString(cursor.getColumnIndex("name")), pcode < 0 ? null : cursor.getString(pcode) };
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbm.closeDatabase();
		}
	}
}
