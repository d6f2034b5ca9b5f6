package com.rennonix.ga.service.game;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Game events that the game service sends through EventCenter.
 */
public interface IGameEvent extends IEventHandler {

    /** A game's download moved on: its progress (0..1), and whether it finished or failed. */
    interface IGameDownloadEvent extends IEventHandler {
        void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed);
    }

    /** A game's newer version became known (or was downloaded). */
    interface IGameUpdateEvent extends IEventHandler {
        void onGameUpdate();
    }

    /** The number of games downloading changed. */
    interface IGameDownloadCountChange extends IEventHandler {
        void onDownloadCountChange(int count);
    }

    /** The game page's top tabs changed. */
    interface IGamePageTopTabChange extends IEventHandler {
        void onGamePageTopTabChange();
    }

    /** The game tab's lists (masterpieces, new games, hot games) were read again. */
    interface IGameTabListChange extends IEventHandler {
        void onGameTabListChange();
    }

    /** The recommend tab's game cards were read again. */
    interface IGameRecommendDataChange extends IEventHandler {
        void onGameRecommendDataChange();
    }
}
