package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The raid-riches list of the me page changed.
 */
public interface IRaidRichesEvent extends IEventHandler {

    void onRaidRichesChange();
}
