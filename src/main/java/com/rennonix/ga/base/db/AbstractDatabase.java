package com.rennonix.ga.base.db;

import android.database.Cursor;

import com.rennonix.ga.base.db.operate.DBExecute;
import com.rennonix.ga.base.db.operate.DBQuery;
import com.rennonix.ga.base.db.operate.DBRawQuery;

/**
 * The operations every app database offers: queued work that runs on the database's own thread
 * (execute, query, rawQuery) and direct calls on the caller's thread.
 */
public abstract class AbstractDatabase {

    public abstract void open();

    public abstract String databaseName();

    public abstract int databaseVersion();

    public abstract void execute(DBTask task);

    public abstract void execute(DBExecute dbe);

    public abstract void query(DBQuery query);

    public abstract void rawQuery(DBRawQuery query);

    public abstract Cursor directlyRawQuery(String sql, String[] selectionArgs);

    public abstract void directlyExecSQL(String sql);

    public abstract void close();

    /** The table classes this database holds. */
    public abstract Class[] getTables();
}
