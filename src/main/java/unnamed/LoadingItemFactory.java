package unnamed;

import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's rooms row: a title, then the rooms the user created, collected and entered lately,
 * each once; a tap on one goes to the click listener. Without any, it says so.
 */
public class LoadingItemFactory extends TextLinesRowFactory<LoadingItem> {
    public LoadingClickHandler clickListener;

    @Override
    void addLines(LinearLayout row) {
        addLine(row, row.getContext().getText(R.string.channel_home_my_rooms));
        ChannelService service = ServiceLocator.getChannelService();
        List<ChannelInfo> rooms = new ArrayList<>(service.getMyChannelList());
        for (ChannelInfo info : service.getMyCollectionList()) {
            add(rooms, info);
        }
        for (ChannelInfo info : service.getRecentChannelList()) {
            add(rooms, info);
        }
        if (rooms.isEmpty()) {
            addLine(row, row.getContext().getText(R.string.channel_home_no_rooms));
        }
        for (final ChannelInfo info : rooms) {
            addLine(row, info.channelName).setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(info);
                }
            });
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
