package unnamed;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceStatusBarFragment;

/**
 * Room status for the team voice bar: in a room it refreshes the bar, out of one it hides it.
 */
public class StatusBarRoomCallback implements RoomStatusCallback {

    private final TeamVoiceStatusBarFragment fragment;

    public StatusBarRoomCallback(TeamVoiceStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRoomStatusChanged(boolean inRoom) {
        if (fragment.statusHandler == null) {
            return;
        }
        if (inRoom) {
            fragment.statusHandler.post(new StatusBarRefreshTask(fragment));
        } else {
            TeamVoiceStatusBarFragment.postHideTask(fragment);
        }
    }
}
