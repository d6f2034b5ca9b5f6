package com.rennonix.ga.base.db.operate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.rennonix.ga.base.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One or more raw SQL queries (values as bind arguments) sent to the database thread with
 * Database.rawQuery; each result reaches the callback in push order.
 */
public class DBRawQuery {

    private static final String TAG = "DBRawQuery";

    private final List<String> sqls = new ArrayList<String>();
    private final List<String[]> args = new ArrayList<String[]>();
    private DBQueryCallback callback;

    public void pushRawQuery(String sql, String[] selectionArgs) {
        sqls.add(sql);
        args.add(selectionArgs);
    }

    public void setCallback(DBQueryCallback callback) {
        this.callback = callback;
    }

    /** Runs the queries on the database thread. */
    public void perform(SQLiteDatabase db) {
        for (int i = 0; i < sqls.size(); i++) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sqls.get(i), args.get(i));
            } catch (SQLiteException e) {
                Log.e(TAG, "raw query failed: %s", e.getMessage());
            }
            try {
                if (callback != null) {
                    callback.onQueryResult(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
