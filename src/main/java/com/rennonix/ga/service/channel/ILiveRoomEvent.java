package com.rennonix.ga.service.channel;

import com.rennonix.ga.base.events.IEventHandler;
import com.rennonix.ga.model.user.ReceivePresentItem;

/**
 * What happens in a live room besides the channel's own events: presents sent there, the
 * signed-in user's level and VIP level going up, and the live room's info loaded anew.
 */
public interface ILiveRoomEvent extends IEventHandler {

    void onPresentReceived(int channelId, ReceivePresentItem item);

    void onLevelUp(int uid, String nickname, int level);

    void onVipLevelUp(int vipLevel);

    void onLiveInfoChange(int channelId);
}
