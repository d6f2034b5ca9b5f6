/*
 * Hosts MyGroupCardFragment and passes it the group account, user account and user uid from the
 * intent; a missing uid becomes 0, which makes the fragment look the member up by account.
 */
package com.rennonix.ga.client.guild.group;

import android.support.v4.app.Fragment;

import com.rennonix.ga.client.common.app.BaseActivity;

public class MyGroupCardActivity extends BaseActivity {

    @Override
    public Fragment onFragmentCreate() {
        return MyGroupCardFragment.newInstance(getIntent().getStringExtra("groupAccount"), getIntent().getStringExtra("userAccount"), getIntent().getLongExtra("userUid", 0));
    }
}
