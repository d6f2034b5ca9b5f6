package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The present animations running on the room screen; release stops them when the screen goes.
 */
public class PresentAnimator {

    private final List<PresentAnimationHandle> running = new ArrayList<>();

    public PresentAnimator(ChannelChattingFragment fragment, View root) {
    }

    public void track(PresentAnimationHandle handle) {
        running.add(handle);
    }

    public void release() {
        for (PresentAnimationHandle handle : running) {
            handle.cancel();
        }
        running.clear();
    }
}
