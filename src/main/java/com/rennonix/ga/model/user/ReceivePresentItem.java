package com.rennonix.ga.model.user;

import org.json.JSONObject;

/**
 * A present one member sent another in a room: who, to whom, which present and how many.
 * showEffectV2: 0 the flying gift only, 1 or 2 a full-screen effect of that kind.
 */
public class ReceivePresentItem {

    public int fromUid;
    public String fromAccount = "";
    public String fromNick = "";
    public int targetUid;
    public String targetNick = "";
    public int itemId;
    public int count;
    public int showEffectV2;

    public static ReceivePresentItem fromJson(JSONObject json) {
        ReceivePresentItem item = new ReceivePresentItem();
        item.fromUid = json.optInt("fromUid");
        item.fromAccount = json.optString("fromAccount");
        item.fromNick = json.optString("fromNick");
        item.targetUid = json.optInt("targetUid");
        item.targetNick = json.optString("targetNick");
        item.itemId = json.optInt("itemId");
        item.count = json.optInt("count", 1);
        item.showEffectV2 = json.optInt("showEffectV2");
        return item;
    }
}
