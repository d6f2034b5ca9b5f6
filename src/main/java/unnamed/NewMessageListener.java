/*
 * On every new-message notice, asks the fragment to load messages again from offset 0, with the
 * fragment's page size as the count.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

/**
 * New circle messages came: the list loads from the newest again.
 */
public class NewMessageListener implements IGameCircleEvent.IGameCircleNewMessage {

    private final GameCircleTopicMessageFragment fragment;

    public NewMessageListener(GameCircleTopicMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewMessage() {
        GameCircleTopicMessageFragment.requestMessages(fragment, 0, GameCircleTopicMessageFragment.getPageSize());
    }
}
