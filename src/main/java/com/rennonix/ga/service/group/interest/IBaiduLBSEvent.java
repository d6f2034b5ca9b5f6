package com.rennonix.ga.service.group.interest;

import com.rennonix.ga.model.group.interest.Location;

/** Events of the user's location (EventCenter). */
public interface IBaiduLBSEvent {

    /** The user's location came. */
    interface LocationReceivedEvent {
        void onLocationReceived(Location location);
    }
}
