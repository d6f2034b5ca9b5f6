package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GameManageAddFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * Confirm on the add-games dialog: adds the games picked to the guild; once the server took them
 * the page closes, a refusal (e.g. over the limit) shows the server's message.
 */
public class ChangeGamePositiveListener implements DialogInterface.OnClickListener {

    private final GameManageAddFragment fragment;
    private final AlertDialogFragment dialog;

    public ChangeGamePositiveListener(GameManageAddFragment fragment, AlertDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismissAllowingStateLoss();
        ToastUtil.showProgressDialog(fragment.getActivity(), R.string.text_processing);
        ServiceLocator.getGuildGameService().addGuildGames(fragment.gameAdapter.getSelectedGames(), new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ToastUtil.dismissProgress();
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                    return;
                }
                ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_game_added_done);
                fragment.finishActivity();
            }
        });
    }
}
