/*
 * Hosts the phone-binding screens and decides where the back key goes. When the newest back-stack
 * entry is one of the two verify-code fragments, the press goes to that fragment's countdownTimer
 * and the superclass handling does not run.
 */
package com.rennonix.ga.client.user.setting;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneFragment;
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

import unnamed.TrackingPage;

@TrackingPage(value = "bind_phone")
public class BindingPhoneActivity extends BaseActivity {
    /**
     * Each call builds a new BindingPhoneFragment rather than reusing one.
     */
    @Override
    public Fragment onFragmentCreate() {
        return new BindingPhoneFragment();
    }

    @Override
    public void onBackPressed() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            // Reads the name of the newest entry; with two entries that is index 1. The name is
            // also used as a fragment tag below, so the lookups only succeed if each verify
            // fragment was added with its simple class name as both back-stack name and tag.
            String fragmentTag = getSupportFragmentManager().getBackStackEntryAt(backStackCount - 1).getName();
            // the verify-code screens handle the back press themselves
            if (fragmentTag != null && fragmentTag.equals(PasswordSetVerifyCodeFragment.class.getSimpleName())) {
                PasswordSetVerifyCodeFragment fragment = (PasswordSetVerifyCodeFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment.isAdded()) {
                    fragment.countdownTimer.handleBackPressed();
                }
                // Returning here consumes the press even when the fragment is not added, so
                // neither the timer nor super.onBackPressed runs.
                return;
            } else if (fragmentTag != null && fragmentTag.equals(PasswordUnSetVerifyCodeFragment.class.getSimpleName())) {
                PasswordUnSetVerifyCodeFragment fragment = (PasswordUnSetVerifyCodeFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment.isAdded()) {
                    fragment.countdownTimer.handleBackPressed();
                }
                return;
            }
        }
        super.onBackPressed();
    }
}
