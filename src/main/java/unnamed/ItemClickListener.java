package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.model.game.TopGame;

/**
 * On the top game list: a tap on a
 * ranked game starts its download (the row then shows its progress).
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    private TopGameFragment topGameFragment;

    public ItemClickListener(TopGameFragment fragment) {
        this.topGameFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof TopGame) {
            int gameId = ((TopGame) item).gameId;
            ActionTracker.track(TopGameFragment.getTagName(topGameFragment), "top_game_click", String.valueOf(gameId));
            ServiceLocator.getGameService().downloadGame(gameId, 2, null);
        }
    }
}
