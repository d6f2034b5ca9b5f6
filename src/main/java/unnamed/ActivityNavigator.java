package unnamed;

import android.app.Activity;

/**
 * Opens a game's page from the discovery lists: the game's guilds (the game page this app has),
 * and the key under which a list remembers where the user came from.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void navigateToGameDetail(Activity activity, int gameId, NavigationExtra extra) {
        IntentRouter.toGameGuildList(activity, gameId, "");
    }

    public static String getGameKey(int gameId) {
        return "game_" + gameId;
    }

    /** Where a game page was opened from. */
    public static class NavigationExtra {
    }
}
