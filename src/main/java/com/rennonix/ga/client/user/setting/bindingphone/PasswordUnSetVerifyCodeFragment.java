/*
 * The verify-code screen that uses a new-password and confirm-password pair. onCreateView wires
 * the code entry, both password fields with their own watchers and visibility buttons, and the
 * submit button. It also creates countdownTimer, which onActivityCreated starts after the view
 * exists. The shared click, focus, code-watcher and verify-code event listeners are fields built
 * with this fragment at construction, and verifyCodeEventHandler is registered with EventCenter in
 * registerEvents. BindingPhoneActivity sends back presses to countdownTimer while this fragment is
 * on top, and onResume sets the activity's soft-input mode again on each resume.
 */
package com.rennonix.ga.client.user.setting.bindingphone;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

import unnamed.ConfirmPasswordVisibleClickListener;
import unnamed.ConfirmPasswordWatcher;
import unnamed.NewPasswordVisibleClickListener;
import unnamed.NewPasswordWatcher;
import unnamed.PasswordUnSetClickListener;
import unnamed.PasswordUnSetCodeWatcher;
import unnamed.PasswordUnSetFocusListener;
import unnamed.PasswordUnSetSubmitClickListener;
import unnamed.PasswordUnSetVerifyCodeHandler;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.ToastUtil;
import unnamed.VerifyCodeController;

public class PasswordUnSetVerifyCodeFragment extends TextTitleBarFragment {

    public View backButton;
    public View sendCodeButton;
    public View submitButton;
    public View newPasswordVisibleButton;
    public View confirmPasswordVisibleButton;
    public View clearPasswordButton;
    public ScrollView scrollView;
    public EditText verifyCodeEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public CheckBox agreementCheck;
    public ImageView newPasswordClearIcon;
    public ImageView confirmPasswordClearIcon;

    TextView countdownText;
    TextView agreementText;
    TextView phoneText;
    public String phone;
    /**
     * Null until onCreateView runs. It is public because BindingPhoneActivity calls
     * handleBackPressed on it.
     */
    public VerifyCodeController countdownTimer;

    @Override protected final void setupTitleBar(TabBarBase tabBar) {
        ((TitleBarConfig2) tabBar).setTitleRes(2131626404);
    }

    @Override protected final boolean isTitleBarVisible() {
        return true;
    }

    @Override protected final void registerEvents() {
        super.registerEvents();
        // Registers verifyCodeEventHandler with EventCenter, passing this fragment as its source.
        EventCenter.addHandlerWithSource(this, verifyCodeEventHandler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs countdownTimer from onCreateView; the lifecycle calls onCreateView before this
        // method, so the field is set by now.
        countdownTimer.start();
    }

    View.OnClickListener clickListener = new PasswordUnSetClickListener(this);

    /**
     * One instance handles focus for verifyCodeEdit, newPasswordEdit and confirmPasswordEdit.
     */
    View.OnFocusChangeListener focusListener = new PasswordUnSetFocusListener(this);

    TextWatcher textWatcher = new PasswordUnSetCodeWatcher(this);

    IVerifyCodeEvent verifyCodeEventHandler = new PasswordUnSetVerifyCodeHandler(this);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427830, container, false);
        scrollView = (ScrollView) view.findViewById(2131299757);
        sendCodeButton = view.findViewById(2131299456);
        countdownText = (TextView)view.findViewById(2131299454);
        verifyCodeEdit = (EditText) view.findViewById(2131299453);
        agreementCheck = (CheckBox) view.findViewById(2131299348);

        verifyCodeEdit.addTextChangedListener(textWatcher);
        sendCodeButton.setOnClickListener(clickListener);
        verifyCodeEdit.setOnFocusChangeListener(focusListener);
        // Built right after countdownText is found, because the controller takes that view; it
        // must exist before onActivityCreated starts it.
        countdownTimer = new VerifyCodeController(this,countdownText);

        backButton = view.findViewById(2131299650);
        clearPasswordButton =  view.findViewById(2131299649);
        newPasswordClearIcon = (ImageView) view.findViewById(2131297916);
        confirmPasswordClearIcon = (ImageView) view.findViewById(2131297917);
        newPasswordEdit = (EditText) view.findViewById(2131298549);
        confirmPasswordEdit = (EditText) view.findViewById(2131298551);
        newPasswordVisibleButton = view.findViewById(2131297164);
        confirmPasswordVisibleButton = view.findViewById(2131297165);

        newPasswordEdit.setOnFocusChangeListener(focusListener);
        confirmPasswordEdit.setOnFocusChangeListener(focusListener);
        // Unlike the shared focus listener, each password field gets its own watcher and its own
        // visibility-button listener.
        newPasswordEdit.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
        newPasswordVisibleButton.setOnClickListener(new NewPasswordVisibleClickListener(this));
        confirmPasswordVisibleButton.setOnClickListener(new ConfirmPasswordVisibleClickListener(this));

        submitButton = view.findViewById(2131299455);
        agreementText = (TextView) view.findViewById(2131299349);
        // Html.fromHtml interprets markup in the string resource instead of showing the tags as
        // literal text.
        agreementText.setText(Html.fromHtml(getString(2131626203)));
        phoneText = (TextView) view.findViewById(2131299376);
        Bundle bundle = getArguments();
        // The arguments must carry a "phone" string; it is stored in the public phone field as
        // well as shown.
        phone = bundle.getString("phone");
        phoneText.setText(phone);
        submitButton.setOnClickListener(new PasswordUnSetSubmitClickListener(this));
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // Called on every resume, so the mode is applied again whenever this screen comes back to
        // the front.
        ToastUtil.setSoftInputMode((Activity) getActivity(), 16);
    }

    /**
     * Same two-state choice as in PasswordSetVerifyCodeFragment: the focused background when focus
     * is true, the other background otherwise.
     */
    public static void setFocusBackground(View view, boolean focus) {
        if (focus) {
            view.setBackgroundResource(2131232821);
        } else {
            view.setBackgroundResource(2131232815);
        }
    }

}
