package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameListNewFragment;

/**
 * A guild game's download started: it counts as a download of the guild's game; a refusal shows
 * the message.
 */
public class DownloadCallback extends ShareCallback {

    private final GuildGameListNewFragment fragment;

    public DownloadCallback(Object owner, GuildGameListNewFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        ServiceLocator.getGuildGameService().reportGameDownload((Integer) data[0]);
    }
}
