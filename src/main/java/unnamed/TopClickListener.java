package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The room screen's top: back, quit, collect, share, the rich list, its members and the room's info.
 */
public class TopClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public TopClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChannelChattingFragment.onViewClick(fragment, v);
    }
}
