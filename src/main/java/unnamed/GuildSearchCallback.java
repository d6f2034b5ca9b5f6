package unnamed;

import com.rennonix.ga.client.gamecircles.topic.GameGuildListFragment;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.List;

/**
 * The game's guilds came: the list shows them (the empty view its tips); a failure is toasted.
 */
public class GuildSearchCallback extends ShareCallback {

    private final GameGuildListFragment fragment;

    public GuildSearchCallback(Object owner, GameGuildListFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        fragment.emptyView.showEmpty();
        if (code == 0) {
            GameGuildListFragment.getAdapter(fragment).setData((List<GuildBaseInfo>) data[0]);
        } else {
            ToastUtil.showToast(fragment.getActivity(), message);
        }
    }
}
