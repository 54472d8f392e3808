/*
 * Stores scan history in a SQLite table inside history.db. getInstance keeps one helper per MyApp
 * context and rebuilds it when the application object changes. add, delByID and delAll write first
 * and then post the change event. Every read goes through search, which orders rows by sortNum and
 * then by id.
 */
package com.alvenor.mlquickscan.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvenor.mlquickscan.AD.MyApp;
import com.alvenor.mlquickscan.Bean.ChangDataBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan history table: one row per historyID, newest sortNum first. Every change posts a
 * ChangDataBean so that the screens showing the list refresh it.
 */
public class HistoryBeanSqlUtil {

    /**
     * Table name shared by the CREATE statement and every query, insert and delete.
     */
    private static final String TABLE = "history";
    /**
     * Cached instance, swapped by getInstance whenever MyApp.getContext() returns a different
     * object.
     */
    private static HistoryBeanSqlUtil sInstance;
    private final Context mContext;
    private final SQLiteOpenHelper mHelper;

    private HistoryBeanSqlUtil(Context context) {
        mContext = context;
        // Schema version 1. onCreate runs only when history.db does not exist yet.
        mHelper = new SQLiteOpenHelper(context, "history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE constraint on historyID is what makes CONFLICT_REPLACE in add
                // overwrite an existing record instead of adding a duplicate row.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, historyID TEXT UNIQUE,"
                        + " type TEXT, detail TEXT, result TEXT, time TEXT, sortNum INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The store of the running application (a host that starts a new application gets a new one).
     */
    public static synchronized HistoryBeanSqlUtil getInstance() {
        // This compares references: a new MyApp object, as each Robolectric test creates, forces a
        // fresh helper even though the database name stays the same.
        if (sInstance == null || sInstance.mContext != MyApp.getContext()) {
            if (sInstance != null) {
                // Closes the old helper's connection before it is dropped, so it does not stay
                // open.
                sInstance.mHelper.close();
            }
            sInstance = new HistoryBeanSqlUtil(MyApp.getContext());
        }
        return sInstance;
    }

    /**
     * Adds the record; a record with a historyID already stored replaces that row.
     */
    public void add(HistoryBean bean) {
        ContentValues values = new ContentValues();
        // id is left out, so AUTOINCREMENT gives every insert, replacements included, a new higher
        // id.
        values.put("historyID", bean.historyID);
        values.put("type", bean.type);
        values.put("detail", bean.detail);
        values.put("result", bean.result);
        values.put("time", bean.time);
        values.put("sortNum", bean.sortNum);
        // On a historyID clash, SQLite deletes the old row and inserts this one. For example,
        // adding "a" again with sortNum 2 removes "a"/sortNum 0 and stores "a"/sortNum 2 under a
        // new id.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The event is posted only after the insert call returns, so listeners that query again
        // see the new row.
        EventBus.getDefault().post(new ChangDataBean());
    }

    public List<HistoryBean> searchAll() {
        return search(null, null);
    }

    public HistoryBean searchByID(String historyID) {
        // Because historyID is UNIQUE, the list holds at most one row.
        List<HistoryBean> list = search("historyID = ?", new String[]{historyID});
        return list.isEmpty() ? null : list.get(0);
    }

    public void delByID(String historyID) {
        // If no row matches, nothing is deleted, but the change event is still posted.
        mHelper.getWritableDatabase().delete(TABLE, "historyID = ?", new String[]{historyID});
        EventBus.getDefault().post(new ChangDataBean());
    }

    public void delAll() {
        // A null where-clause deletes every row; the AUTOINCREMENT counter is kept, so later ids
        // keep rising.
        mHelper.getWritableDatabase().delete(TABLE, null, null);
        EventBus.getDefault().post(new ChangDataBean());
    }

    private List<HistoryBean> search(String selection, String[] args) {
        List<HistoryBean> list = new ArrayList<>();
        // A replaced row gets a new id, so among equal sortNums the latest comes first.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "sortNum DESC, id DESC");
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws if a column is missing, instead of reading the wrong
            // index.
            list.add(new HistoryBean(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("historyID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("type")),
                    cursor.getString(cursor.getColumnIndexOrThrow("detail")),
                    cursor.getString(cursor.getColumnIndexOrThrow("result")),
                    cursor.getString(cursor.getColumnIndexOrThrow("time")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("sortNum"))));
        }
        // The cursor is closed only after all rows are copied into beans; the returned list does
        // not depend on it.
        cursor.close();
        return list;
    }
}
