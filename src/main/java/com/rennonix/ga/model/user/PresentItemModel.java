package com.rennonix.ga.model.user;

import org.json.JSONObject;

/**
 * A present (gift) that can be sent in a room: its id, name, icon and price in T-coins.
 */
public class PresentItemModel {

    public int itemId;
    public String name = "";
    public String iconUrl = "";
    public int price;

    public static PresentItemModel fromJson(JSONObject json) {
        PresentItemModel model = new PresentItemModel();
        model.itemId = json.optInt("itemId");
        model.name = json.optString("name");
        model.iconUrl = json.optString("iconUrl");
        model.price = json.optInt("price");
        return model;
    }
}
