/*
 * Base class for running SQLite work on a dedicated HandlerThread. The constructor only creates
 * the thread and the open helper. start must run before any request: it starts the thread, builds
 * the handler on its looper and opens the database. Execute, query and raw-query requests travel
 * as Messages to that handler, while the direct methods run on the caller's thread under a read
 * lock. Closing also goes through the handler, with a forced quit as a fallback.
 */
package com.rennonix.ga.base.db;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;

import com.rennonix.ga.base.db.operate.DBExecute;
import com.rennonix.ga.base.db.operate.DBQuery;
import com.rennonix.ga.base.db.operate.DBRawQuery;
import com.rennonix.ga.base.util.Log;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import junit.framework.Assert;

import unnamed.DBExecuteHandler;
import unnamed.DBOpenHelper;

public abstract class DBRunner {
    public static final String TAG = DBRunner.class.getSimpleName();

    public DBOpenHelper memberDBHelper;
    public SQLiteDatabase memberSQLiteDB;

    public boolean isReady = false;

    /**
     * Message codes for the handler; each send method tags its payload with one of these.
     */
    private static final int MSG_EXECUTE = 65553;
    private static final int MSG_QUERY = 65554;
    private static final int MSG_CLOSE_DB = 65556;
    private static final int MSG_RAW_QUERY = 65559;

    private DBExecuteHandler execHandler;
    private HandlerThread dbThread;

    /**
     * Guards the direct calls below; both take the read lock, so they can run concurrently with
     * each other.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public DBRunner(Context context, String threadName, String databaseName, int databaseVersion) {
        // The thread is created here but not started until start, so its looper does not exist
        // yet.
        dbThread = new HandlerThread(threadName);

        memberDBHelper = new DBOpenHelper(this, context, databaseName, databaseVersion);

        // Write-ahead logging needs API 16 or later; older devices keep the default journal mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	memberDBHelper.setWriteAheadLoggingEnabled(true);
        }
    }

    public abstract void onCreate();

    public abstract void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract void onOpen();
    
    /**
     * post a runnable to the thread of db
     */
    protected void post(Runnable runnable) {
        // Throws NullPointerException if start has not yet created the handler.
        execHandler.post(runnable);
    }
    
    public void execute(DBTask task) {
        // The task builds its own runnable from the current database handle; a null result means
        // nothing is posted.
        Runnable r = task.toExecute(memberSQLiteDB);
        if (r != null)
            execHandler.post(r);
    }

    /**
     * start runner in thread of this.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public synchronized void start(boolean readOnly) {
        // The thread must be running before getLooper, which blocks until the looper is prepared.
        dbThread.start();

        Log.i(TAG, "DBRunner start");

        isReady = true;
        execHandler = new DBExecuteHandler(DBRunner.this, dbThread.getLooper());

        if (readOnly) {
            memberSQLiteDB = this.memberDBHelper.getReadableDatabase();
        } else {
            memberSQLiteDB = this.memberDBHelper.getWritableDatabase();
        }
    }

    public void sendExec(DBExecute dbe) {
        // Fails with an AssertionFailedError when start has not been called.
        Assert.assertEquals(true, isReady);

        Message msg = execHandler.obtainMessage(MSG_EXECUTE, dbe);
        if (msg != null) {
            execHandler.sendMessage(msg);
        } else {
            Log.e(TAG, "fail to obtain execute-message.");
        }
    }

    public void sendQuery(DBQuery query) {
        Assert.assertEquals(true, isReady);

        Message msg = execHandler.obtainMessage(MSG_QUERY, query);
        if (msg != null) {
            execHandler.sendMessage(msg);
        } else {
            Log.e(TAG, "fail to obtain rawQuery-message.");
        }
    }

    public void sendRawQuery(DBRawQuery query) {
        Assert.assertEquals(true, isReady);

        Message msg = execHandler.obtainMessage(MSG_RAW_QUERY, query);
        if (msg != null) {
            execHandler.sendMessage(msg);
        } else {
            Log.e(TAG, "fail to obtain rawQuery-message.");
        }
    }

    public Cursor directlyRawQuery(String sql, String[] selectionArgs) {
        // The cursor is returned while the lock is held, and the finally block then releases it;
        // on SQLiteException the message is logged and null is returned.
        lock.readLock().lock();
        try {
            return memberSQLiteDB.rawQuery(sql, selectionArgs);
        } catch (SQLiteException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }

    public void directlyExecSQL(String sql) {
        lock.readLock().lock();
        try {
            memberSQLiteDB.execSQL(sql);
        } catch (SQLiteException e) {
            Log.e(TAG, e.getMessage());
        } finally {
            lock.readLock().unlock();
        }
    }

    public void close() {
        // The close request is queued behind any messages already sent to the handler.
        Message msg = execHandler.obtainMessage(MSG_CLOSE_DB);
        if (msg != null) {
            execHandler.sendMessage(msg);
        } else {
            // If no message can be obtained, the thread is stopped and the helper is closed right
            // here on the caller's thread.
            Log.w(TAG, "fail to obtain close-message,try force quit and close.");

            // post msg fail,try quit and close db.
            tryQuit();
            memberDBHelper.close();
            memberSQLiteDB = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public final void tryQuit() {
        // quitSafely, available from API 18, lets messages already due be handled before the
        // looper stops, while quit drops everything still queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        	dbThread.quitSafely();
        } else {
            dbThread.quit();
        }
    }
}
