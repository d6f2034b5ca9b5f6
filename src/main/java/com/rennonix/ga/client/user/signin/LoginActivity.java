package com.rennonix.ga.client.user.signin;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarWithTStyleFragment;

import unnamed.ServiceLocator;

/**
 * The sign-in screen (IntentRouter's SIGN_IN action): a returning user's sign-in
 * (ReLoginFragment) when the device remembers the last account, else the account and password
 * sign-in (LoginFragment). Key presses go to the sign-in first.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public Fragment onFragmentCreate() {
        if (ServiceLocator.getLoginService().getLastLoginInfo() != null) {
            return ReLoginFragment.newInstance();
        }
        return new LoginFragment();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getFragmentContainerId());
        if (fragment instanceof TextTitleBarWithTStyleFragment
                && ((TextTitleBarWithTStyleFragment) fragment).handleKeyEvent(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
