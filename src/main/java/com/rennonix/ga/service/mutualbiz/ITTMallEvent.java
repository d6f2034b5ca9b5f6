package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The TT mall entry (its title or page) changed.
 */
public interface ITTMallEvent extends IEventHandler {

    void onTTMallChange();
}
