package unnamed;

import com.rennonix.ga.client.channel.ChannelGetSbOnMicFragment;

/**
 * A picked seat of the take-on-mic dialog: marks it and asks the server to put the user on it
 * (one request at a time).
 */
public class MicNumberClickListener implements MicNumberAdapter.ItemClickListener {

    private final ChannelGetSbOnMicFragment fragment;

    public MicNumberClickListener(ChannelGetSbOnMicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(MicSpace space, int position) {
        if (ChannelGetSbOnMicFragment.isRequesting(fragment)) {
            return;
        }
        fragment.selectedMicIndex = position;
        fragment.requesting = true;
        fragment.adapter.notifyDataSetChanged();
        ChannelGetSbOnMicFragment.getSbOnMic(fragment, space.micId);
    }
}
