package unnamed;

import android.util.SparseArray;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The voice channel the user is in, if any (none at first), and the channels seen so far.
 * Entering and leaving are reported to IChannelEvent handlers.
 */
public class ChannelService {

    private final SparseArray<ChannelInfo> channels = new SparseArray<>();
    private int currentChannelId = 0;
    private int currentAppId = 0;

    public boolean isInChannel() {
        return currentChannelId > 0;
    }

    /** The current channel's id, 0 when in none. */
    public int getCurrentChannelId() {
        return currentChannelId;
    }

    /** The game (app) the current channel was entered from, 0 when none. */
    public int getCurrentAppId() {
        return currentAppId;
    }

    /** The channel with this id, or null when it has not been seen. */
    public ChannelInfo getChannelInfo(int channelId) {
        return channels.get(channelId);
    }

    /**
     * Makes the channel the current one; appId is the game it was entered from (0: none). A
     * channel without a positive id is refused.
     */
    public void enterChannel(ChannelInfo channel, int appId) {
        if (channel == null || channel.channelId <= 0) {
            return;
        }
        channels.put(channel.channelId, channel);
        currentChannelId = channel.channelId;
        currentAppId = appId;
        EventCenter.notifyClients(IChannelEvent.class, "onEnterChannel", channel);
    }

    /** Leaves the current channel; does nothing when in none. */
    public void leaveChannel() {
        if (!isInChannel()) {
            return;
        }
        int channelId = currentChannelId;
        currentChannelId = 0;
        currentAppId = 0;
        EventCenter.notifyClients(IChannelEvent.class, "onLeaveChannel", Integer.valueOf(channelId));
    }
}
