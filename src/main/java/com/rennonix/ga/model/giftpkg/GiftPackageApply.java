/*
 * Pairs a gift package's base fields, read from a nested proto, with the id, status and time of an
 * application for that package.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.GiftPackageApplyProto;

public class GiftPackageApply {
    public int giftPackageId = 0;
    public int gameId = 0;
    public long exchangeBegin = 0;
    public long exchangeEnd = 0;
    public String name = "";
    public String intro = "";
    public boolean isExceed = false;
    public int applyId = 0;
    public int status = 0;
    public int applyTime = 0;

    public GiftPackageApply() {

    }

    public GiftPackageApply(GiftPackageApplyProto info) {
        update(info);
    }

    /**
     * The nested proto must be set, or the first read throws a NullPointerException before any
     * field changes. isExceed uses the same exactly-1 rule as GiftPackage.
     */
    private void update(GiftPackageApplyProto info) {
        giftPackageId = info.a.a;
        gameId = info.a.b;
        exchangeBegin = info.a.c;
        exchangeEnd = info.a.d;
        name = info.a.e;
        intro = info.a.f;
        isExceed = info.a.g == 1;
        applyId = info.b;
        status = info.c;
        applyTime = info.d;
    }
}
