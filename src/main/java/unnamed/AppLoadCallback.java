package unnamed;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;
import com.rennonix.ga.model.game.AppEntry;

import java.util.List;

/**
 * The settings page's scan result: the games fill the list and the footer counts them.
 */
public class AppLoadCallback implements AppLoadTask.Listener {

    private final FloatVoiceSettingFragment fragment;

    public AppLoadCallback(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onAppsLoaded(List<AppEntry> apps) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.voiceAdapter.setData(apps);
        fragment.gameCountText.setText(fragment.getString(com.rennonix.ga.R.string.float_voice_game_count, apps.size()));
    }
}
