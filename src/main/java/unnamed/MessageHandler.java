package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * A new message in the room goes to the end of the message list.
 */
public class MessageHandler implements IChannelEvent.MessageEvent {

    private final ChannelChattingFragment fragment;

    public MessageHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewMessage(ChannelMessage message) {
        append(fragment, message);
    }

    /** Adds a message of this room to the list and scrolls to it. */
    static void append(ChannelChattingFragment fragment, ChannelMessage message) {
        if (message == null || message.channelId != ChannelChattingFragment.getChannelId(fragment)) {
            return;
        }
        MessageAdapter adapter = ChannelChattingFragment.getMessageAdapter(fragment);
        adapter.addMessage(message);
        ChannelChattingFragment.getMessageList(fragment).setSelection(adapter.getCount());
    }
}
