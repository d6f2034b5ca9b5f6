/*
 * Callback that reports music progress as an int value.
 */
package com.rennonix.ga.service.channel.music;

import com.rennonix.ga.base.events.IEventHandler;

public interface IChannelMusicEvent$IMusicProcessEvent extends IEventHandler {
    void onProgress(int process);
}
