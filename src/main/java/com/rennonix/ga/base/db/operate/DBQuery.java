/*
 * perform runs one query and passes the cursor to the callback, then closes it even when the
 * callback throws.
 */
package com.rennonix.ga.base.db.operate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.rennonix.ga.base.util.Log;

/**
 * A table query (SQLiteDatabase.query form, values as selection arguments) sent to the database
 * thread with Database.query; the result reaches the callback there.
 */
public class DBQuery {

    private static final String TAG = "DBQuery";

    private final String table;
    private final String[] columns;
    private final String selection;
    private final String[] selectionArgs;
    private final String orderBy;
    private DBQueryCallback callback;

    public DBQuery(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        this.table = table;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.orderBy = orderBy;
    }

    public void setCallback(DBQueryCallback callback) {
        this.callback = callback;
    }

    /** Runs the query on the database thread. */
    public void perform(SQLiteDatabase db) {
        // Starting at null lets a query that threw SQLiteException reach the callback as null
        // instead of being skipped; any other exception from query passes up, and the callback is
        // not called.
        Cursor cursor = null;
        try {
            // Grouping and having are passed as null, so this query never groups rows.
            cursor = db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (SQLiteException e) {
            Log.e(TAG, "query on %s failed: %s", table, e.getMessage());
        }
        try {
            // With no callback set, the query still runs and its cursor is closed unread.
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
