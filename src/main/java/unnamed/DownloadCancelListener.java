/*
 * Closes the "not on Wi-Fi" dialog when its cancel button is pressed, so no download is requested.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.guild.game.GuildGameListNewFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Cancel on the "not on Wi-Fi" dialog: nothing downloads.
 */
public class DownloadCancelListener implements DialogInterface.OnClickListener {

    private final AlertDialogFragment dialog;

    public DownloadCancelListener(GuildGameListNewFragment fragment, AlertDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // The state-loss variant lets the dialog close even after the hosting activity has saved
        // its state.
        dialog.dismissAllowingStateLoss();
    }
}
