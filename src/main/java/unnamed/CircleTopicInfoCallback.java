package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

/**
 * The topic came: the page shows it and its comments come next. A topic that isn't there (or any
 * other refusal) is toasted.
 */
public class CircleTopicInfoCallback extends ShareCallback {

    private final GameCircleItemDetailFragment fragment;

    public CircleTopicInfoCallback(Object owner, GameCircleItemDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.isRefreshing = false;
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        fragment.topicInfo = (CircleTopicInfo) data[0];
        if (fragment.topicHeaderHelper != null) {
            fragment.topicHeaderHelper.bind(fragment.topicInfo);
            CommentAdapter.reload(fragment);
        }
    }
}
