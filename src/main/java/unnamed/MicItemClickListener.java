/*
 * Passes the tapped seat's position, its index in MicAdapter's micList, to
 * ChannelChattingFragment.onMicSpaceClick.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * A tap on a seat.
 */
public class MicItemClickListener implements MicAdapter.OnItemClickListener {

    private final ChannelChattingFragment fragment;

    public MicItemClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        ChannelChattingFragment.onMicSpaceClick(fragment, position);
    }
}
