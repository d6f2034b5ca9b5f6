/*
 * Lists channel rooms on the message page by name. Each resume asks the channel service for list
 * type 3. On success, it replaces both the shown list of ChannelInfo and the adapter's names. The
 * two lists keep the same order, so a row's position indexes shown for the channel id that the tap
 * opens.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The message page's personal channel tab: the users' own rooms (list type 3), read from the
 * channel service; a tap enters the room.
 */
public class RecentChannelFragment extends Fragment {

    private ArrayAdapter<String> adapter;
    private final List<ChannelInfo> shown = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.message_recent_chats, container, false);
        ListView list = (ListView) root.findViewById(R.id.message_recent_list);
        // The empty view shows while the adapter has no rows, including before the first answer
        // arrives.
        list.setEmptyView(root.findViewById(R.id.message_recent_empty));
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                IntentRouter.toChannel(getActivity(), shown.get(position).channelId));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.getChannelService().requestChannelList(3, new ShareCallback(this) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, String message, Object... data) {
                // A failed request keeps whatever rows the list showed before.
                if (code != 0) {
                    return;
                }
                // Cleared first so that repeated resumes replace the rows instead of adding to
                // them.
                shown.clear();
                shown.addAll((List<ChannelInfo>) data[0]);
                adapter.clear();
                for (ChannelInfo info : shown) {
                    adapter.add(info.channelName);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
