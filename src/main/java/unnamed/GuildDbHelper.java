/*
 * Caches guild basics in the SQLite table guild_cache inside guild.db, reached through a shared
 * GuildDatabase that is opened on first use. save writes each guild with INSERT OR REPLACE keyed
 * on guild_id. getQuerySql gives the query ordered by member_count descending, and execute runs a
 * raw query on the database. read turns a cursor over that query's columns into GuildBaseInfo
 * objects.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennonix.ga.base.db.Database;
import com.rennonix.ga.base.db.operate.DBExecute;
import com.rennonix.ga.base.db.operate.DBRawQuery;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The guilds the user has come across (in searches, lists and guild pages), kept in the app's
 * guild database ("guild.db", table guild_cache) so they can be listed later, biggest first.
 */
public class GuildDbHelper {

    /**
     * The table name is shared by the CREATE statement, the query and the inserts.
     */
    static final String TABLE = "guild_cache";

    /** The guild database, opened on first use. */
    static class GuildDatabase extends Database {
        GuildDatabase(Context context) {
            // Opens guild.db at schema version 1.
            super(context, "guild.db", 1, false);
        }

        @Override
        public Class[] getTables() {
            return new Class[]{GuildBaseInfo.class};
        }

        @Override
        public void onCreate() {
            // Declaring guild_id as INTEGER PRIMARY KEY makes it the row key, so the INSERT OR
            // REPLACE in save overwrites the earlier row of the same guild.
            directlyExecSQL("CREATE TABLE " + TABLE + " (guild_id INTEGER PRIMARY KEY, name TEXT, display_id INTEGER,"
                    + " account TEXT, member_count INTEGER)");
        }

        @Override
        public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onOpen() {
        }
    }

    private static GuildDatabase database;

    /**
     * synchronized keeps two threads from opening two databases on first use. The context comes
     * from ResourceHelper's context holder.
     */
    static synchronized GuildDatabase database() {
        if (database == null) {
            database = new GuildDatabase(ResourceHelper.getContextHolder().get());
            database.open();
        }
        return database;
    }

    /** The guilds kept, biggest first. */
    public static String getQuerySql() {
        return "SELECT guild_id, name, display_id, account, member_count FROM " + TABLE + " ORDER BY member_count DESC";
    }

    public static void execute(DBRawQuery query) {
        database().rawQuery(query);
    }

    /** Keeps the guilds (replacing what was kept of them). */
    public static void save(List<? extends GuildBaseInfo> guilds) {
        // A null or empty list writes nothing. So does a missing context holder, which database()
        // would need on first use.
        if (guilds == null || guilds.isEmpty() || ResourceHelper.getContextHolder() == null) {
            return;
        }
        // All the inserts are pushed into one DBExecute and run by a single execute call.
        DBExecute execute = new DBExecute();
        for (GuildBaseInfo guild : guilds) {
            execute.pushExecSQL("INSERT OR REPLACE INTO " + TABLE + " (guild_id, name, display_id, account, member_count)"
                    + " VALUES (?, ?, ?, ?, ?)", new Object[]{guild.guildId, guild.guildName, guild.guildDisplayId,
                    guild.account, guild.memberCount});
        }
        database().execute(execute);
    }

    /** The guilds of a cursor of getQuerySql's columns. */
    public List<GuildBaseInfo> read(Cursor cursor) {
        List<GuildBaseInfo> list = new ArrayList<>();
        // A null cursor gives an empty list. Column positions 0 to 4 follow the SELECT order of
        // getQuerySql, so the two must change together.
        while (cursor != null && cursor.moveToNext()) {
            GuildBaseInfo guild = new GuildBaseInfo();
            guild.guildId = cursor.getLong(0);
            guild.guildName = cursor.getString(1);
            guild.guildDisplayId = cursor.getLong(2);
            guild.account = cursor.getString(3);
            guild.memberCount = cursor.getInt(4);
            list.add(guild);
        }
        return list;
    }
}
