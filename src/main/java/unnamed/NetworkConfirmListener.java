package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * Confirm on the topic page's "not on Wi-Fi" dialog: the dialog closes and the game downloads.
 */
public class NetworkConfirmListener implements View.OnClickListener {

    private final GameCircleItemDetailFragment fragment;
    private final int gameId;
    private final boolean started;

    public NetworkConfirmListener(GameCircleItemDetailFragment fragment, int gameId, boolean started) {
        this.fragment = fragment;
        this.gameId = gameId;
        this.started = started;
    }

    @Override
    public void onClick(View v) {
        fragment.networkDialog.dismiss();
        ServiceLocator.getDownloadService().downloadGame(gameId, 1, new DownloadGameCallback(fragment, fragment, started));
    }
}
