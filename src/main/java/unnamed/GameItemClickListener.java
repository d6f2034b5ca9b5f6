package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.chatting.av.room.GameTabFragment;

/**
 * A game tapped on a page of the team voice room's games starts the game (after the notice, if
 * that is on).
 */
public class GameItemClickListener implements AdapterView.OnItemClickListener {

    private final GameTabFragment fragment;

    public GameItemClickListener(GameTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameGridAdapter games = (GameGridAdapter) parent.getAdapter();
        GameTabFragment.onEntryClicked(fragment, games.items.get(position));
    }
}
