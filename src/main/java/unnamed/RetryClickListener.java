package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;

/**
 * A tap on the old topic list's footer loads the next page (when one may be loaded).
 */
public class RetryClickListener implements View.OnClickListener {

    private final GameCircleTopicOldListFragment fragment;

    public RetryClickListener(GameCircleTopicOldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GameCircleTopicOldListFragment.startLoadMore(fragment);
    }
}
