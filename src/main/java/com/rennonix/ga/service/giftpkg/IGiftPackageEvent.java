package com.rennonix.ga.service.giftpkg;

import com.rennonix.ga.base.events.IEventHandler;

/** The gift package services' events (EventCenter). */
public interface IGiftPackageEvent {

    /** The user fetched a serial of a gift package (errType 0: he got it). */
    interface GiftPackageFetchEvent extends IEventHandler {
        void onFetch(int errType, int errCode, String errMsg, int giftPackageId);
    }

    /** The user lotted (tao hao) a serial of a package none is left of (errType 0: he got one). */
    interface GiftPackageLottedEvent extends IEventHandler {
        void onLotted(int errType, int errCode, String errMsg, int giftPackageId);
    }

    /** The guild's application for a package was sent (errorCode 0) or refused. */
    interface GuildGiftPackageApplyEvent extends IEventHandler {
        void onApplySent(int errorCode, int giftPackageId);
    }
}
