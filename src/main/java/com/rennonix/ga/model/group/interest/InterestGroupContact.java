package com.rennonix.ga.model.group.interest;

import org.json.JSONObject;

import unnamed.GroupContact;

/**
 * An interest group the signed-in user is in, as a row of the contact lists: its id, account
 * (its chat), name, game, city and member count.
 */
public class InterestGroupContact extends GroupContact {

    public int gameId;
    public String city;

    public InterestGroupContact(JSONObject json) {
        groupId = json.optInt("groupId");
        account = json.optString("account");
        nickname = json.optString("name");
        gameId = json.optInt("gameId");
        city = json.optString("city");
        memberCount = json.optInt("memberCount");
    }
}
