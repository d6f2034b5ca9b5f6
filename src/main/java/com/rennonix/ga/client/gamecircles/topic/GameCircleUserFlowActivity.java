/*
 * Shows the topic stream of one user, whose id comes from the uid extra, in a single
 * GameCircleUserInfoFlowFragment. The title comes from the title extra or a fixed fallback. Topic
 * delete results returned to this screen are passed to that fragment, and resume and pause bracket
 * usage tracking under the label user.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.ActionTracker;
import unnamed.ServiceLocator;
import unnamed.TitleBarConfig2;

public class GameCircleUserFlowActivity extends TextTitleBarActivity {
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        int uid = this.getIntent().getIntExtra("uid", 0);
        this.setContentView(2131427365);
        // On recreation the fragment manager restores the fragment, so it is added only on a fresh
        // start to avoid a second copy.
        if(savedInstanceState == null) {
            this.addGameCircleInfoFlowFragment(uid);
        }
    }

    private void addGameCircleInfoFlowFragment(int uid) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Type 1 marks the signed-in user's own stream and 2 anyone else's. A missing uid extra
        // reads as 0 and gets type 2 unless the own uid is also 0.
        int type = uid == ServiceLocator.getAccountService().getMyUid()?1:2;
        transaction.add(2131297415, GameCircleUserInfoFlowFragment.newInstance(type, uid));
        transaction.commit();
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config2) {
        String title = this.getIntent().getStringExtra("title");
        if(title == null) {
            title = "游戏圈";
        }
        config2.setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionTracker.trackStart(this, "game_circle_use", this.getClass().getSimpleName());
        ActionTracker.trackStart(this, "game_circle_use_time", "user");
    }

    @Override
    public void onPause() {
        super.onPause();
        ActionTracker.trackEnd(this, "game_circle_use", this.getClass().getSimpleName());
        ActionTracker.trackEnd(this, "game_circle_use_time", "user");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode -1 (RESULT_OK) with action_id 16 is handled; missing topic or circle ids
        // arrive as 0, and the fragment's handleDeleteResult ignores them.
        if(resultCode == -1 && data != null && data.getIntExtra("action_id", 0) == 16) {
            int topicId = data.getIntExtra("topic_id", 0);
            int circleId = data.getIntExtra("circle_id", 0);
            this.updateForDeleteResult(circleId, topicId);
        }

    }

    private void updateForDeleteResult(int circleId, int topicId) {
        GameCircleUserInfoFlowFragment fragment = this.getGameCircleInfoFlowFragment();
        if(fragment != null) {
            fragment.handleDeleteResult(circleId, topicId);
        }

    }

    private GameCircleUserInfoFlowFragment getGameCircleInfoFlowFragment() {
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(2131297415);
        // Null when the container holds no fragment or another type, in which case the delete
        // result is dropped.
        return fragment instanceof GameCircleUserInfoFlowFragment?(GameCircleUserInfoFlowFragment)fragment:null;
    }
}
