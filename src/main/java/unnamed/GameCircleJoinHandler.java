package unnamed;

import com.rennonix.ga.client.gamecircles.GameCirclesFragment;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

/**
 * A circle was joined: the older discovery page asks for the circle news again (they follow the
 * circles that the user joined).
 */
public class GameCircleJoinHandler implements IGameCircleEvent.IGameCircleJoinStatusChangeEvent {

    private final GameCirclesFragment fragment;

    public GameCircleJoinHandler(GameCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJoinStatusChange(int circleId, boolean joined) {
        if (joined) {
            fragment.gameCircleEntryView.refresh();
        }
    }
}
