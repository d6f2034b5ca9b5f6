package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.mutualbiz.IGameFloatConfigEvent;

/** A download started from the game float: the tab's buttons show the games' state again. */
public class GameFloatDownloadHandler implements IGameFloatConfigEvent.IGameFloatDownload {

    private final GameRecommendFragment fragment;

    public GameFloatDownloadHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameFloatDownload(int gameId) {
        fragment.adapter.notifyDataSetChanged();
    }
}
