package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.client.widget.summer.ProgressButton;

/**
 * The topic's game download button: starts the download (after the network check) unless one is
 * running; an interrupted one continues.
 */
public class DownloadButtonClickListener implements ProgressButton.OnProgressButtonClickListener {

    private final GameCircleItemDetailFragment fragment;
    private final int gameId;

    public DownloadButtonClickListener(GameCircleItemDetailFragment fragment, int gameId) {
        this.fragment = fragment;
        this.gameId = gameId;
    }

    @Override
    public void onProgressButtonClick(int status) {
        if (status == ButtonStatus.LOADING.value || status == ButtonStatus.LOADED.value) {
            return;
        }
        GameCircleItemDetailFragment.downloadGameWithNetworkCheck(fragment, gameId, status == ButtonStatus.FAIL.value);
    }
}
