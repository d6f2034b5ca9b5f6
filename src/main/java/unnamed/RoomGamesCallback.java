package unnamed;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceRoomFragment;

/**
 * The games page of the team voice room asked to close: it hides.
 */
public class RoomGamesCallback implements GamesPageCallback {

    private final TeamVoiceRoomFragment fragment;

    public RoomGamesCallback(TeamVoiceRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGamesClose() {
        fragment.hideGames();
    }
}
