/*
 * Fills the game management list again when the user's guild's games change. It reads the list
 * from the guild game service and marks an empty list with a background colour.
 */
package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GameManageHomeFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.List;

/**
 * The guild's games changed: the management list shows them again.
 */
public class GuildGameInfoChangeHandler implements IGuildEvent.MyGuildGameInfoChangeEvent {

    private final GameManageHomeFragment fragment;

    public GuildGameInfoChangeHandler(GameManageHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildGameInfoChange() {
        // getMyGuildGameList returns null while the list is unread and starts a request. That
        // reply raises this event again, so nothing is done until then.
        List<Game> games = ServiceLocator.getGuildGameService().getMyGuildGameList();
        if (games != null && fragment.adapter != null) {
            fragment.adapter.setGames(games);
            // Background 0 removes it, so the colour shows only while the guild has no games.
            if (!games.isEmpty()) {
                fragment.listContainer.setBackgroundResource(0);
            } else {
                fragment.listContainer.setBackgroundResource(R.color.change_background);
            }
        }
    }
}
