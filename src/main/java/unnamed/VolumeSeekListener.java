package unnamed;

import android.widget.SeekBar;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;

/**
 * Sets the voice ball's volume as the user drags the bar (changes made by code are not the
 * user's and are left alone).
 */
public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final FloatVoiceSettingFragment fragment;

    public VolumeSeekListener(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            ServiceLocator.getService(AudioVolumeManager.class).setVoiceVolumeFloatWindow(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
