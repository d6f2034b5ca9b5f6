package unnamed;

import android.content.Context;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.channel.ChannelGuildRoomListFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.List;

/**
 * The server's list of rooms of the user's guild for the guild room list: it replaces the section and the list is
 * drawn again; a refusal shows the server's message and keeps what was shown.
 */
public class GuildChannelListCallback extends ShareCallback {

    private final ChannelGuildRoomListFragment fragment;
    private final Context context;

    public GuildChannelListCallback(ChannelGuildRoomListFragment fragment, Context context) {
        super(fragment);
        this.fragment = fragment;
        this.context = context;
    }

    /** The section of the list that the answer replaces. */
    protected List<ChannelInfo> section(ChannelGuildRoomListFragment fragment) {
        return fragment.guildChannels;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... extra) {
        if (code != 0) {
            Log.w(ChannelGuildRoomListFragment.getCallbackTag(fragment), "room list refused: %d %s", code, message);
            if (fragment.isAdded()) {
                ToastUtil.showToast(context, message);
            }
            return;
        }
        section(fragment).clear();
        section(fragment).addAll((List<ChannelInfo>) extra[0]);
        if (fragment.getView() != null) {
            ChannelGuildRoomListFragment.refresh(fragment);
        }
    }
}
