/*
 * Checks the Database base class through GuildDatabase, a subclass that lists no tables and
 * creates its one table in onCreate with directlyExecSQL. Each test opens a new instance in setUp
 * and closes it in tearDown. Writes are DBExecute batches passed to execute, which returns without
 * waiting. Reads go through DBRawQuery or DBQuery, whose callbacks run later on the database
 * thread, so each read waits on a CountDownLatch for at most 5 s. The first test shows that a read
 * queued after a write sees that write's rows. The second shows that one failing statement undoes
 * the whole batch.
 */
package com.rennonix.ga.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennonix.ga.base.db.operate.DBExecute;
import com.rennonix.ga.base.db.operate.DBQuery;
import com.rennonix.ga.base.db.operate.DBRawQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    /** A one-table database made the way the app's databases are: tables created in onCreate. */
    static class GuildDatabase extends Database {
        GuildDatabase() {
            // Version 1 is passed to the superclass, so onUpdate is never called here.
            super(RuntimeEnvironment.getApplication(), "guild_test.db", 1, false);
        }

        @Override
        public Class[] getTables() {
            // An empty array, so the table comes only from onCreate.
            return new Class[0];
        }

        @Override
        public void onCreate() {
            // The NOT NULL on name is the rule the rollback test breaks.
            directlyExecSQL("CREATE TABLE guild (id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
        }

        @Override
        public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onOpen() {
        }
    }

    private GuildDatabase database;

    @Before
    public void setUp() {
        database = new GuildDatabase();
        // open must run before any execute or query.
        database.open();
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Collects column 0 of each row the raw query returns. The latch is counted down only after
     * the cursor loop, so the list is complete when await returns. A timeout fails the test
     * instead of returning a partial list.
     */
    private List<String> rawNames(String sql, String... args) throws InterruptedException {
        final List<String> names = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        DBRawQuery query = new DBRawQuery();
        // Each arg is bound to a ? placeholder in order; with no args the query takes none.
        query.pushRawQuery(sql, args);
        query.setCallback(cursor -> {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
            done.countDown();
        });
        database.rawQuery(query);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return names;
    }

    @Test
    public void insertThenQueryOnTheDatabaseThread() throws Exception {
        DBExecute insert = new DBExecute();
        // The apostrophe is safe because the value is bound as an argument, not pasted into the
        // SQL text.
        insert.pushExecSQL("INSERT INTO guild (id, name) VALUES (?, ?)", new Object[] {1, "O'Brien guild"});
        insert.pushExecSQL("INSERT INTO guild (id, name) VALUES (?, ?)", new Object[] {2, "second"});
        database.execute(insert);

        // Queued after the insert on the same thread, so it sees both rows.
        assertEquals(List.of("O'Brien guild"), rawNames("SELECT name FROM guild WHERE id = ?", "1"));

        final List<String> ordered = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // Table, columns, selection, selection arguments and order, in the order
        // SQLiteDatabase.query uses. "id DESC" returns id 2 before id 1.
        DBQuery query = new DBQuery("guild", new String[] {"name"}, "id > ?", new String[] {"0"}, "id DESC");
        query.setCallback(cursor -> {
            while (cursor.moveToNext()) {
                ordered.add(cursor.getString(0));
            }
            done.countDown();
        });
        database.query(query);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("second", "O'Brien guild"), ordered);

        // directlyRawQuery runs on the calling thread and returns a cursor that the caller must
        // close.
        Cursor direct = database.directlyRawQuery("SELECT COUNT(*) FROM guild", null);
        direct.moveToFirst();
        assertEquals(2, direct.getInt(0));
        direct.close();
    }

    @Test
    public void failingStatementRollsBackTheWholeExecute() throws Exception {
        DBExecute insert = new DBExecute();
        insert.pushExecSQL("INSERT INTO guild (id, name) VALUES (?, ?)", new Object[] {1, "kept?"});
        // The null name breaks NOT NULL, so the second statement fails.
        insert.pushExecSQL("INSERT INTO guild (id, name) VALUES (?, ?)", new Object[] {2, null});
        database.execute(insert);

        // Even id 1, which was valid on its own, is absent, so the whole batch was rolled back.
        // The query takes no args, so the varargs array is empty.
        assertEquals(List.of(), rawNames("SELECT name FROM guild"));
    }
}
