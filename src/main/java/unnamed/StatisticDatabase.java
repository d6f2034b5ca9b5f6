/*
 * Implements the statistics storage on top of Database by queueing every operation through
 * execute() as a DBTask. Writes go through write(), one transaction per batch, and report 0 or -1
 * to an optional callback. Reads go through read(), which queues a query and blocks its caller on
 * a latch until the rows are in or READ_TIMEOUT_MS passes. A handshake between onOpen and
 * addDbOpenListener, under the listener list's lock, lets callers wait for the database to open
 * before using it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.rennonix.ga.base.db.DBTask;
import com.rennonix.ga.base.db.Database;
import com.rennonix.ga.base.util.Log;
import com.tt.mobile.statistic.storage.IStatisticStorage;
import com.tt.mobile.statistic.storage.OnDbOpenEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The statistics' storage: a Database with the tables "events" (id, name, type, content) and
 * "params" (id, event_id, name, value, count, time). Every read and write runs on the database's
 * own thread in the order it was asked for; reads wait for their answer, so they are for the
 * statistics thread, not the main thread. Inserts return the number of rows handed to the
 * database, and their callback gets 0 once they are written (-1 on an error).
 */
public class StatisticDatabase extends Database implements IStatisticStorage {

    private static final String TAG = "StatisticDatabase";
    public static final String DB_NAME = "tt_statistic.db";
    public static final String TABLE_EVENTS = "events";
    /**
     * Same text as StatisticDataManager.TABLE_PARAMS, which that class passes to deleteTable;
     * deleteTable refuses any name that matches neither constant.
     */
    public static final String TABLE_PARAMS = "params";
    /**
     * How long read() waits for its query before it gives up and returns an empty list.
     */
    private static final long READ_TIMEOUT_MS = 10000L;

    /**
     * Also the monitor for the open handshake: opened is only read or set while holding this
     * list's lock.
     */
    private final List<OnDbOpenEventListener> openListeners = new CopyOnWriteArrayList<>();
    private volatile boolean opened;

    public StatisticDatabase(Context context) {
        super(context, DB_NAME, 1, false);
    }

    @Override
    public Class[] getTables() {
        return new Class[] {EventRecord.class, StatisticParam.class};
    }

    @Override
    public void onCreate() {
        // AUTOINCREMENT keeps ids rising and never reuses them, so ORDER BY id in the reads gives
        // insertion order, oldest first.
        directlyExecSQL("CREATE TABLE " + TABLE_EVENTS
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type INTEGER, content TEXT)");
        // Columns match the StatisticParam fields that insertParams writes and getPendingParams
        // reads back by index.
        directlyExecSQL("CREATE TABLE " + TABLE_PARAMS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " event_id INTEGER, name TEXT, value INTEGER, count INTEGER, time INTEGER)");
    }

    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen() {
        List<OnDbOpenEventListener> listeners;
        // The flag is set and the list copied under one lock, so a listener added at the same
        // moment either lands in this copy or sees opened already true, never neither and never
        // both. The listeners then run outside the lock.
        synchronized (openListeners) {
            opened = true;
            listeners = new ArrayList<>(openListeners);
        }
        for (OnDbOpenEventListener listener : listeners) {
            listener.onDbOpen();
        }
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    /** A listener added after the database opened is told at once. */
    @Override
    public void addDbOpenListener(OnDbOpenEventListener listener) {
        boolean openNow;
        synchronized (openListeners) {
            openListeners.add(listener);
            openNow = opened;
        }
        // The listener is still kept in the list, so a later onOpen would call it again.
        if (openNow) {
            listener.onDbOpen();
        }
    }

    @Override
    public int insertEvent(final String name, final EventRecord record, final int type, final StatisticCallback callback) {
        final List<ContentValues> rows = new ArrayList<>();
        // Only record.content is stored; name and type come from the arguments. The method returns
        // 1 at once, before the write has run.
        rows.add(eventRow(name, type, record.content));
        write(TABLE_EVENTS, rows, callback);
        return 1;
    }

    @Override
    public int insertParams(final List<StatisticParam> params, final StatisticCallback callback) {
        // An empty list still queues a write: an empty transaction whose callback gets 0, and the
        // method returns 0.
        List<ContentValues> rows = new ArrayList<>();
        for (StatisticParam param : params) {
            ContentValues row = new ContentValues();
            row.put("event_id", param.eventId);
            row.put("name", param.name);
            row.put("value", param.value);
            row.put("count", param.count);
            row.put("time", param.time);
            rows.add(row);
        }
        write(TABLE_PARAMS, rows, callback);
        return rows.size();
    }

    @Override
    public int insertEvents(final List<StatisticEvent> events, final StatisticCallback callback) {
        List<ContentValues> rows = new ArrayList<>();
        for (StatisticEvent event : events) {
            // Each event is stored as its full toJson text, which getPendingEvents parses back
            // with fromJson.
            rows.add(eventRow(event.eventId, event.type, event.toJson().toString()));
        }
        write(TABLE_EVENTS, rows, callback);
        return rows.size();
    }

    @Override
    public EventRecord[] getEventsByLimit(final int limit) {
        // Oldest rows first, at most limit of them; StatisticDataManager asks for UPLOAD_LIMIT,
        // i.e. 50.
        List<EventRecord> records = read("SELECT id, name, type, content FROM " + TABLE_EVENTS
                + " ORDER BY id LIMIT ?", new String[] {String.valueOf(limit)}, new RowReader<EventRecord>() {
                    @Override
                    public EventRecord read(Cursor c) {
                        // Indices follow the SELECT order; id is read as a string, the form
                        // deleteEvents takes.
                        return new EventRecord(c.getString(0), c.getString(1), c.getInt(2), c.getString(3));
                    }
                });
        return records.toArray(new EventRecord[0]);
    }

    /** The stored events that are single events (not collected params), oldest first. */
    @Override
    public List<StatisticEvent> getPendingEvents() {
        // Rows of type TYPE_PARAMS, the single event that StatisticDataManager.upload builds from
        // collected params, are left out.
        return read("SELECT content FROM " + TABLE_EVENTS + " WHERE type <> ? ORDER BY id",
                new String[] {String.valueOf(StatisticParam.TYPE_PARAMS)}, new RowReader<StatisticEvent>() {
                    @Override
                    public StatisticEvent read(Cursor c) {
                        try {
                            // A row whose JSON does not parse is reported and read as null, and
                            // read() drops nulls, so one bad row does not stop the rest.
                            return StatisticEvent.fromJson(new JSONObject(c.getString(0)));
                        } catch (JSONException e) {
                            ExceptionReporter.report(e);
                            return null;
                        }
                    }
                });
    }

    @Override
    public List<StatisticParam> getPendingParams() {
        return read("SELECT event_id, name, value, count, time FROM " + TABLE_PARAMS + " ORDER BY id", null,
                new RowReader<StatisticParam>() {
                    @Override
                    public StatisticParam read(Cursor c) {
                        // Indices follow the SELECT order: event_id, name, value, count, time.
                        return new StatisticParam(c.getInt(0), c.getString(1), c.getLong(2), c.getInt(3), c.getLong(4));
                    }
                });
    }

    @Override
    public void deleteEvents(final String[] ids) {
        // No transaction: each delete commits on its own, and an id that is already gone deletes
        // nothing. The method returns before any row is deleted.
        execute(new DBTask() {
            @Override
            public Runnable toExecute(final SQLiteDatabase db) {
                return new Runnable() {
                    @Override
                    public void run() {
                        for (String id : ids) {
                            db.delete(TABLE_EVENTS, "id = ?", new String[] {id});
                        }
                    }
                };
            }
        });
    }

    /** Empties one of the statistics' own tables; any other name is refused. */
    @Override
    public void deleteTable(final String tableName) {
        // Only the two constants get through, so db.delete never sees any other table name.
        if (!TABLE_EVENTS.equals(tableName) && !TABLE_PARAMS.equals(tableName)) {
            Log.w(TAG, "no table %s", tableName);
            return;
        }
        execute(new DBTask() {
            @Override
            public Runnable toExecute(final SQLiteDatabase db) {
                return new Runnable() {
                    @Override
                    public void run() {
                        // A null where clause deletes every row, but AUTOINCREMENT ids keep
                        // counting from where they were.
                        db.delete(tableName, null, null);
                    }
                };
            }
        });
    }

    private static ContentValues eventRow(String name, int type, String content) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("type", type);
        row.put("content", content);
        return row;
    }

