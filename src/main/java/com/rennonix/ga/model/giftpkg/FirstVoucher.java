/*
 * Holds a voucher copied from a FirstVoucherProto and exposes it through the BaseGift getters,
 * tagged as type 1 so callers can tell it apart from GiftSerial's type 2.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.FirstVoucherProto;

public class FirstVoucher implements BaseGift {
    public static final int FIRST_VOUCHER = 1;
    public int productId = 0;
    public long exchangeBegin = 0;
    public String name = "";
    public String voucherAccount = "";
    public String voucherPassword = "";
    public String iconUrl = "";

    public FirstVoucher(FirstVoucherProto info) {
        update(info);
    }

    /**
     * Public, so an existing object can be refreshed from a newer proto; every field is
     * overwritten.
     */
    public void update(FirstVoucherProto info) {
        productId = info.a;
        exchangeBegin = info.f;
        name = info.c;
        voucherAccount = info.d;
        voucherPassword = info.e;
        iconUrl = info.g;
    }

    public int getGiftPackageId() {
        return productId;
    }

    public long getExchangeBegin() {
        return exchangeBegin;
    }

    /**
     * This type keeps no end time, so the result is always 0.
     */
    public long getExchangeEnd() {
        return 0;
    }

    public String getGiftName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Callers get the voucher account as the serial code; the password has its own getter.
     */
    @Override
    public String getSerialCode() {
        return voucherAccount;
    }

    public String getVoucherPassword() {
        return voucherPassword;
    }

    public int getGiftType() {
        return FIRST_VOUCHER;
    }
}
