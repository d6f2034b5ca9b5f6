package unnamed;

import android.view.View;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceStatusBarFragment;

/**
 * Shows the team voice bar while the user is in a channel and hides it otherwise. Skipped once
 * the fragment is no longer added.
 */
public class StatusBarRefreshTask implements Runnable {

    private final TeamVoiceStatusBarFragment fragment;

    public StatusBarRefreshTask(TeamVoiceStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.rootView == null) {
            return;
        }
        if (TeamVoiceStatusBarFragment.isInChannel()) {
            fragment.rootView.setVisibility(View.VISIBLE);
        } else {
            fragment.hideBar();
        }
    }
}
