/*
 * On a tap, reports a float_voice_volume statistics event whose volume value is the voice ball's
 * current volume from the audio volume manager, or 0 while the fragment has no voice settings.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;

/**
 * Records a tap on the volume bar in the statistics.
 */
public class VolumeClickListener implements View.OnClickListener {

    private final FloatVoiceSettingFragment fragment;

    public VolumeClickListener(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.report("float_voice_volume", "volume", String.valueOf(fragment.voiceSettings == null ? 0
                : ServiceLocator.getService(AudioVolumeManager.class).getVoiceVolumeFloatWindow()));
    }
}
