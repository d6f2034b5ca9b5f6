/*
 * Shows the guild group list screen by placing one GuildGroupFragment into the activity's
 * container during onCreate. The layout must be set first, because the replace targets a view id
 * inside it.
 */
package com.rennonix.ga.client.guild.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;

public class GuildGroupActivity extends SimpleTitledActivity {
    private BaseFragment mainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_group);
        showGroupMainFragment();
    }

    /**
     * The field is null on every new activity instance, including after recreation, so a fresh
     * fragment then replaces whatever the fragment manager restored into the container.
     */
    private void showGroupMainFragment() {
        if (null == mainFragment) {
            mainFragment = GuildGroupFragment.newInstance();
        }
        replaceFragment(mainFragment);
    }

    private void replaceFragment(BaseFragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction trx = fm.beginTransaction();
            trx.replace(R.id.guild_group_container, fragment);
            trx.commit();
        }
    }
}
