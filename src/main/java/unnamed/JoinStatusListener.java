package unnamed;

import com.rennonix.ga.client.user.gamecircles.GameCircleFragment;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

/**
 * A circle was joined or quit: the circle home redraws the user's circles from the service, or,
 * while it is paused, has them read again when it comes back.
 */
public class JoinStatusListener implements IGameCircleEvent.IGameCircleJoinStatusChangeEvent {

    private final GameCircleFragment fragment;

    public JoinStatusListener(GameCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJoinStatusChange(int circleId, boolean joined) {
        if (GameCircleFragment.isPendingJoin(fragment)) {
            ServiceLocator.getGameCircleService().setIsNeedRefreshMyGameCircleListData(true);
        } else {
            GameCircleFragment.reloadMyCircles(fragment);
        }
    }
}
