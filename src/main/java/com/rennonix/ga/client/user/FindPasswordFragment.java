/*
 * Shows a form where the user enters a phone number, prefilled from the launching intent's "phone"
 * extra. newInstance copies that extra into the fragment arguments, and onCreateView reads it
 * back, inflates the layout and looks up the views. The listeners it attaches each receive this
 * fragment, so they reach its public views such as phoneInput and confirmButton. The text
 * watcher's callback is attached before the phone number is filled in, so that fill passes through
 * the watcher.
 */
package com.rennonix.ga.client.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.HelpClickListener;
import unnamed.ClearClickListener;
import unnamed.BackClickListener;
import unnamed.FocusChangeListener;
import unnamed.FindPasswordBackListener;
import unnamed.InputCallback;
import unnamed.ConfirmClickListener;
import unnamed.InputTextWatcher;

public class FindPasswordFragment extends TextTitleBarFragment {

    public TextView helpText;

    public ImageView clearIcon;
    InputTextWatcher textWatcher;
    public EditText phoneInput;
    public View clearView;
    public View backView;
    public Button confirmButton;

    String initialPhone;
    String phone;

    @Override
    protected final void configTitleBar(TabBarBase tabBarBase) {
        TitleBarConfig2 config = (TitleBarConfig2) tabBarBase;
        config.setTitleRes(2131626389);
        // The back listener is given this fragment so it can act on it when the title bar's back
        // button is pressed.
        config.setBackListener(new FindPasswordBackListener(this));
    }

    /**
     * Only the "phone" extra is carried over; a missing extra stores null, which the isEmpty check
     * in onCreateView skips.
     */
    public static FindPasswordFragment newInstance(Intent intent) {
        FindPasswordFragment fragment = new FindPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", intent.getStringExtra("phone"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments exist only if the fragment was built through newInstance or given them some
        // other way; with the plain constructor getArguments() returns null and this line throws.
        phone = getArguments().getString("phone");
        View view =  inflater.inflate(2131427423, container, false);
        helpText = (TextView) view.findViewById(2131299330);
        helpText.setOnClickListener(new HelpClickListener(this));
        clearIcon = (ImageView) view.findViewById(2131299052);
        backView = view.findViewById(2131299420);
        textWatcher = new InputTextWatcher();
        clearView = view.findViewById(2131299438);

        confirmButton = (Button) view.findViewById(2131299393);
        phoneInput = (EditText) view.findViewById(2131299419);
        clearView.setOnClickListener(new ClearClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
        phoneInput.setOnFocusChangeListener(new FocusChangeListener(this));
        // This fill runs before the text watcher is attached, so it never reaches the watcher's
        // callback; that is why the confirm button is enabled here directly.
        if (!TextUtils.isEmpty(initialPhone)) {
            confirmButton.setEnabled(true);
            phoneInput.setText(initialPhone);
        }
        // The callback must be set before the watcher is added, so every text change the watcher
        // sees after that can be passed on.
        textWatcher.callback = new InputCallback(this);
        phoneInput.addTextChangedListener(textWatcher);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // This fill runs after the watcher is attached, so it goes through the watcher and its
        // callback; if initialPhone was also set, this value replaces it.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
