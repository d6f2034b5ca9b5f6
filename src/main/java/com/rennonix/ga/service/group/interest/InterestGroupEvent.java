package com.rennonix.ga.service.group.interest;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * The interest groups the signed-in user is in changed (read again, one created).
 */
public interface InterestGroupEvent extends IEventHandler {
    void onMyInterestGroupsChanged();
}
