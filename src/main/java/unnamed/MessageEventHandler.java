package unnamed;

import com.rennonix.ga.client.message.MessageMainFragment;
import com.rennonix.ga.service.contact.IContactEvent;

/**
 * Friend requests or conversations changed: the message page shows its badges again.
 */
public class MessageEventHandler implements IContactEvent.NewContactNotice, IRecentChatEvent {

    private final MessageMainFragment fragment;

    public MessageEventHandler(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewContactNotice() {
        fragment.refreshBadges();
    }

    @Override
    public void onRecentChatsChanged() {
        fragment.refreshBadges();
    }
}
