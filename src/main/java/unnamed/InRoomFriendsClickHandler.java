package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * A friend in a room tapped in the room search's home: the user joins the friend's room.
 */
public class InRoomFriendsClickHandler {
    private final UserChannelSearchHomeFragment fragment;

    public InRoomFriendsClickHandler(UserChannelSearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(InRoomFriend friend) {
        UserChannelSearchHomeFragment.joinChannel(fragment, friend.channel);
    }
}
