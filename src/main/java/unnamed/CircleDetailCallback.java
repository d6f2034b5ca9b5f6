package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

/**
 * A circle's details came: on its page the spinner stops and the page shows them; a failure is
 * toasted.
 */
public class CircleDetailCallback extends ShareCallback {

    private final GameCircleDetailFragment detailFragment;

    public CircleDetailCallback(Object owner, GameCircleDetailFragment fragment) {
        super(owner);
        this.detailFragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        detailFragment.onRefreshFinished();
        if (code == 0) {
            detailFragment.updateCircleInfo((CircleInfo) data[0]);
        } else {
            ToastUtil.showToast(detailFragment.getActivity(), message);
        }
    }
}
