package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment;

/**
 * A room number typed in the room search: the search runs with it.
 */
public class SearchListener implements SearchBar.OnSearchListener {

    private final UserChannelSearchFragment fragment;

    public SearchListener(UserChannelSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        UserChannelSearchFragment.doSearch(fragment, keyword);
    }
}
