/*
 * Holds a gift package serial built from a GiftSerialProto: the package's base fields plus a
 * serial code and a status. It exposes them through BaseGift getters as type 2, where FirstVoucher
 * uses type 1.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.GiftSerialProto;

public class GiftSerial implements BaseGift {
    public static final int GIFT_SERIAL = 2;

    public int giftPackageId = 0;
    public int gameId = 0;
    public long exchangeBegin = 0;
    public long exchangeEnd = 0;
    public String name = "";
    public String intro = "";
    public boolean isExceed = false;
    public String iconUrl = "";
    public String serialCode = "";
    public int status = 0;

    public GiftSerial() {

    }

    public GiftSerial(GiftSerialProto info) {
        update(info);
    }

    /**
     * Public, so the object can be refreshed. The nested package proto must be set, and isExceed
     * is true only for a value of exactly 1.
     */
    public void update(GiftSerialProto info) {
        giftPackageId = info.a.a;
        gameId = info.a.b;
        exchangeBegin = info.a.c;
        exchangeEnd = info.a.d;
        name = info.a.e;
        intro = info.a.f;
        isExceed = info.a.g == 1;
        iconUrl = info.a.h;
        serialCode = info.b;
        status = info.c;
    }

    public int getGiftPackageId() {
        return giftPackageId;
    }

    public int getGameId() {
        return gameId;
    }

    public long getExchangeBegin() {
        return exchangeBegin;
    }

    public long getExchangeEnd() {
        return exchangeEnd;
    }

    public String getGiftName() {
        return name;
    }

    public String getGiftPackageIntro() {
        return intro;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the stored code unchanged; it is an empty string until update runs.
     */
    @Override
    public String getSerialCode() {
        return serialCode;
    }

    /**
     * The constant 2 separates serials from FirstVoucher's 1 for any caller that branches on gift
     * type.
     */
    @Override
    public int getGiftType() {
        return GIFT_SERIAL;
    }
}
