/*
 * Builds the room panel's view once, then keeps it in step with the channel service. The
 * constructor inflates the layout, binds a string adapter to the member list, registers a
 * mic-event handler with the fragment as source and draws once. Each refresh reads the current
 * channel's info and mic users, uses the group account as the name when info is missing, and sets
 * the fragment's title to the speaker count.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.chatting.av.room.TeamVoiceRoomFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The team voice room's content: the group's room name and the users speaking in it (on its mics),
 * kept current while the room's mics change.
 */
public class TeamVoiceRoomPanel {

    public final View contentView;
    private final TeamVoiceRoomFragment fragment;
    private final String groupAccount;
    private final ArrayAdapter<String> adapter;
    private final TextView nameView;

    /**
     * The event's channel id is ignored: any mic event triggers a full redraw.
     */
    private final IChannelEvent.MicEvent micEvent = channelId -> refresh();

    public TeamVoiceRoomPanel(TeamVoiceRoomFragment fragment, String groupAccount) {
        this.fragment = fragment;
        this.groupAccount = groupAccount;
        contentView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_team_voice_panel, null);
        nameView = (TextView) contentView.findViewById(R.id.tv_team_room_name);
        ListView list = (ListView) contentView.findViewById(R.id.lv_team_members);
        adapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.item_channel_member, R.id.tv_member_name, new ArrayList<String>());
        list.setAdapter(adapter);
        EventCenter.addHandlerWithSource(fragment, micEvent);
        refresh();
    }

    /** Draws the room's name and the users on its mics. */
    public void refresh() {
        ChannelService channels = ServiceLocator.get(ChannelService.class);
        com.rennonix.ga.plugin.channel.ChannelInfo info = channels.getChannelInfo(channels.getCurrentChannelId());
        nameView.setText(info == null ? groupAccount : info.getChannelName());
        List<String> names = new ArrayList<>();
        for (MicUser user : channels.getMicUsers()) {
            names.add(user.nickname);
        }
        // Clearing before adding keeps only the current mic users; for example, three mic users
        // give three rows and a count of 3 in the title.
        adapter.clear();
        adapter.addAll(names);
        TeamVoiceRoomFragment.setTitle(fragment, fragment.getString(R.string.team_voice_speaking_count, names.size()));
    }
}
