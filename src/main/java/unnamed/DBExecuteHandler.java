/*
 * Runs database work on the looper the runner supplies. Each message carries an operation object
 * in obj, and the handler performs it against the runner's current SQLiteDatabase. A close message
 * shuts the helper and clears that shared database field, after which later work messages are
 * logged and dropped.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rennonix.ga.base.db.DBRunner;
import com.rennonix.ga.base.db.operate.DBExecute;
import com.rennonix.ga.base.db.operate.DBQuery;
import com.rennonix.ga.base.db.operate.DBRawQuery;
import com.rennonix.ga.base.util.Log;

/**
 * Runs the messages DBRunner sends on the database thread; the what-codes are DBRunner's.
 */
public class DBExecuteHandler extends Handler {

    private static final int MSG_EXECUTE = 65553;
    private static final int MSG_QUERY = 65554;
    private static final int MSG_CLOSE_DB = 65556;
    private static final int MSG_RAW_QUERY = 65559;

    private final DBRunner runner;

    public DBExecuteHandler(DBRunner runner, Looper looper) {
        super(looper);
        this.runner = runner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Close is checked before the database is read, so it runs even when no database is open;
        // setting memberSQLiteDB to null afterwards is what makes queued messages drop below.
        if (msg.what == MSG_CLOSE_DB) {
            runner.tryQuit();
            runner.memberDBHelper.close();
            runner.memberSQLiteDB = null;
            return;
        }
        SQLiteDatabase db = runner.memberSQLiteDB;
        if (db == null) {
            Log.w(DBRunner.TAG, "database closed, drop message %d", msg.what);
            return;
        }
        switch (msg.what) {
            case MSG_EXECUTE:
                ((DBExecute) msg.obj).perform(db);
                break;
            case MSG_QUERY:
                ((DBQuery) msg.obj).perform(db);
                break;
            case MSG_RAW_QUERY:
                ((DBRawQuery) msg.obj).perform(db);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
