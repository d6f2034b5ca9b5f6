package com.rennonix.ga.service.channel;

import com.rennonix.ga.base.events.IEventHandler;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * Entering and leaving a voice channel, as ChannelService reports them. The nested interfaces are
 * the channel's other event groups.
 */
public interface IChannelEvent extends IEventHandler {

    void onEnterChannel(ChannelInfo channel);

    void onLeaveChannel(int channelId);

    /**
     * The room audio SDK's side: the device's voice joined the room or dropped out of it.
     */
    interface VoiceRoomSDKEvent extends IEventHandler {

        void onVoiceRoomStateChange(boolean inRoom);
    }
}
