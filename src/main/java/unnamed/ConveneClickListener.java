package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The convene bar: its details, or it hides once the time is over.
 */
public class ConveneClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public ConveneClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChannelChattingFragment.onConveneClick(fragment);
    }
}
