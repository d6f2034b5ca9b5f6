package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The mode entry: who may, picks the room's mic mode.
 */
public class ModeLayoutClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public ModeLayoutClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChannelChattingFragment.onPasswordClick(fragment);
    }
}
