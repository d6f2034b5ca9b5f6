package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

/**
 * Confirm on the "not on Wi-Fi" dialog of a circle's page: the dialog closes and the circle's
 * game download starts.
 */
public class DownloadConfirmListener implements View.OnClickListener {

    private final int gameId;
    private GameCircleDetailFragment circleFragment;
    private boolean isUpdate;

    public DownloadConfirmListener(GameCircleDetailFragment fragment, int gameId, boolean isUpdate) {
        this.circleFragment = fragment;
        this.gameId = gameId;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onClick(View v) {
        circleFragment.networkDialog.dismiss();
        circleFragment.downloadGame2(gameId, isUpdate);
    }
}
