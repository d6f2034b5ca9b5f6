package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.guild.GuildRevisionFragment;

/**
 * Confirm on the quit-guild dialog: the user leaves his guild; a refusal (a chairman can't leave)
 * shows the server's message, a success turns the guild tab to the tribe page.
 */
public class QuitDialogListener implements DialogInterface.OnClickListener {

    private final GuildRevisionFragment fragment;

    public QuitDialogListener(GuildRevisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceLocator.getGuildManager().quitGuild(new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                } else {
                    fragment.onGuildStateChanged(false);
                }
            }
        });
    }
}
