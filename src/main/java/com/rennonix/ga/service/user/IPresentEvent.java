package com.rennonix.ga.service.user;

import com.rennonix.ga.base.events.IEventHandler;
import com.rennonix.ga.model.user.ReceivePresentItem;

/**
 * A present was sent in the current room.
 */
public interface IPresentEvent extends IEventHandler {

    void onPresentReceived(int channelId, ReceivePresentItem item);
}
