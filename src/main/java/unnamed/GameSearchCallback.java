package unnamed;

import com.rennonix.ga.client.guild.search.BaseGuildSearchFragment;

/**
 * The answer to a guild search of a search page: the page lists the guilds found; a refusal shows
 * the server's message, and an empty answer says nothing was found.
 */
public class GameSearchCallback extends ShareCallback {

    protected final BaseGuildSearchFragment fragment;

    public GameSearchCallback(Object owner, BaseGuildSearchFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        java.util.List<?> guilds = (java.util.List<?>) data[0];
        BaseGuildSearchFragment.showGuildsOf(fragment, guilds);
        if (guilds.isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), com.rennonix.ga.R.string.search_guild_none);
        }
    }
}
