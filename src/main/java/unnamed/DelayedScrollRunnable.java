package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * Opened at its comments (request code 2): the list moves to the first comment.
 */
public class DelayedScrollRunnable implements Runnable {

    private final GameCircleItemDetailFragment fragment;

    public DelayedScrollRunnable(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.listView.setSelection(fragment.listView.getHeaderViewsCount());
        }
    }
}
