package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * Pulling the topic page down brings the topic and its comments again (once at a time).
 */
public class TopicPullRefreshListener implements PullRefreshListener {

    private final GameCircleItemDetailFragment fragment;

    public TopicPullRefreshListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.isRefreshing) {
            return;
        }
        fragment.isRefreshing = true;
        ServiceLocator.getGameCircleService().requestCircleTopicInfo(fragment.circleId, fragment.topicId,
                new CircleTopicInfoCallback(fragment, fragment));
    }
}
