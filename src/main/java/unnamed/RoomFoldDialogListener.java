/*
 * Dismisses the fold notice, stores a false flag for the current user, then hides the room.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.chatting.av.room.TeamVoiceRoomFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;

/**
 * The fold notice was read: it won't show again for this user, and the room folds away.
 */
public class RoomFoldDialogListener implements View.OnClickListener {

    private final TeamVoiceRoomFragment fragment;
    private final SummerAlertDialogFragment dialog;

    public RoomFoldDialogListener(TeamVoiceRoomFragment fragment, SummerAlertDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The key carries the user's uid; for example, uid 42 gives
        // should_show_alert_team_voice_fold_dialog_42 in the lastuserlogin preferences. Each
        // account on the device keeps its own flag.
        ResourceHelper.getPreferencesProxy("lastuserlogin").putBoolean(String.format("should_show_alert_team_voice_fold_dialog_%d",
                ServiceLocator.getUserService().getMyUid()), false);
        // The room is hidden only after the flag is stored.
        fragment.hideRoom();
    }
}
