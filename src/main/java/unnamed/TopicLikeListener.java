package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

/**
 * The topic page's own topic was liked or unliked: the header shows its new count.
 */
public class TopicLikeListener implements LikeListener {

    private final GameCircleItemDetailFragment fragment;

    public TopicLikeListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLikeChanged(CircleTopicInfo topic) {
        fragment.topicInfo = topic;
        if (fragment.topicHeaderHelper != null) {
            fragment.topicHeaderHelper.bind(topic);
        }
    }
}
