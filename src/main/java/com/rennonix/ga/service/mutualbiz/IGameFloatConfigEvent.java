package com.rennonix.ga.service.mutualbiz;

import com.rennonix.ga.base.events.IEventHandler;

/** The game float's configuration events. */
public interface IGameFloatConfigEvent extends IEventHandler {
    /** A download was started from the game float. */
    interface IGameFloatDownload extends IEventHandler {
        void onGameFloatDownload(int gameId);
    }
}
