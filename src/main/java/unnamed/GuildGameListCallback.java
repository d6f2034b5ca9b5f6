package unnamed;

import com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment;
import com.rennonix.ga.model.guild.GuildMainGameInfo;

/**
 * A guild's game data arrived: the progress closes and the page shows it; a refusal (e.g. no such
 * guild) shows the server's message.
 */
public class GuildGameListCallback extends ShareCallback {

    private final GuildMainGameManageFragment fragment;

    public GuildGameListCallback(Object owner, GuildMainGameManageFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        fragment.updateInfo((GuildMainGameInfo) data[0]);
    }
}
