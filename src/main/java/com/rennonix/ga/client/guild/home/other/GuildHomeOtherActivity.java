/*
 * Opens another guild's home page. It reads the guild id and source page from the intent, looks up
 * any cached guild info, and adds a GuildHomeOtherFragment carrying all three. This happens only
 * on first creation, since the fragment manager restores the fragment afterwards.
 */
package com.rennonix.ga.client.guild.home.other;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BackActionActivity;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import unnamed.ServiceLocator;
import unnamed.GuildService;

public class GuildHomeOtherActivity extends BackActionActivity {
    public static String guildDetailInfoExtra = "guildDetailInfo";
    int fromPage;
    private GuildDetailInfo guildInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_home_other);
        // A missing id extra gives 0, and the looked-up info may be null if the service holds
        // none.
        this.guildInfo = ServiceLocator.get(GuildService.class).getGuildInfo(getIntent().getLongExtra("com.rennonix.ga.extra.guildID", 0));
        // Defaults to 0 when absent; the fragment reports tracking only for values 1 to 8.
        this.fromPage = getIntent().getIntExtra("com.rennonix.ga.client.util.intent.extra.frompage", 0);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.guild_home_other_container, GuildHomeOtherFragment.newInstance(getIntent().getLongExtra("com.rennonix.ga.extra.guildID", 0), this.fromPage, this.guildInfo)).commit();
        }
    }
}
