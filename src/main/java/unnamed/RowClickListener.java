/*
 * Makes a whole settings row act like its checkbox. The clicked view's id picks which of the
 * fragment's two checkboxes is toggled.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;

/**
 * A tap anywhere on the bubble or auto-play row toggles the row's checkbox.
 */
public class RowClickListener implements View.OnClickListener {

    private final FloatVoiceSettingFragment fragment;

    public RowClickListener(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any other id is ignored. toggle flips the box and fires its change listener, if one is
        // set.
        if (v.getId() == com.rennonix.ga.R.id.float_voice_bubble_row) {
            fragment.bubbleCheckBox.toggle();
        } else if (v.getId() == com.rennonix.ga.R.id.float_voice_auto_play_row) {
            fragment.autoPlayCheckBox.toggle();
        }
    }
}
