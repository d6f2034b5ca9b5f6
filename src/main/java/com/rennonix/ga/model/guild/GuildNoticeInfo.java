/*
 * Builds a guild notice from a JSON object. It returns null when no object is given, so a guild
 * without a notice keeps notice null.
 */
package com.rennonix.ga.model.guild;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A guild notice: id, type (1 important, 2 festival, 3 normal), title, content, creator's nickname
 * and creation time in seconds.
 */
public class GuildNoticeInfo implements Serializable {

    public int noticeId;
    public int noticeType;
    public String title;
    public String content;
    public String creatorNick;
    public long createTimeInSecs;

    public static GuildNoticeInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        GuildNoticeInfo notice = new GuildNoticeInfo();
        notice.noticeId = json.optInt("noticeId");
        notice.noticeType = json.optInt("type");
        notice.title = json.optString("title");
        notice.content = json.optString("content");
        notice.creatorNick = json.optString("creatorNick");
        // The "createTime" value is stored as seconds, not milliseconds.
        notice.createTimeInSecs = json.optLong("createTime");
        return notice;
    }
}
