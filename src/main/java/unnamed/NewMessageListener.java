package unnamed;

import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

/** New topic messages came: the list is read again from the newest. */
public class NewMessageListener implements IGameCircleEvent.IGameCircleNewMessage {

    private final GameCircleTopicMessageFragment fragment;

    public NewMessageListener(GameCircleTopicMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewMessage() {
        if (fragment.getView() == null || fragment.isLoading) {
            return;
        }
        GameCircleTopicMessageFragment.getAdapter(fragment).clear();
        fragment.isLoading = true;
        GameCircleTopicMessageFragment.requestMessages(fragment, 0, GameCircleTopicMessageFragment.getPageSize());
    }
}
