package unnamed;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * The older guild home's room line: while the user is in one of the guild's rooms, its view
 * shows the room and how many are in it; otherwise there is no view.
 */
public class ChannelPanelController {

    public RoomView channelView;
    private final GuildHomeFragmentV2 fragment;
    private final long guildId;
    private final TextView roomText;

    public ChannelPanelController(GuildHomeFragmentV2 fragment, View root, long guildId) {
        this.fragment = fragment;
        this.guildId = guildId;
        this.roomText = (TextView) root.findViewById(R.id.guild_v2_room);
    }

    public void refresh() {
        ChannelService channels = ServiceLocator.getChannelManager();
        ChannelInfo room = channels.isInChannel() ? channels.getChannelInfo(channels.getCurrentChannelId()) : null;
        if (room == null || room.guildId != guildId) {
            if (channelView != null) {
                channelView.release();
                channelView = null;
            }
            return;
        }
        if (channelView == null) {
            channelView = new RoomView(roomText);
        }
        channelView.show(fragment.getString(R.string.guild_v2_room, room.getChannelName(),
                channels.getCurrentChannelMemberCount()));
        channelView.setMode(0);
    }

    /** The room's view: mode 0 shown, 1 folded away; paused it is dimmed until shown again; released it is empty. */
    public static class RoomView {

        private TextView text;

        RoomView(TextView text) {
            this.text = text;
        }

        void show(String line) {
            if (text != null) {
                text.setEnabled(true);
                text.setText(line);
            }
        }

        public void pause() {
            if (text != null) {
                text.setEnabled(false);
            }
        }

        public void setMode(int mode) {
            if (text != null) {
                text.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
            }
        }

        public void release() {
            if (text != null) {
                text.setVisibility(View.GONE);
                text.setText("");
            }
            text = null;
        }
    }
}
