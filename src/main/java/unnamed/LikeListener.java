package unnamed;

import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

/**
 * Told when a topic's like changed.
 */
public interface LikeListener {
    void onLikeChanged(CircleTopicInfo topic);
}
