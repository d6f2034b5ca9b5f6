package unnamed;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The user's conversations or their unread counts changed.
 */
public interface IRecentChatEvent extends IEventHandler {
    void onRecentChatsChanged();
}
