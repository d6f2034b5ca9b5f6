package unnamed;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceRoomFragment;

/**
 * The team voice room's quit dialog: quit leaves the room (it goes away), minimise folds it and
 * stays in it.
 */
public class TeamVoiceQuitCallback implements QuitDialogCallback {

    private final TeamVoiceRoomFragment fragment;

    public TeamVoiceQuitCallback(TeamVoiceRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuit() {
        ServiceLocator.get(TeamVoiceManager.class).leaveRoom();
        ServiceLocator.get(ChannelService.class).requestLeaveChannel(new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(fragment.getContext(), message);
                }
                fragment.hideRoom();
            }
        });
    }

    @Override
    public void onLock() {
    }

    @Override
    public void onMinimize() {
        fragment.hideRoom();
    }
}
