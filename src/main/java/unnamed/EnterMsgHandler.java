/*
 * When a user enters the channel, appends the entry message to the chatting fragment's message
 * list through MessageHandler.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * Someone came into the room: the message list says so.
 */
public class EnterMsgHandler implements IChannelEvent.ChannelEnterMsgEvent {

    private final ChannelChattingFragment fragment;

    public EnterMsgHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserEnter(ChannelMessage message) {
        MessageHandler.append(fragment, message);
    }
}
