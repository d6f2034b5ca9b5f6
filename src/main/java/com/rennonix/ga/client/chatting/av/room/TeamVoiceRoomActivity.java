package com.rennonix.ga.client.chatting.av.room;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ChannelService;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;
import unnamed.TeamVoiceHost;
import unnamed.RoomVisibilityCallback;
import unnamed.TeamVoiceManager;
import unnamed.ToastUtil;

/**
 * The team voice room of a group chat (route IntentRouter.toTeamVoiceRoom, extra
 * EXTRA_GROUP_ACCOUNT): the group's room is entered through ChannelService (made on first entry),
 * then TeamVoiceRoomFragment slides in over the screen; once the room folds away or is quit, the
 * screen closes (a folded room goes on under the voice-room status bar). A refusal shows why.
 */
public class TeamVoiceRoomActivity extends BaseActivity implements TeamVoiceHost, RoomVisibilityCallback {

    private TeamVoiceRoomFragment roomFragment;

    @Override
    public Fragment onFragmentCreate() {
        String group = getIntent().getStringExtra(IntentRouter.EXTRA_GROUP_ACCOUNT);
        roomFragment = TeamVoiceRoomFragment.newInstance(group);
        ToastUtil.showProgress(this, getString(com.rennonix.ga.R.string.team_voice_joining));
        ServiceLocator.get(ChannelService.class).requestEnterTeamChannel(group, new ShareCallback(this) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.dismissProgress();
                    ToastUtil.showToast(TeamVoiceRoomActivity.this, message);
                    finish();
                    return;
                }
                ServiceLocator.get(TeamVoiceManager.class).joinRoom(ServiceLocator.get(ChannelService.class).getCurrentChannelId());
                if (roomFragment.getView() != null) {
                    roomFragment.showRoom(true);
                } else {
                    roomFragment.roomShown = true;
                }
            }
        });
        return roomFragment;
    }

    @Override
    public boolean hasVoiceRoomStatusBar() {
        return false;
    }

    @Override
    public void joinTeamVoiceDisMissProgress() {
        ToastUtil.dismissProgress();
    }

    @Override
    public void onRoomIn() {
    }

    @Override
    public void onRoomExit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (roomFragment != null && roomFragment.roomShown) {
            roomFragment.confirmQuit();
        } else {
            super.onBackPressed();
        }
    }
}
