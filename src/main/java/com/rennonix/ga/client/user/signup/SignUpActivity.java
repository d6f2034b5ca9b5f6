/*
 * Runs signup, starting with the verify-code fragment. A back press goes to the signup presenter
 * when the signup fragment's entry is on top of the back stack; otherwise normal back handling
 * applies.
 */
package com.rennonix.ga.client.user.signup;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.TrackingPage;

@TrackingPage(pageName = "signup", backMode = "hasback", level = 4)
public class SignUpActivity extends BaseActivity {

    @Override
    public Fragment onFragmentCreate() {
        return SummerVerifyCodeFragment.newInstance();
    }

    @Override
    public void onBackPressed() {

        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(
                    backStackEntryCount - 1).getName();
            // The top entry's name is reused as the fragment tag for the lookup.
            if (name != null && name.equals(SummerSignupFragment.class.getSimpleName())) {
                SummerSignupFragment fragment = (SummerSignupFragment) getSupportFragmentManager().findFragmentByTag(
                        name);
                // If the fragment is found but not added, neither handleBack nor super runs, so
                // the press does nothing.
                if (fragment.isAdded()) {
                    fragment.signupPresenter.handleBack();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
