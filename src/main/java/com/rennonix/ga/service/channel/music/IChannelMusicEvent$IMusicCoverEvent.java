/*
 * Callback that receives a cover image URL for a local music item, identified by its id.
 */
package com.rennonix.ga.service.channel.music;

import com.rennonix.ga.base.events.IEventHandler;

public interface IChannelMusicEvent$IMusicCoverEvent extends IEventHandler {

    void onMusicCoverUrl(int localMusicId, String coverUrl);
}
