package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.search.GuildSearchFragment;
import com.rennonix.ga.model.game.Game;

/**
 * A game in the search page's header: searches the guilds that play it.
 */
public class GameClickListener implements View.OnClickListener {

    private final GuildSearchFragment fragment;
    private final Game game;

    public GameClickListener(GuildSearchFragment fragment, Game game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        GuildPages.openSearchByGame(fragment.getActivity(), game.gameID, game.gameName);
    }
}
