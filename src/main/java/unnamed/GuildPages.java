/*
 * Static helpers that build an explicit Intent for each guild screen, attach the extras that
 * screen reads, and pass it to start. Extra keys that several screens read are shared constants.
 * Two screens are named by class-name string instead of a class reference. Every opener goes
 * through start, so callers can pass any Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rennonix.ga.client.guild.GuildApplyActivity;
import com.rennonix.ga.client.guild.GuildHomeActivity;
import com.rennonix.ga.client.guild.GuildRevisionNoticeActivity;
import com.rennonix.ga.client.guild.GuildStarLevelActivity;
import com.rennonix.ga.client.guild.info.GuildInfoDetailActivity;
import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity;
import com.rennonix.ga.client.guild.notice.GuildNoticeDetailActivity;
import com.rennonix.ga.client.guild.search.GuildSearchActivity;
import com.rennonix.ga.model.guild.GuildNoticeInfo;

/**
 * Opens the guild's pages with the extras each reads.
 */
public final class GuildPages {

    /**
     * Key for the guild id; openGuildHome and openGuildInfo store a long but openStarLevel stores
     * an int, so each reading screen must use the matching getter.
     */
    public static final String EXTRA_GUILD_ID = "com.rennonix.ga.extra.guildID";
    public static final String EXTRA_SEARCH_TYPE = "com.rennonix.ga.extra.searchGuildType";

    private GuildPages() {
    }

    /**
     * A Context that is not an Activity, such as the application context, has no task to start
     * into, so Android requires FLAG_ACTIVITY_NEW_TASK there or startActivity throws.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The guild search: 2 by name or id, 4 by display id, 10 by game, 11 the biggest guilds. */
    public static void openSearch(Context context, int searchType) {
        start(context, new Intent(context, GuildSearchActivity.class).putExtra(EXTRA_SEARCH_TYPE, searchType));
    }

    /** Guilds that play a game (search type 3). */
    public static void openSearchByGame(Context context, int gameId, String gameName) {
        // The game id is stored as a String rather than an int, next to the game's name.
        start(context, new Intent(context, GuildSearchActivity.class).putExtra(EXTRA_SEARCH_TYPE, 3)
                .putExtra("com.rennonix.ga.extra.searchGuildByGameId", String.valueOf(gameId))
                .putExtra("com.rennonix.ga.extra.searchGuildByGameName", gameName));
    }

    public static void openApplyList(Context context) {
        start(context, new Intent(context, GuildApplyActivity.class));
    }

    public static void openGuildHome(Context context, long guildId) {
        start(context, new Intent(context, GuildHomeActivity.class).putExtra(EXTRA_GUILD_ID, guildId));
    }

    public static void openGuildInfo(Context context, long guildId) {
        start(context, new Intent(context, GuildInfoDetailActivity.class).putExtra(EXTRA_GUILD_ID, guildId));
    }

    public static void openStarLevel(Context context, int guildId) {
        start(context, new Intent(context, GuildStarLevelActivity.class).putExtra(EXTRA_GUILD_ID, guildId));
    }

    public static void openTribeNotices(Context context) {
        start(context, new Intent(context, GuildRevisionNoticeActivity.class));
    }

    public static void openNoticeDetail(Context context, GuildNoticeInfo notice) {
        // The notice goes in under the detail activity's own key constant, so both sides read and
        // write the same name.
        start(context, new Intent(context, GuildNoticeDetailActivity.class).putExtra(GuildNoticeDetailActivity.noticeInfoKey, notice));
    }

    public static void openInvite(Context context) {
        start(context, new Intent(context, InviteJoinGuildActivity.class));
    }

    /** The guild's games; gameId -1 lists them all, another id shows that game. */
    public static void openGameList(Context context, int gameId, String gameName, String gameUrl) {
        // This activity is named by string through setClassName, so a wrong name only fails when
        // the activity is started; all three extras are stored even when null.
        start(context, new Intent().setClassName(context, "com.rennonix.ga.client.guild.game.GuildGameListActivity").putExtra("GAME_ID", gameId)
                .putExtra("GAME_NAME", gameName).putExtra("GAME_URL", gameUrl));
    }

    /** The broadcasts of a guild's or a group's account. */
    public static void openBroadcasts(Context context, String account) {
        // GUILDBROADCAST is always 0 from this opener; the account chooses whose broadcasts are
        // shown.
        start(context, new Intent().setClassName(context, "com.rennonix.ga.client.guild.broadcast.GuildBroadcastActivity").putExtra("GUILDBROADCAST", 0).putExtra("account", account));
    }
}
