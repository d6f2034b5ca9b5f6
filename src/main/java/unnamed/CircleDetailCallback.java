package unnamed;

import com.rennonix.ga.client.gamecircles.GameCirclesFragment;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

/**
 * A circle's details came: on its page the spinner stops and the page shows them; a failure is
 * toasted. On the older discovery page the circle shows as its news icon (type 1 a topic, 2 an
 * activity) or in its new-game slot (3).
 */
public class CircleDetailCallback extends ShareCallback {

    private final GameCircleDetailFragment detailFragment;
    private GameCirclesFragment circlesFragment;
    private int type;

    public CircleDetailCallback(Object owner, GameCircleDetailFragment fragment) {
        super(owner);
        this.detailFragment = fragment;
    }

    public CircleDetailCallback(Object owner, GameCirclesFragment fragment, int type) {
        super(owner);
        this.detailFragment = null;
        this.circlesFragment = fragment;
        this.type = type;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (circlesFragment != null) {
            if (code == 0) {
                CircleInfo info = (CircleInfo) data[0];
                if (type == 3) {
                    GameCirclesFragment.showNewGame(circlesFragment, info);
                } else if (type == 2) {
                    GameCirclesFragment.showActivityCircleIcon(circlesFragment, info);
                } else {
                    GameCirclesFragment.showTopicCircleIcon(circlesFragment, info);
                }
            }
            return;
        }
        detailFragment.onRefreshFinished();
        if (code == 0) {
            detailFragment.updateCircleInfo((CircleInfo) data[0]);
        } else {
            ToastUtil.showToast(detailFragment.getActivity(), message);
        }
    }
}
