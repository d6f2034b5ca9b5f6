package com.rennonix.ga.base.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A piece of database work that builds its runnable against the current database handle;
 * DBRunner.execute posts that runnable to the database thread (a null runnable posts nothing).
 */
public interface DBTask {

    Runnable toExecute(SQLiteDatabase db);
}
