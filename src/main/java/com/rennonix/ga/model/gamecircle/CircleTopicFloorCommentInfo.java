package com.rennonix.ga.model.gamecircle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on the topic itself, with its floor number (1 for the first) and the replies made
 * under it.
 */
public class CircleTopicFloorCommentInfo extends CircleTopicCommentBaseInfo {
    public int floor;
    public List<CircleTopicCommentBaseInfo> replies = new ArrayList<>();

    public CircleTopicFloorCommentInfo(JSONObject json) {
        super(json);
        floor = json.optInt("floor");
        JSONArray list = json.optJSONArray("replies");
        for (int i = 0; list != null && i < list.length(); i++) {
            replies.add(new CircleTopicCommentBaseInfo(list.optJSONObject(i)));
        }
    }
}
