/*
 * Reuses the topic list to show one user's topics across circles. Arguments carry only the flow
 * type and user id, so the inherited circle id, request type and source id read as 0. Loading
 * always starts automatically. Paging is keyed by the circle and topic id of the last topic
 * already in the adapter rather than by startId alone.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.os.Bundle;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import unnamed.GameCircleService;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.TopicAdapter;
import unnamed.TopicListCallback;

public class GameCircleUserInfoFlowFragment extends GameCircleTopicListFragment {
    private int userId;

    public static GameCircleUserInfoFlowFragment newInstance(int infoFlowType, int uid) {
        GameCircleUserInfoFlowFragment fragment = new GameCircleUserInfoFlowFragment();
        Bundle args = new Bundle();
        args.putInt("info_flow_type", infoFlowType);
        args.putInt("user_id", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void parseArguments(Bundle args) {
        super.parseArguments(args);
        this.userId = args.getInt("user_id");
    }

    @Override
    protected final boolean isWifiAutoLoad() {
        return true;
    }

    @Override
    public final void requestTopicList(int startId, boolean isLoadMore, int startTopicId) {
        Log.d(this.logTag, "requestTopicList " + isLoadMore + "; startId = " + startId);
        TopicListCallback callback = new TopicListCallback(this, this, isLoadMore);
        GameCircleService service = ServiceLocator.getGameCircleService();
        int uid = this.userId;
        int cid = 0;
        // A positive startId asks for the next page, with the last adapter topic as the cursor.
        // For example, a last topic in circle 7 with id 42 requests from (7, 42), while a first
        // page or an empty adapter sends (0, 0).
        if(startId > 0) {
            TopicAdapter temp = this.adapter;
            if(temp.topics.size() > 0) {
                cid = temp.topics.get(temp.topics.size() - 1).circleId;
            } else {
                cid = 0;
            }
        }

        // The third parameter is overwritten here, so its incoming value has no effect on the
        // request.
        startTopicId = 0;
        if(startId > 0) {
            TopicAdapter temp1 = this.adapter;
            if(temp1.topics.size() > 0) {
                startTopicId = temp1.topics.get(temp1.topics.size() - 1).topicId;
            } else {
                startTopicId = 0;
            }
        }

        service.requestUserTopicList(uid, cid, startTopicId, 20, callback);
    }

    @Override
    public final void openTopic(CircleTopicInfo topic) {
        IntentRouter.toUserTopicDetail(this.getActivity(), topic.circleId, topic.topicId);
    }
}
