/*
 * Wraps a SQLite file that holds QR scan history in one table, and provides inserts, paged and
 * filtered queries, updates and deletes on it. The constructor opens a writable connection through
 * the inner SQLiteOpenHelper, which creates the table on first use and drops and recreates it when
 * the version changes. Every later call goes through the shared sqd handle. Query methods return
 * open cursors that the caller has to close.
 */
package com.zq.android_framework.qrcode;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * QR扫描记录
 * 
 */
public class ScanLogDBHelper {
    private final int   VERSION   = 2;
    private final String DB_DBNAME = "scanlog.db3";
    private final String TB_DBNAME = "scan_log";
    private Context       context;
    /**
     * Shared writable handle used by every query, insert, update and delete, so openDatabase must
     * have run first; the constructor does this.
     */
    public SQLiteDatabase sqd;
    private MyDBHelper    myDBHelper;

    public ScanLogDBHelper(Context context) {
        this.context = context;
        openDatabase();
    }

    /**
     * 打开连接
     */
    public void openDatabase() {
        // 判断是否存在数据库,存在返回实例,不存在创建
        if (sqd == null) {
            // Version 2 is passed here. When the database file on the device has a lower version,
            // the helper runs onUpgrade.
            myDBHelper = new MyDBHelper(context, DB_DBNAME, 2);
            sqd = myDBHelper.getWritableDatabase();
        }
    }

    /**
     * 关闭连接
     */
    public void close() {
        myDBHelper.close();
    }

    /**
     * 继承SQLiteOpenHelper类,创建数据库
     */
    class MyDBHelper extends SQLiteOpenHelper {
        public MyDBHelper(Context context, String db_name, int version) {
            super(context, db_name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is an INTEGER primary key, so inserts that omit it get an id assigned by SQLite.
            db.execSQL("CREATE TABLE "
                    + TB_DBNAME
                    + "(_id INTEGER,type char(1),title char(100),content char(300),logo char(100),message char(500),PRIMARY KEY(_id))");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading discards all saved history rather than migrating it.
            String oldSql = "drop table if exists " + TB_DBNAME;
            db.execSQL(oldSql);
            onCreate(db);
        }
    };
    
    /**
     *   根据id删除扫描记录
     */
    public int delScanLogById(String id) {
        sqd.delete(TB_DBNAME, "_id = ?", new String[]
                { id });
        return 0;
    }

    /**
     *读取扫描历史记录
     */
    public Cursor queryScanLog() {
        String sql = "select * from scan_log order by _id desc";
        return query(sql);
    }
    /**
     *     读取扫描历史记录  分页
     */
    public Cursor queryScanLog(int begin, int pagerNumber) {
        Log.i("queryScanLog", "runing begin "+begin);
        // begin is the offset and pagerNumber the row count, in SQLite's LIMIT offset,count form.
        // For example, (40, 20) yields the 41st to 60th records, highest _id first.
        String sql = "select * from scan_log order by _id desc" + " limit "
                + begin + "," + pagerNumber;
        return query(sql);
    }
    /**
     * 读取类型为0的扫描历史记录
     */
    public Cursor queryScanLogZq() {
        String sql = "select * from scan_log where type='0'";
        return query(sql);
    }
    /**
     * 读取其他扫描历史纪录
     */
    public Cursor queryScanLogOther() {
        String sql = "select * from scan_log where type='1'";
        return query(sql);
    }

    /**
     *   插入扫描记录
     */
    public void insertScanLog(String[] value){
        // value must hold at least five entries in this order: type, title, content, logo,
        // message. _id is left for the database to fill.
        insert(TB_DBNAME, new String[]
                { "type","title", "content","logo" ,"message"}, new String[]
                { value[0], value[1], value[2], value[3],value[4] });
    }
    /**
     * 根据业务类型删除扫描记录
     */
    public void delLogByType(String[] type) {
        // type supplies the value bound to the single placeholder in the where clause.
        del(TB_DBNAME, "type=?", type);
    }

    /**
     * 删除全部扫描记录
     */
    public void delScanLog() {
        // A null where clause deletes every row in the table.
        del(TB_DBNAME, null, null);
    }

    public Cursor query(String sql) {
        Cursor cursor = sqd.rawQuery(sql, null);
        return cursor;
    }

    /**
     * 根据表名插入值！仅仅是参数不同而已
     */
    public void insert(String tablename, String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put(key, value);
        sqd.insert(tablename, null, cv);
    }

    public void insert(String tablename, String key[], String value[]) {
        ContentValues cv = new ContentValues();
        // Keys and values are paired by index, so value needs at least as many entries as key.
        for (int i = 0; i<key.length; i++) {
            cv.put(key[i], value[i]);
        }
        sqd.insert(tablename, null, cv);
    }
    /**
     * 根据表名更新值
     */
    public void update(String tablename, String key, String value,
            String where, String[] args) {

        ContentValues cv = new ContentValues();
        cv.put(key, value);
        sqd.update(tablename, cv, where, args);

    }

    public int del(String table, String where, String[] value) {
        // Returns the number of rows removed.
        return sqd.delete(table, where, value);
    }

}
