package unnamed;

import com.rennonix.ga.client.guild.broadcast.GuildBroadcastListFragment;

/**
 * A broadcast was deleted: the list reads the broadcasts again; a refusal shows the server's
 * message.
 */
public class DeleteBulletinCallback extends ShareCallback {

    private final GuildBroadcastListFragment fragment;

    public DeleteBulletinCallback(Object owner, GuildBroadcastListFragment fragment) {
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
        GuildBroadcastListFragment.reloadBulletins(fragment);
    }
}
