package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.client.guild.game.GuildGameListNewFragment;

/**
 * A guild game's download started: it counts as a download of the guild's game; a refusal shows
 * the message. For a circle's game: a failure resets the header's button (to "continue" for an
 * update) and is toasted.
 */
public class DownloadCallback extends ShareCallback {

    private final GuildGameListNewFragment fragment;
    private GameCircleDetailFragment circleFragment;
    private boolean isUpdate;

    public DownloadCallback(Object owner, GuildGameListNewFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    public DownloadCallback(Object owner, GameCircleDetailFragment fragment, boolean isUpdate) {
        super(owner);
        this.fragment = null;
        this.circleFragment = fragment;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (circleFragment != null) {
            if (code != 0) {
                circleFragment.header.setDownloadStatus(isUpdate ? ButtonStatus.FAIL.value : ButtonStatus.NORMAL.value);
                ToastUtil.showToast(circleFragment.getActivity(), message);
            }
            return;
        }
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        ServiceLocator.getGuildGameService().reportGameDownload((Integer) data[0]);
    }
}
