package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;

/** "Cancel" on the game group delete prompt: the prompt closes and nothing is deleted. */
public class DeleteCancelListener implements View.OnClickListener {

    private final SummerAlertDialogFragment dialog;

    public DeleteCancelListener(GuildGameGroupDeleteActivity activity, SummerAlertDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissAllowingStateLoss();
    }
}
