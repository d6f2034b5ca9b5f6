package unnamed;

import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.service.game.IGameEvent;

/**
 * A game's download moved on: the ranked list redraws its rows.
 */
public class DownloadListener implements IGameEvent.IGameDownloadEvent {

    private final TopGameFragment fragment;

    public DownloadListener(TopGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        TopGameFragment.refreshList(fragment);
    }
}
