package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;
import com.rennonix.ga.client.user.setting.GameFloatFragment;

/**
 * The game list's settings header opens the voice ball's settings page, as the bar's action does.
 */
public class GameHeaderClickListener implements View.OnClickListener {

    private final GameFloatFragment fragment;

    public GameHeaderClickListener(GameFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FloatVoiceSettingFragment.attachTo(fragment.getFragmentManager()).floatWindowController =
                fragment.floatWindowController;
    }
}
