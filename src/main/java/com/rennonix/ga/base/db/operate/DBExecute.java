package com.rennonix.ga.base.db.operate;

import android.database.sqlite.SQLiteDatabase;
import android.database.SQLException;

import com.rennonix.ga.base.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Write statements (values as bind arguments) sent to the database thread with
 * Database.execute; they run in one transaction, so either all of them apply or none.
 */
public class DBExecute {

    private static final String TAG = "DBExecute";

    private final List<String> sqls = new ArrayList<String>();
    private final List<Object[]> args = new ArrayList<Object[]>();

    public void pushExecSQL(String sql, Object[] bindArgs) {
        sqls.add(sql);
        args.add(bindArgs == null ? new Object[0] : bindArgs);
    }

    /** Runs the statements on the database thread; returns whether the transaction committed. */
    public boolean perform(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            for (int i = 0; i < sqls.size(); i++) {
                db.execSQL(sqls.get(i), args.get(i));
            }
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "execute failed, rolled back: %s", e.getMessage());
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
