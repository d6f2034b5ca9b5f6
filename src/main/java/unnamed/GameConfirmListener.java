/*
 * Built for one notice dialog and one app entry; a click closes that dialog and then hands the
 * entry's application info to the game tab's launcher.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.chatting.av.room.GameTabFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.game.AppEntry;

/**
 * "Start" in the game notice: the notice closes and the game starts.
 */
public class GameConfirmListener implements View.OnClickListener {

    private final GameTabFragment fragment;
    private final SummerAlertDialogFragment dialog;
    private final AppEntry entry;

    public GameConfirmListener(GameTabFragment fragment, SummerAlertDialogFragment dialog, AppEntry entry) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the launch call, so the notice is already closed even if launching
        // throws.
        dialog.dismiss();
        GameTabFragment.launchGame(fragment, entry.applicationInfo);
    }
}
