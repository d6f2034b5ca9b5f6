/*
 * Passes each pull on the old topic list's ListView to the fragment's static triggerRefresh. The
 * refresh view argument is not used because the fragment was given at construction.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;

/**
 * A pull on the old topic list refreshes its first page.
 */
public class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final GameCircleTopicOldListFragment fragment;

    public TopicRefreshListener(GameCircleTopicOldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        GameCircleTopicOldListFragment.triggerRefresh(fragment);
    }
}
