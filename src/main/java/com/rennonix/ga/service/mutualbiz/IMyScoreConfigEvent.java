package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The score line of the me page changed.
 */
public interface IMyScoreConfigEvent extends IEventHandler {

    void onMyScoreConfigChange();
}
