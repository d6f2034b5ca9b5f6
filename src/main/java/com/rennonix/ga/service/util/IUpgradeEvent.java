package com.rennonix.ga.service.util;

import com.rennonix.ga.base.events.IEventHandler;

/**
 * Upgrade events that the upgrade service sends through EventCenter.
 */
public interface IUpgradeEvent extends IEventHandler {

    /** The server offers a newer version. */
    interface IUpgradeNewAppVersionEvent extends IEventHandler {
        void onNewAppVersion(UpgradeInfo info);
    }

    /** The user saw the offer of the newer version. */
    interface IUpgradeNewAppVersionReadEvent extends IEventHandler {
        void onNewAppVersionRead();
    }
}
