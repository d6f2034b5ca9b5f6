package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * The friends who are in a room now, each with the room's name; a tap goes to the click listener.
 */
public class InRoomFriendsItemFactory extends ChannelListItemFactory<InRoomFriendsItem> {
    public InRoomFriendsClickHandler clickListener;

    @Override
    public View create(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void bind(View view, InRoomFriendsItem item) {
        LinearLayout row = (LinearLayout) view;
        row.removeAllViews();
        for (final InRoomFriend friend : ServiceLocator.getFriendService().getInRoomFriends()) {
            TextView text = new TextView(row.getContext());
            text.setText(row.getContext().getString(R.string.channel_home_friend_in_room, friend.nickname, friend.channel.channelName));
            text.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(friend);
                }
            });
            row.addView(text);
        }
    }
}
