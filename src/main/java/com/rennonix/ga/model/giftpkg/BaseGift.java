package com.rennonix.ga.model.giftpkg;

/**
 * A gift the user holds (a GiftSerial or a FirstVoucher), told apart by getGiftType.
 */
public interface BaseGift {
    int getGiftPackageId();

    long getExchangeBegin();

    long getExchangeEnd();

    String getGiftName();

    String getIconUrl();

    String getSerialCode();

    int getGiftType();
}
