package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennonix.ga.base.db.DBRunner;

/**
 * The SQLiteOpenHelper of a DBRunner. Before each create, upgrade and open call it hands the
 * database to the runner (memberSQLiteDB), so the runner's direct calls work inside them.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private final DBRunner runner;

    public DBOpenHelper(DBRunner runner, Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
        this.runner = runner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        runner.memberSQLiteDB = db;
        runner.onCreate();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        runner.memberSQLiteDB = db;
        runner.onUpdate(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        runner.memberSQLiteDB = db;
        runner.onOpen();
    }
}
