/*
 * Holds one guild's application for a gift package, copied from a GiftPackageApplyProto, together
 * with its status and apply time.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.GiftPackageApplyProto;

public class GuildGiftPackageApplyDetail {
    /**
     * These values match the codes of the same names in GiftPackage.
     */
    public static final int GUILD_APPLYING = 3;
    public static final int OFFICAL_REJECT = 4;
    public static final int OFFICAL_ACCEPT = 5;

    public int applyId = 0;
    public int giftPkgId = 0;
    public int gameId = 0;
    public int exchangeBeginTime = 0;
    public int exchangeEndTime = 0;
    public String name = "";
    public String intro = "";
    public boolean isExceed = false;
    /**
     * The constructor runs update, which always overwrites this default with the status from the
     * proto.
     */
    public int applyStatus = GUILD_APPLYING;
    public int applyTime = 0;

    public GuildGiftPackageApplyDetail(GiftPackageApplyProto info) {
        update(info);
    }

    /**
     * Reads the same fields as GiftPackageApply reads from the same proto type, so the nested
     * proto must be set.
     */
    private void update(GiftPackageApplyProto info) {
        applyId = info.b;
        giftPkgId = info.a.a;
        gameId = info.a.b;
        exchangeBeginTime = info.a.c;
        exchangeEndTime = info.a.d;
        name = info.a.e;
        intro = info.a.f;
        isExceed = info.a.g == 1;
        applyStatus = info.c;
        applyTime = info.d;
    }
}
