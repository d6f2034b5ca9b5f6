package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * A room of the search: its name and the number it shows, with a join button that goes to the
 * callback.
 */
public class SearchChannelItemFactory extends ChannelListItemFactory<ChannelInfo> {

    public JoinCallback callback;

    @Override
    public View create(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_channel, parent, false);
    }

    @Override
    public void bind(View view, final ChannelInfo item) {
        ((TextView) view.findViewById(R.id.search_channel_name)).setText(item.channelName);
        ((TextView) view.findViewById(R.id.search_channel_id)).setText("ID " + item.displayId);
        view.findViewById(R.id.search_channel_join).setOnClickListener(v -> {
            if (callback != null) {
                callback.onJoin(item);
            }
        });
    }
}
