/*
 * Checks the two fields, then signs in by name through the login service with a progress dialog
 * up. The callback closes the dialog, then either goes home and finishes the activity or shows the
 * server's message in an alert. The view also wires the recovery and sign-up links and, on a first
 * creation, adds the third-party handler and its panel as child fragments.
 */
package com.rennonix.ga.client.user.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.user.ThirdpartyLoginHandleFragment;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;
import unnamed.ToastUtil;

/**
 * Sign-in with an account (or phone) and password, with links to the password recovery and the
 * sign-up and the QQ / WeChat sign-in panel (whose results ThirdpartyLoginHandleFragment takes).
 * A sign-in the server accepts goes home; a refused one shows the server's message.
 */
public class LoginFragment extends BaseFragment {

    public EditText accountInput;
    public EditText passwordInput;

    /** Opens the sign-in over the screen's content; back returns to it. */
    public static void show(FragmentManager manager) {
        // Tagged and put on the back stack by the class's simple name, so back pops it and
        // restores what it replaced.
        manager.beginTransaction()
                .replace(R.id.fragment_container, new LoginFragment(), LoginFragment.class.getSimpleName())
                .addToBackStack(LoginFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, container, false);
        accountInput = (EditText) view.findViewById(R.id.login_account);
        passwordInput = (EditText) view.findViewById(R.id.login_password);
        view.findViewById(R.id.login_submit).setOnClickListener(v -> login());
        view.findViewById(R.id.login_forget_password).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), LoginProblemActivity.class);
            // The trimmed account goes to the recovery page as its "phone" extra, even when empty.
            intent.putExtra("phone", accountInput.getText().toString().trim());
            startActivity(intent);
        });
        view.findViewById(R.id.login_register).setOnClickListener(v -> IntentRouter.toSignUp(getActivity()));
        // Only on first creation, because restored child fragments come back with the child
        // manager.
        if (savedInstanceState == null) {
            ThirdpartyLoginHandleFragment handle = new ThirdpartyLoginHandleFragment();
            // commitNow attaches the handler at once, before its panel goes into the layout by the
            // next, ordinary commit.
            getChildFragmentManager().beginTransaction().add(handle, "thirdparty_login").commitNow();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.login_third_party_panel, handle.loginPanelFragment).commit();
        }
        return view;
    }

    void login() {
        String account = accountInput.getText().toString().trim();
        // The account is trimmed but the password isn't, so spaces in the password are kept.
        String password = passwordInput.getText().toString();
        // Each empty field stops with a toast before the keyboard is hidden or any request is
        // sent.
        if (account.isEmpty()) {
            toast(R.string.login_empty_account);
            return;
        }
        if (password.isEmpty()) {
            toast(R.string.login_empty_password);
            return;
        }
        ToastUtil.hideKeyboard(getActivity(), passwordInput);
        ToastUtil.showProgressDialog(getActivity(), R.string.logining);
        ServiceLocator.getLoginService().loginByName(account, password, new ShareCallback(this) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ToastUtil.dismissProgressDialog();
                // Any code but 0 is a refusal, shown with the server's message under the tips
                // title.
                if (code == 0) {
                    IntentRouter.toHome(getActivity());
                    finishActivity();
                } else {
                    com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment
                            .b(getString(R.string.tips), message).show(getFragmentManager(), "login_failed");
                }
            }
        });
    }
}
