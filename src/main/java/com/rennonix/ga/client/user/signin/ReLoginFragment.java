/*
 * Shows a re-login screen for the last logged-in account, whose info onCreate loads from the login
 * service. onCreateView binds the widgets and hands each click, focus, text and editor action to a
 * listener object built with this fragment; the login type decides whether the typed-text field
 * and drag-verify view are shown. Enter or D-pad center starts login, either through
 * LoginTipHelper for types 1 and 2 or through doLogin. Each progress dialog shown there is
 * dismissed by a callback or when the view is destroyed. onResume jumps to the main activity if a
 * login already exists, and the static accessors give the listener classes reach into private
 * state.
 */
package com.rennonix.ga.client.user.signin;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarWithTStyleFragment;
import com.rennonix.ga.client.widget.base.dialog.IdentifyCodeCheckingDialogFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.service.user.ILoginEvent;

import unnamed.AnalyticsTracker;
import unnamed.ClearAccountClick;
import unnamed.DismissKeyboardTouch;
import unnamed.ForgetPasswordClick;
import unnamed.ImeLoginAction;
import unnamed.IntentRouter;
import unnamed.LoginButtonClick;
import unnamed.LoginClick;
import unnamed.LoginEventListener;
import unnamed.LoginStatusCallback;
import unnamed.LoginTipHelper;
import unnamed.MenuItem;
import unnamed.ReLoginView;
import unnamed.RegisterClick;
import unnamed.ScrollToTopRunnable;
import unnamed.ServiceLocator;
import unnamed.ShowPasswordListener;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig;
import unnamed.ToastUtil;
import unnamed.UserInfo2;
import unnamed.VerifyClick;
import unnamed.AccountFocusListener;
import unnamed.AccountTextWatcher;

public class ReLoginFragment extends TextTitleBarWithTStyleFragment implements ReLoginView {
    TextView nicknameView, forgetPasswordView;
    public Button loginButton;
    Button registerButton;
    SimpleDraweeView avatarView;
    public EditText accountInput;
    public ImageView clearButton, passwordToggleIcon;
    public View verifyView;
    CheckBox showPasswordBox;
    public ScrollView scrollView;
    /**
     * Set in onCreate and read without a null check in onCreateView, handleKeyEvent and onResume,
     * so last-login info must exist before the view is built.
     */
    public UserInfo2 loginInfo;
    ILoginEvent loginEventListener = new LoginEventListener(this);
    private IdentifyCodeCheckingDialogFragment identifyDialog;
    /**
     * Created only for login types 1 and 2 and null for every other type, which onResume checks
     * before using it.
     */
    public LoginTipHelper loginTipHelper;
    public boolean loginInProgress = false;

    @Override
    public final void addEvents() {
        super.addEvents();
        // Registers loginEventListener with this fragment as its event source.
        EventCenter.addHandlerWithSource(this, loginEventListener);
    }

    /**
     * Static accessor so that listener classes outside this package can read the private dialog
     * field.
     */
    public static IdentifyCodeCheckingDialogFragment getIdentifyDialog(ReLoginFragment fragment) {
        return fragment.identifyDialog;
    }

    /**
     * Stores the dialog on the fragment and returns the same instance, so a caller can assign and
     * use it in one expression.
     */
    public static IdentifyCodeCheckingDialogFragment setIdentifyDialog(
            ReLoginFragment fragment, IdentifyCodeCheckingDialogFragment p) {
        fragment.identifyDialog = p;
        return p;
    }

