/*
 * Callback that delivers red packet activity information to the handlers that register for it.
 */
package com.rennonix.ga.service.redpacket;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.RedPacketActivity;

public interface IRedPacketEvent extends IEventHandler {

    /**
     * @param packetInfo 红包活动信息
     */
    void onRedPacketActivity(RedPacketActivity packetInfo);
}
