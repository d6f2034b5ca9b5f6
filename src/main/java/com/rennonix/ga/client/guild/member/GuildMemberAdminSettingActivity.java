/*
 * Deprecated screen that loads its layout and stores the intent's "type" extra, defaulting to 1,
 * in settingType.
 */
package com.rennonix.ga.client.guild.member;

import android.os.Bundle;

import com.rennonix.ga.R;

import com.rennonix.ga.client.common.app.SimpleTitledActivity;

@Deprecated
public class GuildMemberAdminSettingActivity extends SimpleTitledActivity {

    private int settingType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_member_admin_setting);
        settingType = getIntent().getIntExtra("type", 1);
    }
}
