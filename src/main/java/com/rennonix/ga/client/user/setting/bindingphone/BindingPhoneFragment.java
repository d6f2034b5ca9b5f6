/*
 * Shows one of two layouts, chosen by BindingPhoneUtil.isPhoneBound() when the view is created. A
 * bound account sees its current number and a view wired to BoundPhoneClickListener. An unbound
 * one sees a start view wired to BindPhoneClickListener. The check runs on every onCreateView
 * call, so a recreated view reflects the binding state at that moment.
 */
package com.rennonix.ga.client.user.setting.bindingphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.AccountProvider;
import unnamed.BindPhoneClickListener;
import unnamed.BindingPhoneUtil;
import unnamed.BoundPhoneClickListener;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;

public class BindingPhoneFragment extends TextTitleBarFragment {

    @Override protected final void setupTitleBar(TabBarBase tabBar) {
        ((TitleBarConfig2) tabBar).setTitleText("绑定手机");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // phone already bound: show the bound number
        if (BindingPhoneUtil.isPhoneBound()) {
            // Uses the same layout, text view and format string as BindingPhoneSuccess, so both
            // screens show the number in one format. Here the number comes from the last login
            // info, not from fragment arguments.
            View bindingPhoneProcessView = inflater.inflate(2131427836, container, false);
            ((TextView) bindingPhoneProcessView.findViewById(2131299378)).setText(getString(2131624000,
                    AccountProvider.getAccountService().getLastLoginInfo().phone));
            bindingPhoneProcessView.findViewById(2131299742).setOnClickListener(new BoundPhoneClickListener(this));
            return bindingPhoneProcessView;
        } else {
            View bindingPhoneBeginView = inflater.inflate(2131427835, container, false);
            bindingPhoneBeginView.findViewById(2131299437).setOnClickListener(new BindPhoneClickListener(this));
            return bindingPhoneBeginView;
        }
    }

}
