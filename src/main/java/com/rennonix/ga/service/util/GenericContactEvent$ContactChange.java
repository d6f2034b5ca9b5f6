package com.rennonix.ga.service.util;

import com.rennonix.ga.service.contact.IContactEvent;

/**
 * Told when a contact's detail changed (the contact service tells IContactEvent.ContactChanged).
 */
public interface GenericContactEvent$ContactChange extends IContactEvent.ContactChanged {
}
