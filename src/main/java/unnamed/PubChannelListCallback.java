package unnamed;

import android.content.Context;

import com.rennonix.ga.client.channel.ChannelGuildRoomListFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.List;

/**
 * The server's list of public entertainment rooms for the guild room list, handled as
 * GuildChannelListCallback handles the guild's rooms.
 */
public class PubChannelListCallback extends GuildChannelListCallback {

    public PubChannelListCallback(ChannelGuildRoomListFragment fragment, Context context) {
        super(fragment, context);
    }

    @Override
    protected List<ChannelInfo> section(ChannelGuildRoomListFragment fragment) {
        return fragment.entertainmentChannels;
    }
}
