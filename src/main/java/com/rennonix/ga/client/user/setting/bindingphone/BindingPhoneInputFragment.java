/*
 * Collects the phone number to bind. onCreateView inflates the input layout, stores its views in
 * public fields, and wires a text watcher, a focus listener, a clear button and a next button,
 * each listener built with this fragment. onResume then raises the soft keyboard on the phone
 * field.
 */
package com.rennonix.ga.client.user.setting.bindingphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.ClearPhoneClickListener;
import unnamed.PhoneFocusChangeListener;
import unnamed.PhoneNextClickListener;
import unnamed.PhoneTextChangeCallback;
import unnamed.PhoneTextWatcher;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.ToastUtil;

public class BindingPhoneInputFragment extends TextTitleBarFragment {

    /**
     * All view fields stay null until onCreateView assigns them, so anything reading them must run
     * after the view exists.
     */
    public View nextView;
    public EditText phoneEdit;
    public View sendCodeView;
    public View clearView;
    public ImageView clearIcon;

    /**
     * The watcher is created with the fragment, but its callback is only set in onCreateView, just
     * before the watcher is attached to phoneEdit. This order means no edit in phoneEdit reaches
     * the watcher before its callback is in place.
     */
    PhoneTextWatcher phoneWatcher = new PhoneTextWatcher();

    @Override protected final void setupTitleBar(TabBarBase tabBar) {
        ((TitleBarConfig2) tabBar).setTitleText("输入手机号");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427828, container, false);
        nextView = view.findViewById(2131299428);
        phoneEdit = (EditText) view.findViewById(2131299377);
        sendCodeView = view.findViewById(2131299438);
        clearView = view.findViewById(2131296978);
        clearIcon = (ImageView) view.findViewById(2131299052);

        // Must stay ahead of addTextChangedListener so the callback exists before the first text
        // change.
        phoneWatcher.callback = new PhoneTextChangeCallback(this);
        clearView.setOnClickListener(new ClearPhoneClickListener(this));
        phoneEdit.addTextChangedListener(phoneWatcher);
        phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
        nextView.setOnClickListener(new PhoneNextClickListener(this));
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the keyboard comes back whenever this
        // screen returns to the front.
        ToastUtil.showSoftInput(getActivity(), phoneEdit);
    }

}
