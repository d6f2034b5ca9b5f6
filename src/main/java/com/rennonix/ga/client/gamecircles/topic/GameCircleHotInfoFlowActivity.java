/*
 * Hosts a HotTopicFragment listing the hot topics of one circle. onCreate reports an ENTER_CIRCLE
 * behavior and reads the circle id from the intent. It adds the fragment only on a fresh start,
 * because the fragment manager restores it on recreation. onNewIntent swaps the stored intent
 * before re-reading the id. A result with request code 0 and RESULT_OK passes the sent topic's id
 * to the hosted fragment when that fragment is a GameCircleTopicListFragment. onResume and onPause
 * pair page-tracking calls labelled by circle name or id.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.gamecircles.detail.hot.HotTopicFragment;
import com.rennonix.ga.client.gamecircles.widget.ExpandTitleActivity;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import unnamed.AppBehaviorReporter;
import unnamed.AppBehaviorType;
import unnamed.GameCircleService;
import unnamed.PageTracker;
import unnamed.ServiceLocator;

public class GameCircleHotInfoFlowActivity extends ExpandTitleActivity {

  private int circleId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.d(logTag, "onCreate");
    super.onCreate(savedInstanceState);

    ServiceLocator.get(AppBehaviorReporter.class).reportAppBehavior(AppBehaviorType.ENTER_CIRCLE, null);
    initData();

    // The from-page extra defaults to 0 and is read only to build a new fragment, so it is ignored
    // after recreation.
    final int fromPage = getIntent().getIntExtra("com.rennonix.ga.client.util.intent.extra.frompage", 0);
    setContentView(R.layout.game_circle_hot_info_flow);
    if (savedInstanceState == null) {
      HotTopicFragment fragment = HotTopicFragment.newInstance(circleId, fromPage);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.info_flow_fragment, fragment)
          .commit();
    }
  }

  @Override
  public void initTitleBar() {
    super.initTitleBar();
    getTitleBar().setTitleResource(R.string.circle_hot_title);
    getTitleBar().setBarColor(getResources().getColor(R.color.circle_title_bar));
  }

  @Override
  public void onNewIntent(Intent intent) {
    Log.d(logTag, "onNewIntent");
    super.onNewIntent(intent);

    // setIntent must come first: handleIntentData reads getIntent(), so without it the circle id
    // of the old intent would stay in place.
    setIntent(intent);
    initData();
    updateFragment();
  }

  private void initData() {
    handleIntentData();
  }

  private void handleIntentData() {
    // A missing circle_id reads as 0, which is then used for both the fragment and the tracking
    // labels.
    circleId = getIntent().getIntExtra("circle_id", 0);
  }

  @Override
  public void onResume() {
    super.onResume();
    PageTracker.trackStart(this, "game_circle_use", getClass().getSimpleName());
    // If the service has no info for this circle, the label falls back to the numeric id as text,
    // e.g. "37".
    CircleInfo circleInfo = ServiceLocator.get(GameCircleService.class).getCircleDetailInfo(circleId);
    PageTracker.trackStart(this, "game_circle_use_time",
        circleInfo != null ? circleInfo.name : String.valueOf(circleId));
  }

  @Override
  public void onPause() {
    super.onPause();
    PageTracker.trackEnd(this, "game_circle_use", getClass().getSimpleName());
    CircleInfo circleInfo = ServiceLocator.get(GameCircleService.class).getCircleDetailInfo(circleId);
    PageTracker.trackEnd(this, "game_circle_use_time",
        circleInfo != null ? circleInfo.name : String.valueOf(circleId));
  }

  public GameCircleHotInfoFlowActivity getActivity() {
    return this;
  }

  /**
   * Returns null when the container is empty or holds a fragment of another type, so every caller
   * checks for null.
   */
  private GameCircleTopicListFragment getGameCircleInfoFlowFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.info_flow_fragment);
    if (fragment instanceof GameCircleTopicListFragment) {
      return (GameCircleTopicListFragment) fragment;
    } else {
      return null;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 0 with RESULT_OK and a data intent is treated as a sent topic.
    if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
      // A missing topic_id extra reads as 0 and is still forwarded.
      updateForSendResult(data.getIntExtra("topic_id", 0));
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Does nothing when the hosted fragment is not a GameCircleTopicListFragment.
   */
  private void updateForSendResult(int topicId) {
    GameCircleTopicListFragment fragment = getGameCircleInfoFlowFragment();
    if (fragment != null) {
      fragment.handleSendResult(topicId);
    }
  }

  private void updateFragment() {
    GameCircleTopicListFragment fragment = getGameCircleInfoFlowFragment();
  }

}
