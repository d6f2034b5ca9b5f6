/*
 * Shows the detail of one circle topic through a GameCircleItemDetailFragment that it creates from
 * intent extras on a fresh start and finds again by tag after recreation. A back press first
 * closes an open comment panel. Next it is offered to BackActionHandler. Only after that does the
 * activity finish, returning RESULT_OK when the fragment holds topic info. onResume and onPause
 * pair page-tracking start and end calls, labelled with the circle name or, without one, the
 * circle id.
 */
package com.rennonix.ga.client.gamecircles.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rennonix.ga.R;

import com.rennonix.ga.client.gamecircles.widget.ExpandTitleActivity;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import unnamed.BackActionHandler;
import unnamed.GameCircleService;
import unnamed.CommentInputBar;
import unnamed.PageTracker;
import unnamed.ServiceLocator;

public class GameCircleItemDetail extends ExpandTitleActivity {

   private int circleId;
   GameCircleItemDetailFragment fragment;
   CircleInfo circleInfo;
   private Intent resultIntent;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      getTitleBar().setTitleResource(R.string.circle_topic_detail_title);
      getTitleBar().setBarColor(getResources().getColor(R.color.circle_title_bar));
      getTitleBar().rightAction.setVisibility(View.GONE);
      // Missing extras read as 0, or false for the force flag, and are passed straight to the
      // fragment.
      circleId = getIntent().getIntExtra("circle_id", 0);
      int topicId = getIntent().getIntExtra("topic_id", 0);
      int requestCode = getIntent().getIntExtra("request_code", 0);
      boolean forceRequestTopic = getIntent().getBooleanExtra("force_request_topic", false);
      // After recreation the fragment manager has already restored the fragment, so it is looked
      // up instead of created a second time; the lookup uses the class simple name as tag and
      // finds it only if it was added under that tag.
      if (savedInstanceState == null) {
         fragment = GameCircleItemDetailFragment.newInstance(getSupportFragmentManager(), circleId, topicId, requestCode, forceRequestTopic);
      }
      else {
         fragment = (GameCircleItemDetailFragment) getSupportFragmentManager().findFragmentByTag(GameCircleItemDetailFragment.class.getSimpleName());
      }
   }

   @Override
   public void onBackPressed() {
      if (fragment.commentInputBar.isPanelShowing()) {
         // Close the open comment panel instead of leaving the page
         CommentInputBar commentPanel = fragment.commentInputBar;
         commentPanel.inputView.requestFocus();
         commentPanel.panelToggle.setChecked(false);
      }
      else if (!BackActionHandler.handle(this, circleId)) {
         if (getGameCircleTopicInfo() != null) {
            // An intent set through setResultIntent is reused; otherwise an empty one is made so
            // the caller still receives RESULT_OK. With no topic info, no result is set here.
            if(resultIntent == null) {
               resultIntent = new Intent();
            }
            setResult(Activity.RESULT_OK, resultIntent);
         }
         super.onBackPressed();
      }
   }

   /**
    * The stored intent is only sent back on a back press, and only if topic info is non-null at
    * that moment.
    */
   public void setResultIntent(Intent intent) {
      resultIntent = intent;
   }

   public CircleTopicInfo getGameCircleTopicInfo() {
      return fragment.topicInfo;
   }

   @Override
   public boolean isMusicVoiceVolume() {
      return true;
   }

   @Override
   public void onResume() {
      super.onResume();
      PageTracker.trackStart(this, "game_circle_use", getClass().getSimpleName());
      // Start and end labels come from different service calls (getCircleDetailInfo here,
      // getSyncCircleInfo in onPause); each falls back to the id string when its call returns
      // null.
      circleInfo = ServiceLocator.get(GameCircleService.class).getCircleDetailInfo(circleId);
      PageTracker.trackStart(this, "game_circle_use_time",
         circleInfo != null ? circleInfo.name : String.valueOf(circleId));
   }

   @Override
   public void onPause() {
      super.onPause();
      PageTracker.trackEnd(this, "game_circle_use", getClass().getSimpleName());
      circleInfo = ServiceLocator.get(GameCircleService.class).getSyncCircleInfo(circleId);
      PageTracker.trackEnd(this, "game_circle_use_time",
         circleInfo != null ? circleInfo.name : String.valueOf(circleId));
   }
}
