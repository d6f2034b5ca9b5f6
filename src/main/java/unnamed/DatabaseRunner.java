package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rennonix.ga.base.db.DBRunner;
import com.rennonix.ga.base.db.Database;

/**
 * The DBRunner behind a Database: hands the open helper's create, upgrade and open calls on to
 * that Database.
 */
public class DatabaseRunner extends DBRunner {

    private final Database database;

    public DatabaseRunner(Database database, Context context, String threadName, String databaseName,
        int databaseVersion) {
        super(context, threadName, databaseName, databaseVersion);
        this.database = database;
    }

    @Override
    public void onCreate() {
        database.onCreate();
    }

    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        database.onUpdate(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen() {
        database.onOpen();
    }
}
