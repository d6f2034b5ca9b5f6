package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The recommended rooms or the friends in rooms changed: the room search's home shows them again.
 */
public class RecommendEventHandler implements IChannelEvent.RecommendChannelEvent {
    private final UserChannelSearchHomeFragment fragment;

    public RecommendEventHandler(UserChannelSearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendChannelChange() {
        UserChannelSearchHomeFragment.refreshItems(fragment);
    }
}
