package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.chatting.av.room.TeamVoiceQuitDialogFragment;
import com.rennonix.ga.client.chatting.av.room.TeamVoiceRoomFragment;

/**
 * The team voice room's buttons: the left one folds the room away (the user stays in it), the
 * right one asks whether to quit, and the status line opens or closes the games.
 */
public class RoomClickListener implements View.OnClickListener {

    private final TeamVoiceRoomFragment fragment;

    public RoomClickListener(TeamVoiceRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            fragment.confirmQuit();
        } else if (id == R.id.btn_right) {
            TeamVoiceQuitDialogFragment dialog = new TeamVoiceQuitDialogFragment();
            TeamVoiceQuitDialogFragment.setCallback(dialog, new TeamVoiceQuitCallback(fragment));
            dialog.show(fragment.getFragmentManager(), "team_voice_quit");
        } else if (id == R.id.tv_status) {
            TeamVoiceRoomFragment.toggleGames(fragment);
        }
    }
}
