/*
 * Describes one gift package copied from a GiftPackageProto and holds the status codes 0 to 10
 * that other classes here, such as GuildGiftPackage, compare against.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.GiftPackageProto;

public class GiftPackage {
    /**
     * GuildGiftPackage tests its myStatus against USER_FETCHED and USER_CAN_FETCHED from this
     * list.
     */
    public static final int NONE = 0;
    public static final int GUILD_FETCHED = 1;
    public static final int USER_FETCHED = 2;
    public static final int GUILD_APPLYING = 3;
    public static final int OFFICAL_REJECT = 4;
    public static final int OFFICAL_ACCEPT = 5;
    public static final int USER_CAN_FETCHED = 6;
    public static final int GIFT_PKG_EXCEED = 7;
    public static final int GUILD_CAN_APPLY = 8;
    public static final int TAOHAO_OVER = 9;
    public static final int USER_FETCHED_REDPKG = 10;

    public int giftPackageId = 0;
    public int gameId = 0;
    public long exchangeBegin = 0;
    public long exchangeEnd = 0;
    public String name = "";
    public String intro = "";
    public boolean isExceed = false;
    public String iconUrl = "";

    /**
     * Leaves every field at its default: zero, an empty string or false.
     */
    public GiftPackage() {

    }

    public GiftPackage(GiftPackageProto info) {
        update(info);
    }

    /**
     * Private, so only the proto constructor fills the fields. isExceed is true only when the
     * proto value is exactly 1; 0 or any other number gives false.
     */
    private void update(GiftPackageProto info) {
        giftPackageId = info.a;
        gameId = info.b;
        exchangeBegin = info.c;
        exchangeEnd = info.d;
        name = info.e;
        intro = info.f;
        isExceed = info.g == 1;
        iconUrl = info.h;
    }
}
