package unnamed;

import com.rennonix.ga.service.gamecircle.IGameCircleEvent;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * Game circles opened or closed: the me page shows or hides their entry.
 */
public class GameCircleConfigListener implements IGameCircleEvent.IGameCircleConfigChangeEvent {

    private final MySelfFragment fragment;

    public GameCircleConfigListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameCircleConfigChange() {
        MySelfFragment.refreshGameCircleEntry(fragment);
    }
}
