/*
 * Closes the chatting fragment's mic list popup on a tap; the popup is fetched from the fragment
 * at tap time rather than held here.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The mic-mode notice closes on a tap.
 */
public class MicNoticeClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public MicNoticeClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChannelChattingFragment.getMicListPopup(fragment).dismiss();
    }
}
