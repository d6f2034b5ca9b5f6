/*
 * Hosts the topic detail fragment under a text title bar. It turns intent extras into the
 * fragment's arguments, decides what the back key does, and brackets each resume-to-pause span
 * with begin and end analytics events.
 */
package com.rennonix.ga.client.gamecircles.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import unnamed.TitleBarConfig2;
import unnamed.CommentInputBar;
import unnamed.BackActionHandler;
import unnamed.ServiceLocator;
import unnamed.ActionTracker;

public class GameCircleItemDetailActivity extends TextTitleBarActivity {
    private int circleId;
    private Intent resultIntent;
    CircleInfo circleInfo;

    @Override
    protected void configTitleBar(TitleBarConfig2 toolbarConfig) {
        toolbarConfig.setTitle(2131626392);
        toolbarConfig.showBack();
    }

    @Override
    public Fragment onFragmentCreate() {
        // Any missing extra falls back to 0 or false before being passed to the fragment factory.
        circleId = getIntent().getIntExtra("circle_id", 0);
        int topicId = getIntent().getIntExtra("topic_id", 0);
        int circleDetailType = getIntent().getIntExtra("request_code", 0);
        boolean forceRequestTopic = getIntent().getBooleanExtra("force_request_topic", false);
        boolean commentSimplePage = getIntent().getBooleanExtra("comment_simple_page", false);
        int parentCommentId = getIntent().getIntExtra("parent_comment_id", 0);
        int circleType = getIntent().getIntExtra("circleType", 0);
        return GameCircleItemDetailFragment.newInstance(circleId, circleType, topicId, circleDetailType, forceRequestTopic, commentSimplePage, parentCommentId);
    }

    @Override
    public void onBackPressed() {
        // The fragment is looked up by its class simple name used as the tag; the result is null
        // if no fragment with that tag has been added.
        GameCircleItemDetailFragment fragment = (GameCircleItemDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(GameCircleItemDetailFragment.class.getSimpleName());
        if (fragment != null && fragment.commentInputBar.isPanelShowing()) {
            // close the comment input panel instead of leaving
            CommentInputBar inputBar = fragment.commentInputBar;
            inputBar.inputView.requestFocus();
            inputBar.panelToggle.setChecked(false);
            return;
        }

        // The panel check comes first, so an open input panel is closed even when this handler
        // would also take the press.
        if (BackActionHandler.handle(this, circleId)) {
            return;
        }

        // RESULT_OK is set only when the fragment holds a topic. If nothing was supplied through
        // setResultIntent, an empty intent is created for the result.
        if (getGameCircleTopicInfo() != null) {
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            setResult(RESULT_OK, resultIntent);
        }

        super.onBackPressed();
    }

    public void setResultIntent(Intent resultIntent) {
        this.resultIntent = resultIntent;
    }

    @Override
    public boolean isMusicVoiceVolume() {
        return true;
    }

    public CircleTopicInfo getGameCircleTopicInfo() {
        // Returns null when the fragment is absent or has no topic yet.
        GameCircleItemDetailFragment fragment = (GameCircleItemDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(GameCircleItemDetailFragment.class.getSimpleName());
        return fragment != null ? fragment.topicInfo : null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionTracker.onEventBegin(this, "game_circle_use", getClass().getSimpleName());
        // The time event is labelled with the cached circle name, or with the circle id when no
        // cached detail exists.
        circleInfo = ServiceLocator.getCircleManager().getCircleDetailInfo(circleId);
        ActionTracker.onEventBegin(this, "game_circle_use_time", circleInfo != null ? circleInfo.name : String.valueOf(circleId));
    }

    @Override
    public void onPause() {
        super.onPause();
        ActionTracker.onEventEnd(this, "game_circle_use", getClass().getSimpleName());
        // The end label is taken from the sync info, again falling back to the circle id when no
        // info is found.
        circleInfo = ServiceLocator.getCircleManager().getSyncCircleInfo(circleId);
        ActionTracker.onEventEnd(this, "game_circle_use_time", circleInfo != null ? circleInfo.name : String.valueOf(circleId));
    }
}
