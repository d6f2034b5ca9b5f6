package unnamed;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicListFragment;
import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The topic list's paging asks for a page: the list requests it from the server (a page past
 * the first is a load-more), in the list type of its tab.
 */
public class LoadMoreCallback implements LoadMoreHelper.OnLoadListener, Runnable {

    private GameCircleTopicListFragment fragment;
    private UserChannelSearchHomeFragment homeFragment;

    public LoadMoreCallback(UserChannelSearchHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    /** The room search home's "more" row was shown: the next page of recommended rooms loads. */
    @Override
    public void run() {
        UserChannelSearchHomeFragment.loadMore(homeFragment);
    }

    public LoadMoreCallback(GameCircleTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad(LoadMoreHelper helper, int start) {
        fragment.adapter.loadMoreHelper = helper;
        int listType = fragment.getArguments() == null ? 4 : fragment.getArguments().getInt("request_type", 4);
        fragment.requestTopicList(start, start > 0, listType);
    }
}
