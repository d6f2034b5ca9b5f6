package com.rennonix.ga.plugin.channel;

import org.json.JSONObject;

/**
 * A voice channel (room). channelType: 1 guild group room, 2 game room, 3 team room, 4 public
 * entertainment room.
 */
public class ChannelInfo {

    public int channelId;

    public int channelType;

    /** The id the room shows (and is searched by). */
    public int displayId;

    public String channelName = "";

    public String icon = "";

    public int guildId;

    public int creatorUid;

    public boolean hasPassword;

    /** Whether the signed-in user collected (followed) the room. */
    public boolean hasCollected;

    public int memberCount;

    /** The theme (tag) the room was published under, 0 when none. */
    public int tagId;

    /** Live rooms: only admins may write in the room's chat. */
    public boolean isLockMessageScreen;

    /** Live rooms: the host's account and nickname, "" until known. */
    public String creatorAccount = "";

    public String creatorName = "";

    public int getMemberCount() {
        return memberCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getDisplayId() {
        return displayId;
    }

    /** The room as the server stand-in answers it (channel.info and the like). */
    public static ChannelInfo fromJson(JSONObject json) {
        ChannelInfo info = new ChannelInfo();
        info.channelId = json.optInt("channelId");
        info.channelType = json.optInt("channelType");
        info.displayId = json.optInt("displayId");
        info.channelName = json.optString("channelName");
        info.icon = json.optString("icon");
        info.guildId = json.optInt("guildId");
        info.creatorUid = json.optInt("creatorUid");
        info.hasPassword = json.optBoolean("hasPassword");
        info.hasCollected = json.optBoolean("hasCollected");
        info.memberCount = json.optInt("memberCount");
        info.tagId = json.optInt("tagId");
        return info;
    }

    @Override
    public String toString() {
        return "ChannelInfo{id=" + channelId + ", type=" + channelType + ", displayId=" + displayId
                + ", name=" + channelName + "}";
    }
}
