package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

/**
 * The header's action on a circle: download its game (checking the network first) unless a
 * download is already running; a failed one continues.
 */
public class HeaderActionCallback {

    private final GameCircleDetailFragment fragment;

    public HeaderActionCallback(GameCircleDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onAction(CircleInfo circle, int downloadStatus) {
        if (circle.gameId > 0 && downloadStatus != ButtonStatus.LOADING.value) {
            GameCircleDetailFragment.checkNetworkAndDownloadGame(fragment, circle.gameId,
                    downloadStatus == ButtonStatus.FAIL.value);
        }
    }
}
