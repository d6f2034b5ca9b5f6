package unnamed;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;
import com.rennonix.ga.service.voice.IVoiceSettingEvent$FloatWindowStreamTypeChangeEvent;

/**
 * A new stream for the voice ball has its own volume and maximum: the bar shows them.
 */
public class FloatStreamTypeListener implements IVoiceSettingEvent$FloatWindowStreamTypeChangeEvent {

    private final FloatVoiceSettingFragment fragment;

    public FloatStreamTypeListener(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFloatWindowStreamTypeChange(boolean mediaStream) {
        FloatVoiceSettingFragment.refreshVolume(fragment);
    }
}
