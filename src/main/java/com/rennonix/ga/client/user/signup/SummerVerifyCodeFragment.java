/*
 * Runs a screen with a code input, a password input, an agreement checkbox, login/register tabs
 * and a child third-party login panel, under the login title. onCreateView binds the views and
 * attaches listener objects that receive this fragment and call back into its public fields and
 * static helpers. refreshState derives the next button's enabled state and the clear icons'
 * visibility from text lengths and focus. The login event adapter is registered in registerEvents,
 * and the keyboard is hidden on pause.
 */
package com.rennonix.ga.client.user.signup;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.service.user.ILoginEvent;

import unnamed.ToastUtil;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.AgreementLinker;
import unnamed.VerifyFocusChangeListener;
import unnamed.VerifyClearClickListener;
import unnamed.TabClickListener;
import unnamed.VerifyPasswordWatcher;
import unnamed.SendCodeClickListener;
import unnamed.CodeCallback;
import unnamed.AgreeCheckListener;
import unnamed.VerifyCodeEventAdapter;
import unnamed.VerifyCodeWatcher;
import unnamed.ServiceLocator;
import unnamed.EventTracker;

public class SummerVerifyCodeFragment extends TextTitleBarFragment {
    public EditText codeEdit;
    public EditText passwordEdit;
    CheckBox agreeCheck;
    Button nextButton;
    public ImageView clearCodeIcon;
    public ImageView clearPasswordIcon;
    public ImageView showPasswordIcon;
    public ImageView hidePasswordIcon;
    public View loginTabView;
    public View registerTabView;

    VerifyCodeWatcher codeWatcher;
    public AgreementLinker protocolHelper;
    public ThirdPartyLoginPanelFragment thirdPartyPanel;

    boolean hasBack;

    /**
     * Exposes the inherited paused flag to helpers outside the class.
     */
    public static boolean isReady(SummerVerifyCodeFragment activity) {
        return activity.paused;
    }

    /**
     * Needs the views bound in onCreateView. For example, code "1234" with an empty password
     * disables the next button, and the code clear icon shows only while the code input has focus.
     */
    public static void refreshState(SummerVerifyCodeFragment activity) {
        int phoneLength = activity.codeEdit.length();
        int pwdLength = activity.passwordEdit.length();

        if (phoneLength > 0 && pwdLength > 0) {
            activity.nextButton.setEnabled(true);
        } else {
            activity.nextButton.setEnabled(false);
        }

        if (phoneLength > 0 && activity.codeEdit.isFocused()) {
            activity.clearCodeIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearCodeIcon.setVisibility(View.INVISIBLE);
        }

        if (pwdLength > 0 && activity.passwordEdit.isFocused()) {
            activity.clearPasswordIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearPasswordIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * These listeners are built at construction, before any view exists, and are attached in
     * onCreateView.
     */
    TextWatcher textWatcher = new VerifyPasswordWatcher(this);
    View.OnFocusChangeListener focusListener = new VerifyFocusChangeListener(this);
    View.OnClickListener clickListener = new VerifyClearClickListener(this);
    View.OnClickListener tabClickListener = new TabClickListener(this);
    View.OnClickListener nextClickListener = new SendCodeClickListener(this);

    ILoginEvent loginEvent = new VerifyCodeEventAdapter(this);

    /**
     * Always sets hasback to true.
     */
    public static SummerVerifyCodeFragment newInstance() {
        SummerVerifyCodeFragment f = new SummerVerifyCodeFragment();
        Bundle args = new Bundle();
        args.putBoolean("hasback", true);
        f.setArguments(args);
        return f;
    }

    public static void setInputBackground(View v, boolean focused) {
        if (focused) {
            v.setBackgroundResource(R.drawable.fish_ui_ios_edittext_focused);
        } else {
            v.setBackgroundResource(R.drawable.fish_uigc_input_box);
        }
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // Defaults to true when the argument is absent.
        hasBack = bundle.getBoolean("hasback", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ServiceLocator.getAppConfig().isFirstInstall()) {
            // The tracking event fires only on the first install.
            EventTracker.track("640002210001");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_summer_signup_confirmation, container, false);
        TextView agreementInfo = (TextView)contentView.findViewById(R.id.summer_signup_title);
        AgreementLinker.bindAgreementText(getActivity(), agreementInfo);
        nextButton = (Button) contentView.findViewById(R.id.signup_next);
        nextButton.setOnClickListener(nextClickListener);

        agreeCheck = (CheckBox) contentView.findViewById(2131296915);
        loginTabView = contentView.findViewById(R.id.login_tab_view);
        registerTabView = contentView.findViewById(R.id.register_tab_view);
        showPasswordIcon = (ImageView) contentView.findViewById(2131299052);
        hidePasswordIcon = (ImageView) contentView.findViewById(R.id.summer_signup_pwd_visible);
        codeEdit = (EditText) contentView.findViewById(R.id.login_input_code);
        passwordEdit = (EditText) contentView.findViewById(R.id.login_input_pwd);
        clearCodeIcon = (ImageView) contentView.findViewById(R.id.login_input_clear);
        clearPasswordIcon = (ImageView) contentView.findViewById(R.id.login_input_visible);
        // Both icons share clickListener.
        clearCodeIcon.setOnClickListener(clickListener);
        clearPasswordIcon.setOnClickListener(clickListener);
        // A new code watcher is built for each view creation, with a callback bound to this
        // fragment. The password input uses the shared textWatcher instead.
        codeWatcher = new VerifyCodeWatcher();
        codeWatcher.callback = new CodeCallback(this);

        codeEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        codeEdit.addTextChangedListener(codeWatcher);
        passwordEdit.addTextChangedListener(textWatcher);

        loginTabView.setOnClickListener(tabClickListener);
        registerTabView.setOnClickListener(tabClickListener);
        agreeCheck.setOnCheckedChangeListener(new AgreeCheckListener(this));
        protocolHelper = new AgreementLinker(getActivity());
        // Reuses a panel restored by the child manager and adds a new one only when none is found,
        // so no panel is added twice.
        thirdPartyPanel = (ThirdPartyLoginPanelFragment) getChildFragmentManager().findFragmentById(R.id.third_party_login_view);
        if (thirdPartyPanel == null) {
            thirdPartyPanel = new ThirdPartyLoginPanelFragment();
            getChildFragmentManager().beginTransaction().add(R.id.third_party_login_view, thirdPartyPanel).commit();
        }
        return contentView;
    }

    @Override
    protected void configTitleBar(TabBarBase bar) {
        TitleBarConfig2 titleBar = (TitleBarConfig2) bar;
        titleBar.setTitle(R.string.login_title);
        // Unlike SummerSignupFragment, this only hides the back button and installs no left-click
        // listener.
        if (!hasBack) {
            titleBar.hideBackButton();
        }
    }

    @Override
    protected final boolean shouldShowBack() {
        return true;
    }

    @Override
    protected final void registerEvents() {
        super.registerEvents();
        EventCenter.addHandlerWithSource(this, loginEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard, using this fragment's root view, when the fragment pauses.
        ToastUtil.hideSoftInput(getActivity(), getView());
    }
}
