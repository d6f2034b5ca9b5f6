package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.game.silent.ShowSilentGameInstallEvent;
import com.rennonix.ga.model.game.GameDownloadInfo;

/** A game downloaded in the background waits: the tab offers its install. */
public class SilentInstallHandler implements ShowSilentGameInstallEvent {

    private final GameRecommendFragment fragment;

    public SilentInstallHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowSilentGameInstall(GameDownloadInfo info) {
        fragment.showSilentDownloadGameDialog(info);
    }
}
