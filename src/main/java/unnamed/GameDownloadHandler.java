package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.game.IGameEvent;

/** A download moved on: the tab's buttons (cards and rank page) show the games' state again. */
public class GameDownloadHandler implements IGameEvent.IGameDownloadEvent {

    private final GameRecommendFragment fragment;

    public GameDownloadHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        fragment.adapter.notifyDataSetChanged();
    }
}