    @Override
    protected final void configTitleBar(TabBarBase tabBar) {
        // The cast assumes the title bar passed in is a TitleBarConfig. The right-menu item
        // labelled login_change is handled in onMenuItemClick.
        TitleBarConfig titleBarConfig = (TitleBarConfig) tabBar;
        titleBarConfig.setTitle(getString(R.string.login));
        titleBarConfig.setTitleGravity(Gravity.CENTER);
        titleBarConfig.showRightMenu();
        titleBarConfig.setRightMenuText(R.string.login_change);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    public static ReLoginFragment newInstance() {
        ReLoginFragment fragment = new ReLoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginInfo = ServiceLocator.getLoginService().getLastLoginInfo();
    }

    @Override
    public void onDestroy() {
        if (identifyDialog != null) {
            // Clears the dialog's listener so that a dialog still around after this point no
            // longer calls back into a destroyed fragment.
            identifyDialog.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any progress dialog left by doLogin or handleKeyEvent, since the view it
        // belongs to is gone.
        ToastUtil.dismissProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.re_login, container, false);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        nicknameView = (TextView) view.findViewById(2131299416);
        accountInput = (EditText) view.findViewById(2131299417);
        loginButton = (Button) view.findViewById(R.id.login_button);
        registerButton = (Button) view.findViewById(R.id.register_button);
        forgetPasswordView = (TextView) view.findViewById(R.id.forget_password);
        showPasswordBox = (CheckBox) view.findViewById(R.id.show_password_switch);
        clearButton = (ImageView) view.findViewById(R.id.clear_input);
        passwordToggleIcon = (ImageView) view.findViewById(R.id.password_toggle_icon);
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);

        nicknameView.setText(loginInfo.nickname);
        clearButton.setOnClickListener(new ClearAccountClick(this));
        view.findViewById(R.id.register).setOnClickListener(new RegisterClick(this));
        // INVISIBLE rather than GONE, so the clear button keeps its space in the layout while
        // hidden.
        clearButton.setVisibility(View.INVISIBLE);

        forgetPasswordView.setOnClickListener(new ForgetPasswordClick(this));
        registerButton.setOnClickListener(new LoginClick(this));
        accountInput.setOnEditorActionListener(new ImeLoginAction(this));
        loginButton.setOnClickListener(new LoginButtonClick(this));

        view.findViewById(R.id.login_container).setOnTouchListener(new DismissKeyboardTouch(this));

        verifyView = view.findViewById(R.id.drag_verify);
        verifyView.setOnClickListener(new VerifyClick(this));
        accountInput.setOnFocusChangeListener(new AccountFocusListener(this));

        // login types 1 and 2 log in through the helper and need no password input
        if (loginInfo.loginType == 1) {
            loginTipHelper = new LoginTipHelper(getContext());
            verifyView.setVisibility(View.GONE);
            accountInput.setVisibility(View.GONE);
            loginButton.setEnabled(true);
            loginButton.setText(com.rennonix.ga.client.R.string.forget_password_bind_phone);
        } else if (loginInfo.loginType == 2) {
            loginTipHelper = new LoginTipHelper(getContext());
            verifyView.setVisibility(View.GONE);
            accountInput.setVisibility(View.GONE);
            loginButton.setEnabled(true);
            loginButton.setText(com.rennonix.ga.client.R.string.account_cancel);
        } else {
            // Every type other than 1 and 2 keeps the input visible and attaches the text watcher;
            // the button's enabled state is not set in this branch.
            accountInput.addTextChangedListener(new AccountTextWatcher(this));
        }

        showPasswordBox.setOnCheckedChangeListener(new ShowPasswordListener(this));

        new AnalyticsTracker();

        return view;
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        // Returning true consumes the key. Only ENTER and DPAD_CENTER are consumed; every other
        // key returns false so the caller can handle it.
        boolean eventResolved = true;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                ToastUtil.hideKeyboard(getActivity(), accountInput);
                // Types 1 and 2 show the progress dialog here before calling the helper, because
                // they bypass doLogin, which shows its own.
                if (loginInfo.loginType == 1) {
                    ToastUtil.showProgressDialog(getActivity(), R.string.logining);
                    loginTipHelper.loginWithFirstPlatform();
                } else if (loginInfo.loginType == 2) {
                    ToastUtil.showProgressDialog(getActivity(), R.string.logining);
                    loginTipHelper.loginWithSecondPlatform();
                } else {
                    // The account comes from the stored login info, not from user input; only the
                    // text typed into accountInput is sent as the password.
                    this.doLogin(loginInfo.account, accountInput.getText().toString());
                }
                break;
            default:
                eventResolved = false;
                break;
        }
        return eventResolved;
    }

    @Override
    public void onMenuItemClick(int index, MenuItem item, View view) {
        // Menu clicks that arrive while the fragment is paused are ignored, so no login fragment
        // is shown then.
        if (!paused) {
            LoginFragment.show(getFragmentManager());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted to the scroll view's message queue, so the runnable runs after the view is
        // attached and laid out, not during creation.
        scrollView.post(new ScrollToTopRunnable(this));
        // Built only for what its constructor does with this fragment and the activity; no
        // reference is kept.
        new LoginStatusCallback(this, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getWindow().setSoftInputMode(19);
        if (loginTipHelper != null) {
            // Called only when a helper exists, which means only for login types 1 and 2.
            LoginTipHelper.checkPendingResult();
        }
        if (ServiceLocator.getLoginService().isLogin()) {
            Log.i(logTag, "not need to login");
            IntentRouter.toMainActivity(getActivity());
            finishActivity();
        }
        // Reloads the small avatar for the stored account on every resume.
        ServiceLocator.getFaceService().loadSmallIcon(getActivity(), loginInfo.account, avatarView);
    }

    @Override
    public void onPause() {
        super.onPause();

        ToastUtil.hideKeyboard(getActivity(), getView());
    }

    public final void doLogin(String account, String password) {
        ToastUtil.showProgressDialog(getActivity(), R.string.logining);
        // The progress dialog shown above is left for ToastUtil.dismissProgressCallback to close
        // when the login call reports back.
        ServiceLocator.getLoginService().loginByName(account, password, ToastUtil.dismissProgressCallback);
    }

    /**
     * Exposes the inherited logTag to listener classes through a static accessor.
     */
    public static String getLogTag(ReLoginFragment fragment) {
        return fragment.logTag;
    }

    // Inserts a space after the 3rd and the 7th character
    public static String formatAccount(ReLoginFragment fragment) {
        // Example: phone "12345678901" gives "123 4567 8901". A phone of three characters or fewer
        // gets no inner space, and exactly three gives "123 " with a trailing space. A null phone
        // throws here.
        char temp[] = fragment.loginInfo.phone.toCharArray();
        String formatPhone = "";
        for (int i = 0; i < temp.length; i++) {
            formatPhone += temp[i];
            if (i == 2 || i == 6) {
                formatPhone += " ";
            }
        }
        return formatPhone;
    }

    public static SummerAlertDialogFragment showAlertDialog(ReLoginFragment fragment, String content) {
        // Only builds the dialog, titled with the localized tips string and using the given
        // content; nothing in this method displays it.
        return SummerAlertDialogFragment.b(fragment.getString(com.rennonix.ga.client.R.string.tips), content);
    }
}
