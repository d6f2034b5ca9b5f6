/*
 * Shows the number that was just bound. The number is taken from the fragment arguments and
 * formatted into the same layout BindingPhoneFragment uses for an already bound number.
 */
package com.rennonix.ga.client.user.setting.bindingphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;

public class BindingPhoneSuccess extends TextTitleBarFragment {

    TextView phoneText;

    @Override protected final void setupTitleBar(TabBarBase tabBar) {
        ((TitleBarConfig2) tabBar).setTitleText("绑定手机");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427836, container, false);
        phoneText = (TextView) view.findViewById(2131299378);

        // Requires an arguments bundle holding a "phone" string, set by whoever creates this
        // fragment before it is shown.
        Bundle bundle = getArguments();
        String phone = bundle.getString("phone");
        phoneText.setText(getString(2131624000, phone));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
