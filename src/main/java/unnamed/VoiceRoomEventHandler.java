package unnamed;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.chatting.av.room.VoiceRoomStatusBarFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * Channel events for the voice room bar: entering a channel shows that channel's type. Leaving
 * is left to the host activity, which removes the bar.
 */
public class VoiceRoomEventHandler implements IChannelEvent {

    private final VoiceRoomStatusBarFragment fragment;

    public VoiceRoomEventHandler(VoiceRoomStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnterChannel(ChannelInfo channel) {
        VoiceRoomStatusBarFragment.updateFromChannel(fragment, channel);
    }

    @Override
    public void onLeaveChannel(int channelId) {
        Log.i(VoiceRoomStatusBarFragment.getLogTag(fragment), "left channel %d", channelId);
    }
}
