/*
 * Sets a new password after the code step. showResetPassword packs the phone and code into the
 * arguments and puts a new instance in place of the current back-stack step. onCreateView reads
 * the arguments back into public fields. It then hands the password input, the clear and back
 * controls, the submit button and the show-password switch to listener objects built with this
 * fragment, so they can read those fields and views.
 */
package com.rennonix.ga.client.user.signin;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.PasswordChecker;
import unnamed.ResetBackClick;
import unnamed.ResetClearPhoneClick;
import unnamed.ResetPasswordFocusListener;
import unnamed.ResetPasswordTextWatcher;
import unnamed.ResetShowPasswordListener;
import unnamed.ResetSubmitClick;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig;

public class ResetPasswordFragment extends TextTitleBarFragment {

    public EditText passwordInput;
    public String phone;
    public String code;
    public View newPasswordRow, backButton;
    public ImageView iconView;
    public Button submitButton;
    CheckBox showPasswordBox;
    public View confirmPasswordRow, clearPhoneButton;
    public PasswordChecker passwordChecker;

    @Override
    protected final void configTitleBar(TabBarBase tabBar) {
        TitleBarConfig titleBarConfig = (TitleBarConfig) tabBar;
        titleBarConfig.setTitle(getString(R.string.set_new_password));
    }

    public static void showResetPassword(FragmentManager manager, String phone, String code) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        fragment.setArguments(bundle);

        // The pop is queued before the transaction, so the previous step is removed and this
        // fragment takes its place. Back from here returns to whatever was below it rather than to
        // that step.
        manager.popBackStack();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack("");
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // getArguments must be non-null, which holds when the fragment is created by
        // showResetPassword. A missing key yields an empty string rather than null.
        phone = getArguments().getString("phone", "");
        code = getArguments().getString("code", "");
        View view = inflater.inflate(R.layout.signup_reset_password, container, false);

        clearPhoneButton = view.findViewById(R.id.clear_input);
        newPasswordRow = view.findViewById(R.id.new_password_row);
        backButton = view.findViewById(R.id.register);
        confirmPasswordRow = view.findViewById(R.id.password_confirm_row);
        // The new password is read from this input; the listener objects below receive the
        // fragment and reach it through the public field.
        passwordInput = (EditText) view.findViewById(2131299417);
        iconView = (ImageView) view.findViewById(R.id.lock_icon);
        submitButton = (Button) view.findViewById(R.id.forget_button);

        backButton.setOnClickListener(new ResetBackClick(this));
        clearPhoneButton.setOnClickListener(new ResetClearPhoneClick(this));
        submitButton.setOnClickListener(new ResetSubmitClick(this));
        passwordInput.addTextChangedListener(new ResetPasswordTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new ResetPasswordFocusListener(this));
        showPasswordBox = (CheckBox) view.findViewById(R.id.show_password_switch);
        showPasswordBox.setOnCheckedChangeListener(new ResetShowPasswordListener(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
