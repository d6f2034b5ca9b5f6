package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's rooms row: a title, then the rooms the user created, collected and entered lately,
 * each once; a tap on one goes to the click listener. Without any, it says so.
 */
public class LoadingItemFactory extends ChannelListItemFactory<LoadingItem> {
    public LoadingClickHandler clickListener;

    @Override
    public View create(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public void bind(View view, LoadingItem item) {
        LinearLayout row = (LinearLayout) view;
        row.removeAllViews();
        TextView title = new TextView(row.getContext());
        title.setText(R.string.channel_home_my_rooms);
        row.addView(title);
        ChannelService service = ServiceLocator.getChannelService();
        List<ChannelInfo> rooms = new ArrayList<>(service.getMyChannelList());
        for (ChannelInfo info : service.getMyCollectionList()) {
            add(rooms, info);
        }
        for (ChannelInfo info : service.getRecentChannelList()) {
            add(rooms, info);
        }
        if (rooms.isEmpty()) {
            TextView none = new TextView(row.getContext());
            none.setText(R.string.channel_home_no_rooms);
            row.addView(none);
        }
        for (final ChannelInfo info : rooms) {
            TextView room = new TextView(row.getContext());
            room.setText(info.channelName);
            room.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(info);
                }
            });
            row.addView(room);
        }
    }

    private static void add(List<ChannelInfo> rooms, ChannelInfo info) {
        for (ChannelInfo room : rooms) {
            if (room.channelId == info.channelId) {
                return;
            }
        }
        rooms.add(info);
    }
}
