/*
 * One of the two verify-code screens in the binding flow: this is the variant with a single
 * password field and an agreement checkbox. onCreateView inflates the form, reads the target
 * number from the "phone" argument and creates countdownTimer around the countdown text.
 * onActivityCreated, which the fragment lifecycle calls after onCreateView, then starts that
 * timer. The click, focus, code-watcher and verify-code event listeners are fields built with this
 * fragment at construction, before any view exists, and one instance can serve several views.
 * BindingPhoneActivity forwards back presses to countdownTimer while this fragment is on top.
 */
package com.rennonix.ga.client.user.setting.bindingphone;

import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

import unnamed.PasswordSetCheckedListener;
import unnamed.PasswordSetClearClickListener;
import unnamed.PasswordSetClickListener;
import unnamed.PasswordSetCodeWatcher;
import unnamed.PasswordSetFocusListener;
import unnamed.PasswordSetSubmitClickListener;
import unnamed.PasswordSetVerifyCodeHandler;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.VerifyCodeController;

public class PasswordSetVerifyCodeFragment extends TextTitleBarFragment {

    public View backButton;
    public View sendCodeButton;
    public View submitButton;
    public View clearPasswordButton;
    public EditText verifyCodeEdit;
    public EditText passwordEdit;
    public CheckBox passwordVisibleCheck;
    public CheckBox agreementCheck;
    public ImageView clearIcon;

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
        // Depends on onCreateView having run first, because countdownTimer is only created there;
        // the fragment lifecycle calls onCreateView before onActivityCreated.
        countdownTimer.start();
    }

    /**
     * The same instance is attached to both backButton and sendCodeButton.
     */
    View.OnClickListener clickListener = new PasswordSetClickListener(this);

    /**
     * Shared by passwordEdit and verifyCodeEdit, so focus changes on either field reach this one
     * listener.
     */
    View.OnFocusChangeListener focusListener = new PasswordSetFocusListener(this);

    TextWatcher textWatcher = new PasswordSetCodeWatcher(this);

    IVerifyCodeEvent verifyCodeEventHandler = new PasswordSetVerifyCodeHandler(this);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427829, container, false);
        backButton = view.findViewById(2131298809);
        passwordEdit = (EditText) view.findViewById(2131299417);
        clearPasswordButton = view.findViewById(2131299418);
        clearIcon = (ImageView) view.findViewById(2131299051);
        agreementCheck = (CheckBox) view.findViewById(2131296915);

        backButton.setOnClickListener(clickListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        agreementCheck.setOnCheckedChangeListener(new PasswordSetCheckedListener(this));
        clearPasswordButton.setOnClickListener(new PasswordSetClearClickListener(this));

        sendCodeButton = view.findViewById(2131299456);
        countdownText = (TextView) view.findViewById(2131299454);
        submitButton = view.findViewById(2131299455);
        verifyCodeEdit = (EditText) view.findViewById(2131299453);
        passwordVisibleCheck =  (CheckBox) view.findViewById(2131299348);

        agreementText = (TextView) view.findViewById(2131299349);
        // Html.fromHtml interprets markup in the string resource instead of showing the tags as
        // literal text.
        agreementText.setText(Html.fromHtml(getString(2131626203)));

        phoneText = (TextView) view.findViewById(2131299376);
        Bundle bundle = getArguments();
        // The number is kept in the public phone field as well as shown on screen; the arguments
        // must carry a "phone" string.
        phone = bundle.getString("phone");
        phoneText.setText(phone);

        verifyCodeEdit.addTextChangedListener(textWatcher);
        // Created only after countdownText is found, because the controller receives that view;
        // onActivityCreated relies on this assignment.
        countdownTimer = new VerifyCodeController(this, countdownText);
        submitButton.setOnClickListener(new PasswordSetSubmitClickListener(this));
        sendCodeButton.setOnClickListener(clickListener);
        verifyCodeEdit.setOnFocusChangeListener(focusListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Picks one of two background resources from the focus flag: true gives the focused
     * background, false the other. It only swaps the background and keeps no state.
     */
    public static void setFocusBackground(View view, boolean focus) {
        if (focus) {
            view.setBackgroundResource(2131232821);
        } else {
            view.setBackgroundResource(2131232815);
        }
    }
}
