package unnamed;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;
import com.rennonix.ga.service.voice.IVoiceSettingEvent$FloatWindowVolumeChange;

/**
 * The voice ball's volume changed (here or elsewhere): the bar shows it.
 */
public class FloatVolumeListener implements IVoiceSettingEvent$FloatWindowVolumeChange {

    private final FloatVoiceSettingFragment fragment;

    public FloatVolumeListener(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFloatWindowVolumeChange(int volume) {
        FloatVoiceSettingFragment.refreshVolume(fragment);
    }
}
