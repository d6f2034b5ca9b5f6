/*
 * Stores the earphone mode in VoiceSettings each time the checkbox changes, so a tap on the row,
 * which toggles the box, also reaches the setting.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rennonix.ga.client.user.setting.CommonSettingFragment;

/**
 * Keeps the earphone mode as the user checks it.
 */
public class EarphoneCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final CommonSettingFragment fragment;

    public EarphoneCheckedListener(CommonSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ServiceLocator.getService(VoiceSettings.class).setEarphoneStatus(isChecked);
    }
}
