package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSearchMainFragment;

/**
 * A guild id typed in the guild page's search bar: opens the search by id with it (an empty one
 * is refused with a message).
 */
public class SearchListener implements SearchBar.OnSearchListener {

    private GuildSearchMainFragment fragment;
    private com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment channelSearch;

    public SearchListener(GuildSearchMainFragment fragment) {
        this.fragment = fragment;
    }

    /** A room number typed in the room search: the search runs with it. */
    public SearchListener(com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment fragment) {
        this.channelSearch = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        if (channelSearch != null) {
            com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment.doSearch(channelSearch, keyword);
            return;
        }
        if (keyword.isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.search_guild_empty);
            return;
        }
        fragment.startActivity(new android.content.Intent(fragment.getActivity(), com.rennonix.ga.client.guild.search.GuildSearchActivity.class)
                .putExtra(GuildPages.EXTRA_SEARCH_TYPE, 4).putExtra(GuildPages.EXTRA_GUILD_ID, keyword));
    }
}
