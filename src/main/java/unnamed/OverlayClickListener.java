/*
 * A tap hides the guide overlay and clears the fragment's showOverlay flag.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The guide overlay goes away on a tap.
 */
public class OverlayClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public OverlayClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        // Cleared together with the view, so the flag matches what is on screen.
        fragment.showOverlay = false;
    }
}
