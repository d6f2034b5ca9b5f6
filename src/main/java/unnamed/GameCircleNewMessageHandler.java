package unnamed;

import com.rennonix.ga.client.gamecircles.GameCirclesFragment;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

/**
 * New circle messages came: the older discovery page redraws its news indicator.
 */
public class GameCircleNewMessageHandler implements IGameCircleEvent.IGameCircleNewMessage {

    private final GameCirclesFragment fragment;

    public GameCircleNewMessageHandler(GameCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewMessage() {
        GameCirclesFragment.refreshNotifyStatus(fragment);
    }
}
