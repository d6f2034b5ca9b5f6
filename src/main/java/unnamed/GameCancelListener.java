/*
 * Closes the game notice dialog that was handed in when cancel is tapped, and does nothing else on
 * the click.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.chatting.av.room.GameTabFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;

/**
 * "Cancel" in the game notice: only the notice closes.
 */
public class GameCancelListener implements View.OnClickListener {

    private final GameTabFragment fragment;
    private final SummerAlertDialogFragment dialog;

    public GameCancelListener(GameTabFragment fragment, SummerAlertDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is fixed at construction, so each listener serves one dialog.
        dialog.dismiss();
    }
}
