package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameModifyFragment;

/**
 * The use of the guild's url was switched: the list shows it; a refusal (no url of the guild yet) shows the server's message and the switch goes back.
 */
public class CustomUrlCallback extends ShareCallback {

    private final GuildGameModifyFragment fragment;
    public CustomUrlCallback(Object owner, GuildGameModifyFragment fragment) {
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
