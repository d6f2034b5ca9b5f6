package unnamed;

import com.rennonix.ga.client.home.game.GameCircleEntranceAreaFragment;
import com.rennonix.ga.service.game.IGameEvent;

/**
 * Redraws the circle area's match entry when the game tab's lists (and its match) were read again.
 */
public class GameCircleEventHandler implements IGameEvent.IGameTabListChange {

    private final GameCircleEntranceAreaFragment fragment;

    public GameCircleEventHandler(GameCircleEntranceAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameTabListChange() {
        fragment.refreshMatchInfo();
    }
}
