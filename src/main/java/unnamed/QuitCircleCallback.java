package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

/**
 * Leaving a circle came back: the spinner stops; on success the page shows the circle as no
 * longer followed, else the failure is toasted.
 */
public class QuitCircleCallback extends ShareCallback {

    private final GameCircleDetailFragment fragment;

    public QuitCircleCallback(Object owner, GameCircleDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.onRefreshFinished();
        if (code == 0) {
            fragment.updateCircleInfo((CircleInfo) data[0]);
            ToastUtil.showToast(fragment.getActivity(), "已退出圈子");
        } else {
            ToastUtil.showToast(fragment.getActivity(), message);
        }
    }
}
