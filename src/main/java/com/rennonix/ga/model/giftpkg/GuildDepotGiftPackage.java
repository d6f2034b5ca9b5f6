/*
 * Holds a gift package kept in a guild's depot, with its remaining and total counts and the time
 * its application passed. The object can be built from a proto, passed between Android components
 * as a Parcelable, and sorted by applyPassTime. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, because Parcel data carries no field names.
 */
package com.rennonix.ga.model.giftpkg;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.GuildDepotGiftPackageProto;

public class GuildDepotGiftPackage implements Parcelable, Comparable<GuildDepotGiftPackage> {
    public int giftPackageId = 0;
    public int gameId = 0;
    public long exchangeBegin = 0;
    public long exchangeEnd = 0;
    public String name = "";
    public String intro = "";
    public boolean isExceed = false;
    public int leftCount = 0;
    public int totalCount = 0;
    public long applyPassTime = 0;
    public String iconUrl = "";
    public int platform = 0;

    public GuildDepotGiftPackage() {

    }

    public GuildDepotGiftPackage(GuildDepotGiftPackageProto info) {
        update(info);
    }

    /**
     * Base package fields come from the nested proto. The counts and the pass time come from the
     * outer proto.
     */
    private void update(GuildDepotGiftPackageProto info) {
        giftPackageId = info.a.a;
        gameId = info.a.b;
        exchangeBegin = info.a.c;
        exchangeEnd = info.a.d;
        name = info.a.e;
        intro = info.a.f;
        isExceed = info.a.g == 1;
        leftCount = info.b;
        totalCount = info.c;
        applyPassTime = info.d;
        iconUrl = info.a.h;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side shifts every later value. The boolean travels as an int, 1 for
     * true.
     */
    private GuildDepotGiftPackage(Parcel in) {
        giftPackageId = in.readInt();
        gameId = in.readInt();
        exchangeBegin = in.readLong();
        exchangeEnd = in.readLong();
        name = in.readString();
        intro = in.readString();
        isExceed = in.readInt() == 1;
        leftCount = in.readInt();
        totalCount = in.readInt();
        applyPassTime = in.readLong();
        iconUrl = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(giftPackageId);
        parcel.writeInt(gameId);
        parcel.writeLong(exchangeBegin);
        parcel.writeLong(exchangeEnd);
        parcel.writeString(name);
        parcel.writeString(intro);
        parcel.writeInt(isExceed ? 1 : 0);
        parcel.writeInt(leftCount);
        parcel.writeInt(totalCount);
        parcel.writeLong(applyPassTime);
        parcel.writeString(iconUrl);
    }

    /**
     * Sorts ascending by applyPassTime, so 100 comes before 250. Explicit comparisons avoid the
     * overflow that subtracting two longs and casting the result to int could cause.
     */
    @Override
    public int compareTo(GuildDepotGiftPackage other) {
        return this.applyPassTime > other.applyPassTime ? 1 : this.applyPassTime < other.applyPassTime ? -1 : 0;
    }

    /**
     * Parcelable requires this to rebuild objects and arrays on the receiving side.
     */
    public static final Creator<GuildDepotGiftPackage> CREATOR = new Creator<GuildDepotGiftPackage>() {
        public GuildDepotGiftPackage createFromParcel(Parcel parcel) {
            return new GuildDepotGiftPackage(parcel);
        }

        public GuildDepotGiftPackage[] newArray(int size) {
            return new GuildDepotGiftPackage[size];
        }
    };
}
