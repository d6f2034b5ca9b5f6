/*
 * Handles the server's answer to collecting or uncollecting a channel; the collected flag given at
 * construction is the state the request asked for, and only a success (code 0) stores it in the
 * fragment's channel info.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The answer to collecting the room (or not): the collect entry follows; a refusal shows why.
 */
public class CollectStatusCallback extends ShareCallback {

    private final ChannelChattingFragment fragment;
    private final boolean collected;

    public CollectStatusCallback(Object owner, ChannelChattingFragment fragment, boolean collected) {
        super(owner);
        this.fragment = fragment;
        this.collected = collected;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        // Stored first so the collect buttons redrawn next can show the new state.
        fragment.channelInfo.hasCollected = collected;
        ChannelChattingFragment.updateCollectButtonsOf(fragment);
        ToastUtil.showToast(fragment.getActivity(), fragment.getString(collected
                ? com.rennonix.ga.R.string.channel_collected : com.rennonix.ga.R.string.channel_uncollected));
    }
}
