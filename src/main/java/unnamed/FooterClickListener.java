package unnamed;

import android.view.View;

import com.rennonix.ga.client.contact.ContactFragment;
import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;

/**
 * The friends list's footer: opens adding a friend. The old topic list's footer loads the next
 * page (when one may be loaded).
 */
public class FooterClickListener implements View.OnClickListener {

    private final ContactFragment fragment;
    private GameCircleTopicOldListFragment topicListFragment;

    public FooterClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    public FooterClickListener(GameCircleTopicOldListFragment fragment) {
        this.fragment = null;
        this.topicListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (topicListFragment != null) {
            GameCircleTopicOldListFragment.startLoadMore(topicListFragment);
            return;
        }
        IntentRouter.openAddFriend(fragment.getActivity());
    }
}
