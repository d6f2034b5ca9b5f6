/*
 * Runs when the request for games that guilds play returns. It wraps each game from the game
 * manager in a SearchGameItem, builds a GuildGameAdapter and sets it on the fragment's recycler
 * view. Results are dropped on a nonzero code or when the layout manager is no longer a grid.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.rennonix.ga.client.home.game.GameSearchMainFragment;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * The games guilds play came: the game search's grid shows them, unless a search has replaced the
 * grid by its results meanwhile.
 */
public class GuildPlayCallback extends ShareCallback {

    private final GameSearchMainFragment fragment;

    public GuildPlayCallback(Object owner, GameSearchMainFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // A layout manager other than a grid means the recycler is showing something else, and
        // setting the game adapter would replace it.
        if (code != 0 || !(GameSearchMainFragment.getLayoutManager(fragment) instanceof GridLayoutManager)) {
            return;
        }
        List<SearchGameItem> items = new ArrayList<>();
        // The games are read from the game manager's list, not from the callback's data.
        for (Game game : ServiceLocator.getGameManager().getSearchGuildPlayingGameList()) {
            items.add(new SearchGameItem(game));
        }
        GuildGameAdapter adapter = new GuildGameAdapter(fragment.getActivity(), items);
        fragment.emptyView.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        GameSearchMainFragment.getRecyclerView(fragment).setAdapter(adapter);
    }
}
