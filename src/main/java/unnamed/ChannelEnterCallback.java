package unnamed;

import android.app.Activity;

import com.rennonix.ga.client.channel.ChannelGuildRoomListFragment;

/**
 * The answer to entering a room from the guild room list: a refusal (a locked room, a room gone)
 * shows the server's message; success opened the room already.
 */
public class ChannelEnterCallback extends ShareCallback {

    private final ChannelGuildRoomListFragment fragment;

    public ChannelEnterCallback(ChannelGuildRoomListFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... extra) {
        Activity activity = fragment.getActivity();
        if (code != 0 && activity != null) {
            ToastUtil.showToast(activity, message);
        }
    }
}
