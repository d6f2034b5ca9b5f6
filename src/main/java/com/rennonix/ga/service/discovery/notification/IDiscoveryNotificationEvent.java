package com.rennonix.ga.service.discovery.notification;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The discovery tab's red points (unread circle and official messages, new games) changed.
 */
public interface IDiscoveryNotificationEvent extends IEventHandler {
    void updateReadPoint();
}
