package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSearchMainFragment;
import com.rennonix.ga.client.home.game.GameSearchMainFragment;
import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment;
import com.rennonix.ga.client.widget.base.SearchView;

/**
 * A keyword typed in a search bar: the room search runs with a room number; the game search runs
 * with it; the guild page opens the search by id with a guild id (an empty one is refused with a
 * message).
 */
public class SearchListener implements SearchBar.OnSearchListener, SearchView.OnSearchListener {

    private final Object host;

    public SearchListener(UserChannelSearchFragment fragment) {
        this.host = fragment;
    }

    public SearchListener(GuildSearchMainFragment fragment) {
        this.host = fragment;
    }

    public SearchListener(GameSearchMainFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        if (host instanceof UserChannelSearchFragment) {
            UserChannelSearchFragment.doSearch((UserChannelSearchFragment) host, keyword);
            return;
        }
        if (host instanceof GameSearchMainFragment) {
            ((GameSearchMainFragment) host).searchGame(keyword);
            return;
        }
        GuildSearchMainFragment fragment = (GuildSearchMainFragment) host;
        if (keyword.isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.search_guild_empty);
            return;
        }
        fragment.startActivity(new android.content.Intent(fragment.getActivity(), com.rennonix.ga.client.guild.search.GuildSearchActivity.class)
                .putExtra(GuildPages.EXTRA_SEARCH_TYPE, 4).putExtra(GuildPages.EXTRA_GUILD_ID, keyword));
    }
}
