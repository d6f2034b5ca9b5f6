package com.rennonix.ga.model.gamecircle;

import org.json.JSONObject;

/**
 * Who wrote a topic or a comment: uid, account and the name shown.
 */
public class CircleTopicUserInfo {
    public int uid;
    public String account = "";
    public String name = "";

    public CircleTopicUserInfo() {
    }

    /** From the server's {"uid", "account", "name"}; a null object gives an empty user. */
    public CircleTopicUserInfo(JSONObject json) {
        if (json != null) {
            uid = json.optInt("uid");
            account = json.optString("account");
            name = json.optString("name");
        }
    }
}
