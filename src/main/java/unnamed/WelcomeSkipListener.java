package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.FloatVoiceWelcomeFragment;

/**
 * "Skip" (or "done") ends the voice ball's introduction: it is marked as seen and closes.
 */
public class WelcomeSkipListener implements View.OnClickListener {

    private final FloatVoiceWelcomeFragment fragment;

    public WelcomeSkipListener(FloatVoiceWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.getService(VoiceSettings.class).setAlreadyUseFloatVoice(true);
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
