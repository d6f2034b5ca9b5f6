package unnamed;

import com.rennonix.ga.service.game.IGameEvent;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * The number of downloads changed: the download entry shows it.
 */
public class DownloadCountListener implements IGameEvent.IGameDownloadCountChange {

    private final MySelfFragment fragment;

    public DownloadCountListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadCountChange(int count) {
        MySelfFragment.refreshDownloadState(fragment);
    }
}
