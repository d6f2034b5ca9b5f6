package unnamed;

import com.rennonix.ga.service.game.IGameEvent;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * A game update became known: the download entry's badge follows.
 */
public class GameUpdateListener implements IGameEvent.IGameUpdateEvent {

    private final MySelfFragment fragment;

    public GameUpdateListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameUpdate() {
        MySelfFragment.refreshDownloadState(fragment);
    }
}
