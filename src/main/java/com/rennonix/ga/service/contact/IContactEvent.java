package com.rennonix.ga.service.contact;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Events of the signed-in user's contacts, which ContactManager sends through EventCenter.
 */
public interface IContactEvent {

    /** The friend list was read again or changed. */
    interface ContactListEvent extends IEventHandler {
        void onContactListChanged();
    }

    /** The friend requests sent to the user changed (a new one came, or one was answered). */
    interface NewContactNotice extends IEventHandler {
        void onNewContactNotice();
    }

    /** A friend came online or went offline. */
    interface FriendOnLineStatusChanged extends IEventHandler {
        void onFriendOnLineStatusChanged(String account, boolean online);
    }

    /** One contact's detail (remark, block) changed. */
    interface ContactChanged extends IEventHandler {
        void onContactChanged(String account);
    }
}
