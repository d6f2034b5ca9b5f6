package com.rennonix.ga.service.game.silent;

import com.rennonix.ga.base.events.IEventHandler;
import com.rennonix.ga.model.game.GameDownloadInfo;

/** A game downloaded in the background waits to be installed: the page offers it. */
public interface ShowSilentGameInstallEvent extends IEventHandler {
    void onShowSilentGameInstall(GameDownloadInfo info);
}
