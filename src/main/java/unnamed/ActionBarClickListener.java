package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;
import com.rennonix.ga.client.user.setting.GameFloatFragment;

/**
 * The bar's right action on the game list opens the voice ball's settings page above it.
 */
public class ActionBarClickListener implements View.OnClickListener {

    private final GameFloatFragment fragment;

    public ActionBarClickListener(GameFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FloatVoiceSettingFragment.attachTo(fragment.getFragmentManager()).floatWindowController =
                fragment.floatWindowController;
    }
}
