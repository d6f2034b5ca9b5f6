package com.rennonix.ga.model.giftpkg;

import org.json.JSONObject;

/**
 * A red gift package as the user sees it: the gift package it shares, who sent it, how many shares
 * it has and has left, the user's status (6 may draw, 10 drawn by him, 7 none left, 2 expired) and
 * the serial he drew.
 */
public class RedGiftPackageDetail {
    public int giftPackageId;
    public int redPackageId;
    public int gameId;
    public String giftPackageName = "";
    public String giftPackageIntro = "";
    public long exchangeBegin;
    public long exchangeEnd;
    public String senderAccount = "";
    public int totalNumber;
    public int leftNumber;
    public int status;
    public String serialCode = "";

    public static RedGiftPackageDetail fromJson(JSONObject json) {
        RedGiftPackageDetail d = new RedGiftPackageDetail();
        d.giftPackageId = json.optInt("giftId");
        d.redPackageId = json.optInt("redPackageId");
        d.gameId = json.optInt("gameId");
        d.giftPackageName = json.optString("name");
        d.giftPackageIntro = json.optString("intro");
        d.exchangeBegin = json.optLong("exchangeBegin");
        d.exchangeEnd = json.optLong("exchangeEnd");
        d.senderAccount = json.optString("senderAccount");
        d.totalNumber = json.optInt("total");
        d.leftNumber = json.optInt("left");
        d.status = json.optInt("status");
        d.serialCode = json.optString("serial");
        return d;
    }
}
