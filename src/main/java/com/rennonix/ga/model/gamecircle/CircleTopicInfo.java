/*
 * Builds a topic from the server's JSON with opt reads, so a missing key leaves a number at 0 and
 * a string empty. The creator and the offered game come from nested objects.
 */
package com.rennonix.ga.model.gamecircle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One topic of a game circle as the server sends it: its text, author, pictures, counts, whether
 * the signed-in user likes it (isLiked 1) and the game it offers, if any.
 */
public class CircleTopicInfo {
    public int circleId;
    public int topicId;
    public String title = "";
    public String content = "";
    public CircleTopicUserInfo creator = new CircleTopicUserInfo();
    public int createTime;
    public int lastReplyTime;
    public int likeCount;
    public int commentCount;
    public int isLiked;
    public boolean isHighlight;
    public List<String> pictures = new ArrayList<>();
    public CircleTopicGameDownloadInfo downloadInfo;

    public CircleTopicInfo(JSONObject json) {
        circleId = json.optInt("circleId");
        topicId = json.optInt("topicId");
        title = json.optString("title");
        content = json.optString("content");
        // A missing creator object still yields an empty user rather than null, because the
        // CircleTopicUserInfo constructor checks for null.
        creator = new CircleTopicUserInfo(json.optJSONObject("creator"));
        createTime = json.optInt("createTime");
        lastReplyTime = json.optInt("lastReplyTime");
        likeCount = json.optInt("likeCount");
        commentCount = json.optInt("commentCount");
        // The JSON boolean is stored as 1 or 0; a missing isLiked reads as false, so it becomes 0.
        isLiked = json.optBoolean("isLiked") ? 1 : 0;
        isHighlight = json.optBoolean("isHighlight");
        JSONArray list = json.optJSONArray("pictures");
        // With the null check in the loop condition, pictures stays empty when the key is absent
        // or is not an array.
        for (int i = 0; list != null && i < list.length(); i++) {
            pictures.add(list.optString(i));
        }
        // downloadInfo stays null when the topic offers no game, so readers must check it before
        // use.
        JSONObject download = json.optJSONObject("downloadInfo");
        if (download != null) {
            downloadInfo = new CircleTopicGameDownloadInfo(download);
        }
    }
}
