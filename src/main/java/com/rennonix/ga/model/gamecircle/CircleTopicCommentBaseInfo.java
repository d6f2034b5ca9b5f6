package com.rennonix.ga.model.gamecircle;

import org.json.JSONObject;

/**
 * A comment on a topic: who wrote it, its text and time, and whom it replies to (repliedName
 * empty for a comment on the topic itself).
 */
public class CircleTopicCommentBaseInfo {
    public int circleId;
    public int topicId;
    public int commentId;
    public CircleTopicUserInfo creator = new CircleTopicUserInfo();
    public String content = "";
    public int createTime;
    public String repliedName = "";

    public CircleTopicCommentBaseInfo(JSONObject json) {
        circleId = json.optInt("circleId");
        topicId = json.optInt("topicId");
        commentId = json.optInt("commentId");
        creator = new CircleTopicUserInfo(json.optJSONObject("creator"));
        content = json.optString("content");
        createTime = json.optInt("createTime");
        repliedName = json.optString("repliedName");
    }
}
