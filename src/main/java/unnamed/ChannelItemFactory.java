package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * A room of a channel list with its join button; in home mode the row shows how many are in the
 * room instead of the number it shows.
 */
public class ChannelItemFactory extends ChannelListItemFactory<ChannelInfo> {
    public ItemClickHandler clickListener;
    public boolean homeMode;

    @Override
    public View create(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_channel, parent, false);
    }

    @Override
    public void bind(View view, final ChannelInfo item) {
        ((TextView) view.findViewById(R.id.search_channel_name)).setText(item.channelName);
        ((TextView) view.findViewById(R.id.search_channel_id)).setText(homeMode
                ? view.getContext().getString(R.string.channel_home_members, item.memberCount) : "ID " + item.displayId);
        view.findViewById(R.id.search_channel_join).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(item);
            }
        });
    }
}
