package unnamed;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;

/**
 * The old topic list's delayed first load: it refreshes if no request is running.
 */
public class AutoLoadRunnable implements Runnable {

    private final GameCircleTopicOldListFragment fragment;

    public AutoLoadRunnable(GameCircleTopicOldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GameCircleTopicOldListFragment.runIdleRefresh(fragment);
    }
}
