/*
 * Writes each toggle of the float-voice setting boxes straight into the fragment's voice settings
 * as it happens.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;

/**
 * Keeps the bubble and auto-play settings as the user checks them.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final FloatVoiceSettingFragment fragment;

    public CheckedChangeListener(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Buttons are told apart by identity with the fragment's two boxes; a change on any other
        // button is ignored.
        if (buttonView == fragment.bubbleCheckBox) {
            fragment.voiceSettings.setShowFloatBubble(isChecked);
        } else if (buttonView == fragment.autoPlayCheckBox) {
            fragment.voiceSettings.setVoiceMessageAutoPlay(isChecked);
        }
    }
}
