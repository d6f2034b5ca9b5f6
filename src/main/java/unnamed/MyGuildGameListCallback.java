package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameModifyFragment;

/**
 * The guild's games arrived: the edit list shows them; a refusal shows the server's message.
 */
public class MyGuildGameListCallback extends ShareCallback {

    private final GuildGameModifyFragment fragment;
    private final Runnable onSuccess;

    public MyGuildGameListCallback(Object owner, GuildGameModifyFragment fragment) {
        this(owner, fragment, () -> { });
    }

    /** onSuccess: a step before the list is shown again, only when the server agrees. */
    protected MyGuildGameListCallback(Object owner, GuildGameModifyFragment fragment, Runnable onSuccess) {
        super(owner);
        this.fragment = fragment;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
        } else {
            onSuccess.run();
        }
        fragment.refreshList();
    }
}
