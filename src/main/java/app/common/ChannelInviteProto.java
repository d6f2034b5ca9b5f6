/*
 * Reads one invitation's JSON into plain serializable holders. fromJson fills InviteInfo's
 * description from the top level, and fills its Detail from the nested "user", "room" and
 * "cardStyle" objects. Keys missing inside a nested object take org.json's defaults: "" for
 * strings and 0 for ints.
 */
package app.common;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An invitation into a voice room, as the server tells it (channel.invites): who invites, the room
 * and the card's style, with the inviter's words. An invite card keeps it in its arguments.
 */
public final class ChannelInviteProto {

    /**
     * The outer class only groups the nested types and is never instantiated.
     */
    private ChannelInviteProto() {
    }

    public static class User implements Serializable {
        public int uid;
        public String nickname = "";
        public String avatarUrl = "";
    }

    public static class Room implements Serializable {
        public int channelId;
        public String roomName = "";
        public String headDesc = "";
        public String roomLevel = "";
    }

    public static class CardStyle implements Serializable {
        public String backgroundUrl = "";
        public String descColor = "";
        public String buttonColor = "";
    }

    public static class Detail implements Serializable {
        public User user;
        public Room room;
        public CardStyle cardStyle;
    }

    public static class InviteInfo implements Serializable {
        /**
         * The Detail itself always exists, but its user, room and cardStyle stay null when the
         * JSON lacks that object, so readers must check each one.
         */
        public final Detail detail = new Detail();
        public String description = "";

        /**
         * Example: {"room":{"channelId":5}} gives room.channelId 5, roomName "", an empty
         * description, and null user and cardStyle. A nested value that isn't an object is treated
         * as absent.
         */
        public static InviteInfo fromJson(JSONObject json) {
            InviteInfo info = new InviteInfo();
            info.description = json.optString("description");
            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                info.detail.user = new User();
                info.detail.user.uid = user.optInt("uid");
                info.detail.user.nickname = user.optString("nickname");
                info.detail.user.avatarUrl = user.optString("avatarUrl");
            }
            JSONObject room = json.optJSONObject("room");
            if (room != null) {
                info.detail.room = new Room();
                // A missing or non-numeric channelId becomes 0, which an enter action taking only
                // positive ids would skip.
                info.detail.room.channelId = room.optInt("channelId");
                info.detail.room.roomName = room.optString("roomName");
                info.detail.room.headDesc = room.optString("headDesc");
                info.detail.room.roomLevel = room.optString("roomLevel");
            }
            JSONObject style = json.optJSONObject("cardStyle");
            if (style != null) {
                info.detail.cardStyle = new CardStyle();
                info.detail.cardStyle.backgroundUrl = style.optString("backgroundUrl");
                info.detail.cardStyle.descColor = style.optString("descColor");
                info.detail.cardStyle.buttonColor = style.optString("buttonColor");
            }
            return info;
        }
    }
}
