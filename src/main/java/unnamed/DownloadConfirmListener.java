package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.guild.game.GuildGameListNewFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Confirm on the "not on Wi-Fi" dialog: the game downloads anyway.
 */
public class DownloadConfirmListener implements DialogInterface.OnClickListener {

    private final GuildGameListNewFragment fragment;
    private final int gameId;
    private final AlertDialogFragment dialog;

    public DownloadConfirmListener(GuildGameListNewFragment fragment, int gameId, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.gameId = gameId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismissAllowingStateLoss();
        ServiceLocator.getGameDownloadService().downloadGame(gameId, 0, new DownloadCallback(fragment, fragment));
    }
}
