/*
 * Opens the guild group management screen by setting its layout and replacing the container's
 * content with a new GuildGroupManageFragment on every onCreate, including after recreation.
 */
package com.rennonix.ga.client.guild.group;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;

public class GuildGroupManageActivity extends SimpleTitledActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_group_manage);
        getSupportFragmentManager().beginTransaction().replace(R.id.guild_group_manage_container, GuildGroupManageFragment.newInstance()).commit();
    }
}
