/*
 * Callbacks for music playback in a channel, with play, pause and stop events each carrying the
 * channel id and the current track.
 */
package com.rennonix.ga.service.channel.music;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.LocalMusicInfo;

public interface IChannelMusicEvent extends IEventHandler {

    void onPlayResult(int retCode, String channelId);

    void onMusicStop(String channelId, LocalMusicInfo currentMusic);

    void onMusicPlay(String channelId, LocalMusicInfo currentMusic);

    void onMusicPause(String channelId, LocalMusicInfo currentMusic);
}
