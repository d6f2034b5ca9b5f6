/*
 * Hosts the find-password flow, whose first fragment is built from the launching intent. Back
 * presses go to the verify-code step's countdown when that step is on top of the back stack;
 * otherwise they are handled normally.
 */
package com.rennonix.ga.client.user.signin;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.user.FindPasswordFragment;
import com.rennonix.ga.client.user.VerifyCodeFragment;

public class LoginProblemActivity extends BaseActivity {
    @Override
    public Fragment onFragmentCreate() {
        return FindPasswordFragment.newInstance(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(51);
    }

    @Override
    public void onBackPressed() {

        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // Only the top entry is checked. Its name is then used as the fragment tag, so the lookup
        // relies on the entry name and the tag being equal.
        if (backStackEntryCount > 0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(
                    backStackEntryCount - 1).getName();
            if (name != null && name.equals(VerifyCodeFragment.class.getSimpleName())) {
                VerifyCodeFragment fragment = (VerifyCodeFragment) getSupportFragmentManager().findFragmentByTag(
                        name);
                // No super.onBackPressed in this branch, so nothing is popped here; what happens
                // is left to handleBack.
                fragment.countDown.handleBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
