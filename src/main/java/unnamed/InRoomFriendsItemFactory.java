package unnamed;

import android.widget.LinearLayout;

import com.rennonix.ga.R;

/**
 * The friends who are in a room now, each with the room's name; a tap goes to the click listener.
 */
public class InRoomFriendsItemFactory extends TextLinesRowFactory<InRoomFriendsItem> {
    public InRoomFriendsClickHandler clickListener;

    @Override
    void addLines(LinearLayout row) {
        for (final InRoomFriend friend : ServiceLocator.getFriendService().getInRoomFriends()) {
            addLine(row, row.getContext().getString(R.string.channel_home_friend_in_room, friend.nickname, friend.channel.channelName)).setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(friend);
                }
            });
        }
    }
}
