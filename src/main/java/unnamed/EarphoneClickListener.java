package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.rennonix.ga.R;

import com.rennonix.ga.client.user.setting.CommonSettingFragment;

/**
 * A tap anywhere on the earphone row toggles its checkbox (whose listener keeps the setting).
 */
public class EarphoneClickListener implements View.OnClickListener {

    private final CommonSettingFragment fragment;

    public EarphoneClickListener(CommonSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((CheckBox) v.findViewById(R.id.common_setting_earphone_check)).toggle();
    }
}
