/*
 * Relays two game-service events, unchanged, to the presenter of the fragment it was built with:
 * tab list changes and per-game download progress. It holds no state of its own, so the presenter
 * decides what each event means.
 */
package unnamed;

import com.rennonix.ga.client.home.game.MasterpieceGameAreaFragment;
import com.rennonix.ga.service.game.IGameEvent;

/**
 * Passes the game tab's list changes and the download progress on to the area's presenter.
 */
public class MasterpieceEventHandler implements IGameEvent.IGameTabListChange, IGameEvent.IGameDownloadEvent {

    private final MasterpieceGameAreaFragment fragment;

    public MasterpieceEventHandler(MasterpieceGameAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameTabListChange() {
        fragment.presenter.onGameTabListChange();
    }

    @Override
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        fragment.presenter.onGameDownloadChange(gameId, progress, finished, failed);
    }
}
