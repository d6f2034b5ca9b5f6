package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.guild.GuildRevisionFragment;

/**
 * A quit dialog. Confirm on the quit-guild dialog: the user leaves his guild; a refusal (a
 * chairman can't leave) shows the server's message, a success turns the guild tab to the tribe
 * page. The room's quit sheet: quit leaves the room and closes its screen; lock locks the room
 * for the user's followers; minimize closes the screen while the room goes on.
 */
public class QuitDialogListener implements DialogInterface.OnClickListener, QuitDialogCallback {

    private GuildRevisionFragment guildFragment;
    private ChannelChattingFragment fragment;

    public QuitDialogListener(GuildRevisionFragment fragment) {
        this.guildFragment = fragment;
    }

    public QuitDialogListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final GuildRevisionFragment fragment = guildFragment;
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

    @Override
    public void onQuit() {
        ServiceLocator.getChannelManager().requestLeaveChannel(new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                fragment.finishActivity();
            }
        });
    }

    @Override
    public void onLock() {
        ChannelChattingFragment.updateFollowLock(fragment);
    }

    @Override
    public void onMinimize() {
        fragment.finishActivity();
    }
}
