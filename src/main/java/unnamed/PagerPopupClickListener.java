/*
 * Dismisses the fragment's games popup when the area beside it is tapped.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * A tap beside the games closes their popup.
 */
public class PagerPopupClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public PagerPopupClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup is fetched from the fragment at tap time rather than held here, so the
        // fragment's current popup is the one closed.
        ChannelChattingFragment.getPagerPopup(fragment).dismiss();
    }
}
