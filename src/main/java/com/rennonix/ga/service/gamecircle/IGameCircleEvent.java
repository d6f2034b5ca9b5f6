package com.rennonix.ga.service.gamecircle;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Game circle events that the game circle service sends through EventCenter.
 */
public interface IGameCircleEvent extends IEventHandler {

    /** New circle (topic) messages came for the signed-in user. */
    interface IGameCircleNewMessage extends IEventHandler {
        void onNewMessage();
    }

    /** The signed-in user joined (true) or left (false) a circle. */
    interface IGameCircleJoinStatusChangeEvent extends IEventHandler {
        void onJoinStatusChange(int circleId, boolean joined);
    }

    /** Whether game circles are open to the user changed. */
    interface IGameCircleConfigChangeEvent extends IEventHandler {
        void onGameCircleConfigChange();
    }
}
