package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The room search's home list was scrolled to its end: the next page of recommended rooms loads.
 */
public class LoadMoreListener implements ChannelRecyclerView.OnLoadMoreListener {
    private final UserChannelSearchHomeFragment fragment;

    public LoadMoreListener(UserChannelSearchHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        UserChannelSearchHomeFragment.loadMore(fragment);
    }
}
