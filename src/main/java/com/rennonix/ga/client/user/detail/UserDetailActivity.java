package com.rennonix.ga.client.user.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

/**
 * Hosts a user's page (UserDetailFragment) for the account in the "account" extra.
 */
public class UserDetailActivity extends BaseActivity {
    @Override
    public Fragment onFragmentCreate() {
        Bundle args = new Bundle();
        args.putString("account", getIntent().getStringExtra("account"));
        return UserDetailFragment.newInstance(args);
    }
}
