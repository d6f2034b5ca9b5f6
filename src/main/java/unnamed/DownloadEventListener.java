package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.service.game.IGameEvent;

/**
 * A game's download moved on: if it is the circle's game, the header's button follows it.
 */
public class DownloadEventListener implements IGameEvent.IGameDownloadEvent {

    private final GameCircleDetailFragment fragment;

    public DownloadEventListener(GameCircleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        if (GameCircleDetailFragment.isCurrentGame(fragment, gameId) && fragment.header != null) {
            fragment.header.setDownloadStatus(finished ? ButtonStatus.LOADED.value
                    : failed ? ButtonStatus.FAIL.value : ButtonStatus.LOADING.value);
        }
    }
}
