package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameModifyFragment;

/**
 * The guild's games arrived: the edit list shows them; a refusal shows the server's message.
 */
public class MyGuildGameListCallback extends ShareCallback {

    private final GuildGameModifyFragment fragment;
    public MyGuildGameListCallback(Object owner, GuildGameModifyFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            fragment.refreshList();
            return;
        }
        fragment.refreshList();
    }
}
