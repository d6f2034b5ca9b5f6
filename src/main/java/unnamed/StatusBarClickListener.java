package unnamed;

import android.view.View;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceStatusBarFragment;

/**
 * A tap on the team voice bar: opens the current channel, or hides the bar outside one.
 */
public class StatusBarClickListener implements View.OnClickListener {

    private final TeamVoiceStatusBarFragment fragment;

    public StatusBarClickListener(TeamVoiceStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TeamVoiceStatusBarFragment.onBarClicked(fragment);
    }
}
