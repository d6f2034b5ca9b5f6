package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.rennonix.ga.base.db.operate.DBQueryCallback;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.List;

/**
 * The rows of a guild query: read on the database thread by the helper, handed to the callback on
 * the main thread.
 */
public class DbQueryResultHandler implements DBQueryCallback {

    private final GuildDbHelper helper;
    private final GuildQueryCallback callback;

    public DbQueryResultHandler(GuildDbHelper helper, GuildQueryCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onQueryResult(Cursor cursor) {
        final List<GuildBaseInfo> guilds = helper.read(cursor);
        new Handler(Looper.getMainLooper()).post(() -> callback.onGuilds(guilds));
    }
}
