package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.rennonix.ga.client.user.setting.GameFloatFragment;

/**
 * "Skip" on the game list's guide: the guide is marked as seen and leaves the list.
 */
public class GameSkipGuideListener implements View.OnClickListener {

    private final GameFloatFragment fragment;

    public GameSkipGuideListener(GameFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.getService(VoiceSettings.class).setAlreadyUseFloatVoice(true);
        // the guide header is the view that holds the button, directly under the list
        View header = v;
        ViewParent parent = v.getParent();
        while (parent instanceof View && parent != fragment.gameList) {
            header = (View) parent;
            parent = parent.getParent();
        }
        fragment.gameList.removeHeaderView(header);
    }
}
