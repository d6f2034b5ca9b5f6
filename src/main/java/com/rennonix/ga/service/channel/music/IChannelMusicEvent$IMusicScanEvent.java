/*
 * Callbacks for a local music scan: scanning has started, the list has refreshed, and the scan has
 * finished.
 */
package com.rennonix.ga.service.channel.music;

import com.rennonix.ga.base.events.IEventHandler;

import java.util.List;

import unnamed.LocalMusicInfo;

public interface IChannelMusicEvent$IMusicScanEvent extends IEventHandler {
    void onMusicScanning();

    void onMusicRefresh(List<LocalMusicInfo> musicList);

    /**
     * Receives the final music list together with a flag named isNew.
     */
    void onMusicScanComplete(List<LocalMusicInfo> musicList, boolean isNew);
}
