package unnamed;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceRoomFragment;

/**
 * The user's team room status changed: the room shows while he is in it and goes away after.
 */
public class RoomStatusListener implements RoomStatusCallback {

    private final TeamVoiceRoomFragment fragment;

    public RoomStatusListener(TeamVoiceRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRoomStatusChanged(boolean inRoom) {
        if (fragment.getView() == null) {
            return;
        }
        if (inRoom) {
            fragment.showRoom(false);
        } else {
            fragment.hideRoom();
        }
    }
}
