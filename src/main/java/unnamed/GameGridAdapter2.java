package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.search.GuildSearchFragment;
import com.rennonix.ga.model.game.Game;

/**
 * The game grids of the guild search's header: a tap does what the search page makes of a game.
 */
public class GameGridAdapter2 extends GameGridAdapter {

    public GameGridAdapter2(GuildSearchFragment fragment) {
        super(fragment);
    }

    @Override
    protected View.OnClickListener clickListenerOf(Game game) {
        return ((GuildSearchFragment) fragment).createGameClickListener(game);
    }
}
