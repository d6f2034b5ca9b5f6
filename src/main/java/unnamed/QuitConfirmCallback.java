package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.info.GuildInfoDetailActivity;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Confirm on the quit-guild dialog of the guild's info page: the user leaves the guild and the
 * page closes; a refusal (a chairman can't leave) shows the server's message.
 */
public class QuitConfirmCallback implements DialogInterface.OnClickListener {

    private final GuildInfoDetailActivity activity;
    private final AlertDialogFragment dialog;

    public QuitConfirmCallback(GuildInfoDetailActivity activity, AlertDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismissAllowingStateLoss();
        ServiceLocator.get(GuildService.class).quitGuild(new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(activity, message);
                    return;
                }
                ToastUtil.showToastRes(activity, R.string.guild_quit_done);
                activity.finish();
            }
        });
    }
}
