package com.rennonix.ga.service.channel.music2;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.PlayingMusic;

/**
 * The room music events of the server side.
 */
public interface IChannelMusicEventV2 {

    /** A member started or stopped playing a song in the room (null: nobody plays). */
    interface ISvrPlayMusicStatusChange extends IEventHandler {

        void onSvrPlayMusicStatusChange(int channelId, PlayingMusic music);
    }
}