    private void write(final String table, final List<ContentValues> rows, final StatisticCallback callback) {
        execute(new DBTask() {
            @Override
            public Runnable toExecute(final SQLiteDatabase db) {
                return new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = true;
                        // One transaction per batch: a thrown SQLiteException skips
                        // setTransactionSuccessful, so endTransaction rolls back every row of the
                        // batch.
                        db.beginTransaction();
                        try {
                            for (ContentValues row : rows) {
                                // insert returns -1 for a failed row without throwing, so ok turns
                                // false while the loop goes on and the other rows still commit.
                                // For example, three rows with the second failing leave two rows
                                // stored and deliver -1.
                                ok &= db.insert(table, null, row) != -1;
                            }
                            db.setTransactionSuccessful();
                        } catch (SQLiteException e) {
                            ok = false;
                            Log.e(TAG, "insert into %s failed: %s", table, e.getMessage());
                        } finally {
                            db.endTransaction();
                        }
                        // Runs on the database thread after the transaction has ended; deliver
                        // ignores any result after the first.
                        if (callback != null) {
                            callback.deliver(ok ? 0 : -1);
                        }
                    }
                };
            }
        });
    }

    /**
     * Maps the cursor's current row to a value; a null return skips that row.
     */
    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    private <T> List<T> read(final String sql, final String[] args, final RowReader<T> reader) {
        final List<T> rows = new ArrayList<>();
        // Counted down in finally, so an exception in the query or the reader still releases the
        // waiting caller.
        final CountDownLatch done = new CountDownLatch(1);
        execute(new DBTask() {
            @Override
            public Runnable toExecute(final SQLiteDatabase db) {
                return new Runnable() {
                    @Override
                    public void run() {
                        Cursor cursor = null;
                        try {
                            cursor = db.rawQuery(sql, args);
                            while (cursor.moveToNext()) {
                                T row = reader.read(cursor);
                                if (row != null) {
                                    rows.add(row);
                                }
                            }
                        } catch (SQLiteException e) {
                            // Rows read before the error stay in the list, so the caller gets a
                            // partial result.
                            Log.e(TAG, "read failed: %s", e.getMessage());
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            done.countDown();
                        }
                    }
                };
            }
        });
        try {
            // On a timeout the task may still be adding rows, so a fresh empty list is returned
            // instead of the shared one.
            if (done.await(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                return rows;
            }
            Log.w(TAG, "read timed out: %s", sql);
        } catch (InterruptedException e) {
            // The interrupt status is restored, and the caller gets an empty list, the same as on
            // a timeout.
            Thread.currentThread().interrupt();
        }
        return new ArrayList<>();
    }
}
