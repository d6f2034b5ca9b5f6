/*
 * Shows one earphone checkbox whose starting state comes from VoiceSettings.getEarphoneStatus.
 * Changes are handled by EarphoneCheckedListener, and taps on the whole row by
 * EarphoneClickListener. The checked listener is attached only after setChecked, so loading the
 * stored state does not fire it.
 */
package com.rennonix.ga.client.user.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.EarphoneCheckedListener;
import unnamed.EarphoneClickListener;
import unnamed.ServiceLocator;
import unnamed.VoiceSettings;

public class CommonSettingFragment extends BaseFragment {
    CheckBox earphoneCheckBox;
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new EarphoneCheckedListener(this);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout parameters on the root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_common_setting, null);
        this.earphoneCheckBox = (CheckBox) view.findViewById(R.id.common_setting_earphone_check);
        this.earphoneCheckBox.setChecked(ServiceLocator.getService(VoiceSettings.class).getEarphoneStatus());
        this.earphoneCheckBox.setOnCheckedChangeListener(this.checkedChangeListener);
        view.findViewById(R.id.common_setting_earphone_row).setOnClickListener(new EarphoneClickListener(this));
        return view;
    }
}
