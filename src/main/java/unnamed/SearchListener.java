package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSearchMainFragment;

/**
 * A guild id typed in the guild page's search bar: opens the search by id with it (an empty one
 * is refused with a message).
 */
public class SearchListener implements SearchBar.OnSearchListener {

    private final GuildSearchMainFragment fragment;

    public SearchListener(GuildSearchMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        if (keyword.isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.search_guild_empty);
            return;
        }
        fragment.startActivity(new android.content.Intent(fragment.getActivity(), com.rennonix.ga.client.guild.search.GuildSearchActivity.class)
                .putExtra(GuildPages.EXTRA_SEARCH_TYPE, 4).putExtra(GuildPages.EXTRA_GUILD_ID, keyword));
    }
}
