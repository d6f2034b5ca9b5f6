package com.rennonix.ga.model.group.interest;

import org.json.JSONObject;

/**
 * An interest group found for a game: its id and account, name, city, member count and whether
 * the signed-in user is in it.
 */
public class InterestGroupResult {
    public int groupId;
    public String account = "";
    public String name = "";
    public String city = "";
    public int memberCount;
    public boolean joined;

    public InterestGroupResult(JSONObject json) {
        groupId = json.optInt("groupId");
        account = json.optString("account");
        name = json.optString("name");
        city = json.optString("city");
        memberCount = json.optInt("memberCount");
        joined = json.optBoolean("joined");
    }
}
