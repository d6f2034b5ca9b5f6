package unnamed;

import com.rennonix.ga.client.gamecircles.NewGameActivity;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

/**
 * A join came back. From the new games list: the row shows the circle joined and the user is
 * offered to open it. From a circle's page: the spinner stops and the page reloads the circle
 * (now followed). A failure is toasted.
 */
public class JoinCircleCallback extends ShareCallback {

    private NewGameActivity activity;
    private GameCircleDetailFragment fragment;
    private int circleId;

    public JoinCircleCallback(Object owner, NewGameActivity activity, int circleId) {
        super(owner);
        this.activity = activity;
        this.circleId = circleId;
    }

    public JoinCircleCallback(Object owner, GameCircleDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (activity != null) {
            activity.pendingJoinCircleIds.remove(circleId);
            activity.refreshView();
            if (code == 0) {
                activity.alertGoToCircleDialog(circleId);
            } else {
                ToastUtil.showToast(activity, message);
            }
        } else {
            fragment.onRefreshFinished();
            if (code == 0) {
                ToastUtil.showToast(fragment.getActivity(), "已加入圈子");
                fragment.requestCircleDetail(fragment.circleId);
            } else {
                ToastUtil.showToast(fragment.getActivity(), message);
            }
        }
    }
}
