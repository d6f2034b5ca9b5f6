/*
 * Hosts GuildSearchFragment, passing it all intent extras, under a title chosen by search type.
 */
package com.rennonix.ga.client.guild.search;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig2;

public class GuildSearchActivity extends TextTitleBarActivity {

    @Override
    public Fragment onFragmentCreate() {
        return GuildSearchFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        // Search type 11 picks the super-guild title; any other value, including the default 0
        // when the extra is absent, picks the plain one.
        if (getIntent().getIntExtra("com.rennonix.ga.extra.searchGuildType", 0) == 11) {
            config.setTitle(R.string.search_super_guild);
        } else {
            config.setTitle(R.string.search_guild);
        }
    }
}
