package unnamed;

import com.rennonix.ga.client.guild.search.BaseGuildSearchFragment;

/**
 * The guilds playing the games found by name arrived: the search page lists them (see GameSearchCallback); the keyword is the one searched.
 */
public class SearchGuildByGameCallback extends GameSearchCallback {

    public final String keyword;

    public SearchGuildByGameCallback(Object owner, BaseGuildSearchFragment fragment, String keyword) {
        super(owner, fragment);
        this.keyword = keyword;
        BaseGuildSearchFragment.setSearchCallback(fragment, this);
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // Only the newest search is shown.
        if (BaseGuildSearchFragment.searchCallbackOf(fragment) == this) {
            super.onResult(code, message, data);
        }
    }
}
