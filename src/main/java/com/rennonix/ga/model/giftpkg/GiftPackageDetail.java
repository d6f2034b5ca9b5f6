/*
 * Flattens a GiftPackageDetailProto into one object. The package data sits two levels deep, and
 * the object adds the counts, the user's and the guild's status, the user's serial code, and the
 * content and usage text.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.GiftPackageDetailProto;

public class GiftPackageDetail {
    public int giftPackageId = 0;
    public int gameId = 0;
    public long exchangeBegin = 0;
    public long exchangeEnd = 0;
    public String name = "";
    public String intro = "";
    public boolean isExceed = false;
    public String iconUrl = "";
    public int remainNumber = 0;
    public int recycleCount = 0;
    public int totalNumber = 0;
    public int myStatus = 0;
    public int guildStatus = 0;
    public String mySerialCode = "";
    public String content = "";
    public String usage = "";

    public GiftPackageDetail(GiftPackageDetailProto info) {
        update(info);
    }

    /**
     * Leaves the defaults in place; because update is public, it can fill the object later.
     */
    public GiftPackageDetail() {
    }

    /**
     * Reads through two nested protos, so both must be set. If either is missing, the first line
     * throws a NullPointerException and no field changes.
     */
    public void update(GiftPackageDetailProto info) {
        giftPackageId = info.b.a.a;
        gameId = info.b.a.b;
        exchangeBegin = info.b.a.c;
        exchangeEnd = info.b.a.d;
        name = info.b.a.e;
        intro = info.b.a.f;
        isExceed = info.b.a.g == 1;
        iconUrl = info.b.a.h;
        remainNumber = info.b.b;
        recycleCount = info.b.c;
        totalNumber = info.b.d;
        myStatus = info.b.e;
        guildStatus = info.b.f;
        mySerialCode = info.b.g;
        content = info.c;
        usage = info.d;
    }
}
