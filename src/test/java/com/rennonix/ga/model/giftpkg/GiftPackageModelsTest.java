/*
 * Tests gift package models built from proto objects. Guild packages sort by a weight, a depot
 * package is written to and read back from a Parcel, and a fetch detail replaces its list of
 * fetched users.
 */
package com.rennonix.ga.model.giftpkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GiftPackageProto;
import unnamed.GuildGiftPackageProto;
import unnamed.GuildDepotGiftPackageProto;
import unnamed.RedGiftPackageFetcherProto;

@RunWith(RobolectricTestRunner.class)
public class GiftPackageModelsTest {

    /**
     * The arguments go into the one-letter fields in order. The id goes into a.a and exchangeEnd
     * into a.d, the name "gift " plus the id goes into a.e, remain goes into b and myStatus into
     * e.
     */
    private static GuildGiftPackageProto guildPackage(int id, int remain, int myStatus, int exchangeEnd) {
        GuildGiftPackageProto info = new GuildGiftPackageProto();
        info.a = new GiftPackageProto();
        info.a.a = id;
        info.a.d = exchangeEnd;
        info.a.e = "gift " + id;
        info.b = remain;
        info.e = myStatus;
        return info;
    }

    @Test
    public void guildPackagesSortFetchableThenLotThenUnfetchedThenFetched() {
        GuildGiftPackage fetched = new GuildGiftPackage(guildPackage(1, 5, GiftPackage.USER_FETCHED, 9000));
        // With a remain of 0 and status NONE, this package can be put to a lot, which the
        // assertion below confirms.
        GuildGiftPackage lot = new GuildGiftPackage(guildPackage(2, 0, GiftPackage.NONE, 100));
        GuildGiftPackage fetchable = new GuildGiftPackage(guildPackage(3, 2, GiftPackage.USER_CAN_FETCHED, 50));
        GuildGiftPackage unfetched = new GuildGiftPackage(guildPackage(4, 3, GiftPackage.NONE, 200));
        List<GuildGiftPackage> list = new ArrayList<>();
        Collections.addAll(list, fetched, lot, fetchable, unfetched);

        // Sorts by the models' natural order.
        Collections.sort(list);

        // The expected order is fetchable (3), lot (2), unfetched (4), then fetched (1),
        // regardless of the insertion order.
        assertEquals(3, list.get(0).giftPackageId);
        assertEquals(2, list.get(1).giftPackageId);
        assertEquals(4, list.get(2).giftPackageId);
        assertEquals(1, list.get(3).giftPackageId);
        assertTrue(lot.isPkgCanLot());
        assertFalse(fetchable.isPkgCanLot());
        // The fetchable package's weight is 2^34 + 2^32 plus its exchange end of 50, which comes
        // to 21474836530.
        assertEquals((1L << 34) + (1L << 32) + 50, fetchable.weight());
    }

    @Test
    public void aDepotPackageSurvivesAParcel() {
        GuildDepotGiftPackageProto info = new GuildDepotGiftPackageProto();
        info.a = new GiftPackageProto();
        info.a.a = 7;
        info.a.e = "vip";
        info.a.g = 1;
        info.b = 3;
        info.c = 10;
        info.d = 1234567890123L;
        GuildDepotGiftPackage original = new GuildDepotGiftPackage(info);

        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinds to the start so that `CREATOR` reads what was just written.
        parcel.setDataPosition(0);
        GuildDepotGiftPackage copy = GuildDepotGiftPackage.CREATOR.createFromParcel(parcel);

        assertEquals(7, copy.giftPackageId);
        assertEquals("vip", copy.name);
        assertTrue(copy.isExceed);
        assertEquals(3, copy.leftCount);
        // The long value comes back unchanged.
        assertEquals(1234567890123L, copy.applyPassTime);
    }

    @Test
    public void fetchedUsersReplaceTheEarlierList() {
        RedGiftPackageFetchDetail detail = new RedGiftPackageFetchDetail();
        // A new detail starts with an empty array, not null.
        assertEquals(0, detail.fetchAccountList.length);
        RedGiftPackageFetcherProto user = new RedGiftPackageFetcherProto();
        user.a = "tt001";
        user.b = 99L;

        // The new array replaces the old list instead of adding to it.
        detail.updateFetchedUserInfoList(new RedGiftPackageFetcherProto[] {user});

        assertEquals(1, detail.fetchAccountList.length);
        assertEquals("tt001", detail.fetchAccountList[0].account);
        assertEquals(99L, detail.fetchAccountList[0].fetchTime);
    }
}
