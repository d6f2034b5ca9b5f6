package unnamed;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;

/**
 * The old topic list reached its last row: the next page loads.
 */
public class TopicLastItemListener implements LastItemListener {

    private final GameCircleTopicOldListFragment fragment;

    public TopicLastItemListener(GameCircleTopicOldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        GameCircleTopicOldListFragment.startLoadMore(fragment);
    }
}
