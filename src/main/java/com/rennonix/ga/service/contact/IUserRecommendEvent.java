package com.rennonix.ga.service.contact;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The users recommended to the signed-in user as friends changed.
 */
public interface IUserRecommendEvent extends IEventHandler {
    void onUserRecommendChanged();
}
