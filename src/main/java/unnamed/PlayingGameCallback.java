/*
 * Handles the reply to a guild playing-games request for either of two guild fragments. On code 0
 * it reads the list from GameService and stores it on the host, then has that host redraw its game
 * grids. A nonzero code leaves both screens as they were.
 */
package unnamed;

import com.rennonix.ga.client.guild.GuildSearchMainFragment;
import com.rennonix.ga.client.guild.search.GuildSearchFragment;

/**
 * The games guilds play arrived: the guild page's or the search page's game grids show them.
 */
public class PlayingGameCallback extends ShareCallback {

    private final Object host;

    public PlayingGameCallback(Object owner, GuildSearchMainFragment fragment) {
        super(owner);
        this.host = fragment;
    }

    public PlayingGameCallback(Object owner, GuildSearchFragment fragment) {
        super(owner);
        this.host = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            return;
        }
        GameService games = ServiceLocator.getService(GameService.class);
        // The search fragment is updated only while its rootView exists, so a result that arrives
        // before or after its view exists is dropped.
        if (host instanceof GuildSearchMainFragment) {
            ((GuildSearchMainFragment) host).playingGames = games.getGuildPlayingGame();
            GuildSearchMainFragment.refreshGameGrids((GuildSearchMainFragment) host);
        } else if (host instanceof GuildSearchFragment && ((GuildSearchFragment) host).rootView != null) {
            ((GuildSearchFragment) host).gameResults = games.getGuildPlayingGame();
            GuildSearchFragment.refreshGameListsOf((GuildSearchFragment) host);
        }
    }
}
