/*
 * Holds a guild's view of a gift package, copied from a GuildGiftPackageProto, with counts and the
 * user's and the guild's status. weight packs status flags above exchangeEnd so compareTo can sort
 * with a single comparison.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.GuildGiftPackageProto;

public class GuildGiftPackage implements Comparable<GuildGiftPackage> {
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

    public GuildGiftPackage() {

    }

    public GuildGiftPackage(GuildGiftPackageProto info) {
        update(info);
    }

    private void update(GuildGiftPackageProto info) {
        giftPackageId = info.a.a;
        gameId = info.a.b;
        exchangeBegin = info.a.c;
        exchangeEnd = info.a.d;
        name = info.a.e;
        intro = info.a.f;
        isExceed = info.a.g == 1;
        iconUrl = info.a.h;

        remainNumber = info.b;
        recycleCount = info.c;
        totalNumber = info.d;
        myStatus = info.e;
        guildStatus = info.f;
        mySerialCode = info.g;
    }

    public boolean isPkgCanLot() {
        return myStatus != GiftPackage.USER_FETCHED && remainNumber == 0;
    }

    public boolean isPkgCanFetched() {
        return myStatus == GiftPackage.USER_CAN_FETCHED && remainNumber > 0;
    }

    /**
     * Sorts descending by weight. Fetchable packages come first, then unfetched ones with nothing
     * remaining, then other unfetched ones, then fetched ones; within a group, later exchangeEnd
     * comes first.
     */
    @Override
    public int compareTo(GuildGiftPackage other) {
        long a = weight();
        long b = other.weight();
        return a == b ? 0 : (a < b ? +1 : -1);
    }

    /**
     * The flags sit at bits 34, 33 and 32, so they outrank exchangeEnd while it stays below 2^32.
     * A package with myStatus 6, remainNumber 3 and exchangeEnd 100 weighs 2^34 + 2^32 + 100 =
     * 21474836580. A fetched package with exchangeEnd 200 weighs 200.
     */
    public long weight() {
        return exchangeEnd
                + (isPkgCanFetched() ? 1L << 34 : 0)
                + (isPkgCanLot() ? 1L << 33 : 0)
                + (myStatus != GiftPackage.USER_FETCHED ? 1L << 32 : 0);
    }
}
