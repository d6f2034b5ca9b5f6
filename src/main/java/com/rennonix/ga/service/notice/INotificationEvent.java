package com.rennonix.ga.service.notice;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Requests to the notification side to clear what it has posted.
 */
public interface INotificationEvent extends IEventHandler {

    /** Every notification of the app, e.g. when the process exits. */
    void onRemoveAllNotification();

    /** Only the message (IM) notifications. */
    void onRemoveAllImNotification();
}
