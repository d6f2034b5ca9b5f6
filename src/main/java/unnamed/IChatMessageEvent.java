package unnamed;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The messages of a chat with an account changed (new ones loaded or received).
 */
public interface IChatMessageEvent extends IEventHandler {
    void onChatMessagesChanged(String account);
}
