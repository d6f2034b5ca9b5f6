package unnamed;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceStatusBarFragment;

/**
 * The team voice bar's pending hide, posted by TeamVoiceStatusBarFragment.postHideTask.
 */
public class StatusBarHideTask implements Runnable {

    private final TeamVoiceStatusBarFragment fragment;

    public StatusBarHideTask(TeamVoiceStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideBar();
    }
}
