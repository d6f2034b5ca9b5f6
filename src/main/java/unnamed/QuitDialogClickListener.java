/*
 * Routes taps on the channel or team-voice quit dialog to that dialog's QuitDialogCallback. The
 * constructor sets exactly one dialog field. onClick reads the callback before it dismisses that
 * dialog, then picks the action from the tapped view's id.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelQuitDialogFragment;
import com.rennonix.ga.client.chatting.av.room.TeamVoiceQuitDialogFragment;

/**
 * The buttons of the channel and team-voice quit dialogs: each dismisses the dialog, then the
 * quit, lock or minimise button tells the dialog's callback (a tap elsewhere only dismisses).
 */
public class QuitDialogClickListener implements View.OnClickListener {

    private final ChannelQuitDialogFragment channelDialog;
    private final TeamVoiceQuitDialogFragment teamVoiceDialog;

    public QuitDialogClickListener(ChannelQuitDialogFragment dialog) {
        this.channelDialog = dialog;
        this.teamVoiceDialog = null;
    }

    public QuitDialogClickListener(TeamVoiceQuitDialogFragment dialog) {
        this.channelDialog = null;
        this.teamVoiceDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        QuitDialogCallback callback;
        // A null channelDialog means the team-voice constructor ran, so teamVoiceDialog is set.
        if (channelDialog != null) {
            callback = ChannelQuitDialogFragment.getCallback(channelDialog);
            channelDialog.dismiss();
        } else {
            callback = TeamVoiceQuitDialogFragment.getCallback(teamVoiceDialog);
            teamVoiceDialog.dismiss();
        }
        // Without a callback, the tap only dismisses the dialog.
        if (callback == null) {
            return;
        }
        int id = v.getId();
        // Both dialogs' quit views lead to onQuit: fl_quit_channel on one and tv_quit on the
        // other.
        if (id == R.id.fl_quit_channel || id == R.id.tv_quit) {
            callback.onQuit();
        } else if (id == R.id.fl_lock_channel) {
            callback.onLock();
        } else if (id == R.id.tv_minimum) {
            callback.onMinimize();
        }
    }
}
