package unnamed;

import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * The answer to joining a room from the search or its home: the room opens, or the refusal shows.
 */
public class JoinResultCallback extends ShareCallback {

    private final BaseFragment fragment;

    public JoinResultCallback(BaseFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        ChannelInfo info = data.length > 0 && data[0] instanceof ChannelInfo ? (ChannelInfo) data[0] : null;
        if (info != null) {
            IntentRouter.openChannel(fragment.getActivity(), info.channelId);
        }
    }
}
