package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.guild.search.GuildSearchFragment;
import com.rennonix.ga.model.game.Game;

/**
 * A game tapped in a list: the search page searches the guilds that play it.
 */
public class GameItemClickListener implements AdapterView.OnItemClickListener {

    private final Object host;

    public GameItemClickListener(GuildSearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Game)) {
            return;
        }
        Game game = (Game) item;
        if (host instanceof GuildSearchFragment) {
            GuildPages.openSearchByGame(((GuildSearchFragment) host).getActivity(), game.gameID, game.gameName);
        }
    }
}
