/*
 * Runs when a gift's flight ends and takes that gift's view off the chatting fragment's root
 * layout.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * A present's flight ended: its view leaves the screen.
 */
public class GiftEffectEndListener implements Runnable {

    private final ChannelChattingFragment fragment;
    private final View giftView;

    public GiftEffectEndListener(ChannelChattingFragment fragment, View giftView) {
        this.fragment = fragment;
        this.giftView = giftView;
    }

    @Override
    public void run() {
        // Removing the view keeps the finished gift from staying on screen.
        ChannelChattingFragment.getRootView(fragment).removeView(giftView);
    }
}
