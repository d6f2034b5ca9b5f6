/*
 * Handles the confirm button of the mobile-data warning in two places: a guild game list's dialog,
 * where the game download is requested from the download service with a DownloadCallback, and a
 * game circle page's dialog, where the circle fragment starts its own download. Which click method
 * can run depends on the constructor used, since each constructor fills only the fields its path
 * reads.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.client.guild.game.GuildGameListNewFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Confirm on the "not on Wi-Fi" dialog: the game downloads anyway (on a circle's page the
 * dialog closes and the circle's game download starts).
 */
public class DownloadConfirmListener implements DialogInterface.OnClickListener, View.OnClickListener {

    private final GuildGameListNewFragment fragment;
    private final int gameId;
    private final AlertDialogFragment dialog;
    private GameCircleDetailFragment circleFragment;
    private boolean isUpdate;

    public DownloadConfirmListener(GuildGameListNewFragment fragment, int gameId, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.gameId = gameId;
        this.dialog = dialog;
    }

    /**
     * For the circle page: only the View click path may run here, because fragment and dialog are
     * left null.
     */
    public DownloadConfirmListener(GameCircleDetailFragment fragment, int gameId, boolean isUpdate) {
        this.fragment = null;
        this.dialog = null;
        this.circleFragment = fragment;
        this.gameId = gameId;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onClick(View v) {
        circleFragment.networkDialog.dismiss();
        circleFragment.downloadGame2(gameId, isUpdate);
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismissAllowingStateLoss();
        ServiceLocator.getGameDownloadService().downloadGame(gameId, 0, new DownloadCallback(fragment, fragment));
    }
}
