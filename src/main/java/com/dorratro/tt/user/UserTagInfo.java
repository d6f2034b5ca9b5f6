package com.dorratro.tt.user;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One of a user's labels: its type (4 a game label, 5 a personal label), id and name, and for a
 * game label the game card the user filled in (null when there is none).
 */
public class UserTagInfo {

    private final int tagType;
    private final int tagId;
    private final String tagName;
    private final UserGameTagConfig userGameTagConfig;

    private UserTagInfo(JSONObject json) {
        tagType = json.optInt("tagType");
        tagId = json.optInt("tagId");
        tagName = json.optString("tagName");
        JSONArray card = json.optJSONArray("gameTags");
        userGameTagConfig = card == null ? null : new UserGameTagConfig(card);
    }

    public static UserTagInfo fromJson(JSONObject json) {
        return new UserTagInfo(json);
    }

    public int getTagType() {
        return tagType;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public UserGameTagConfig getUserGameTagConfig() {
        return userGameTagConfig;
    }

    /** A game card: its fields. */
    public static class UserGameTagConfig {
        private final List<GameTag> gameTagList = new ArrayList<>();

        UserGameTagConfig(JSONArray fields) {
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.optJSONObject(i);
                gameTagList.add(new GameTag(field.optString("name"), field.optString("value")));
            }
        }

        public List<GameTag> getGameTagList() {
            return gameTagList;
        }
    }

    /** A field of a game card (e.g. the server) and what the user set in it. */
    public static class GameTag {
        private final String name;
        private final String valueUserSet;

        GameTag(String name, String valueUserSet) {
            this.name = name;
            this.valueUserSet = valueUserSet;
        }

        public String getName() {
            return name;
        }

        public String getValueUserSet() {
            return valueUserSet;
        }
    }
}
