/*
 * Hosts the guild home page. It reads the guild id extra, 0 when absent, and places a
 * GuildHomeFragmentV3 for that id into the container.
 */
package com.rennonix.ga.client.guild;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ActivityTracker;
import unnamed.DeepLinkRoute;

/**
 * The deep link "guildhome" maps its parameter onto the extra "com.rennonix.ga.extra.guildID", which
 * onCreate reads.
 */
@DeepLinkRoute(path = "guildhome", paramKey = "com.rennonix.ga.extra.guildID", paramType = 3)
public class GuildHomeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		new ActivityTracker(this);

		setContentView(R.layout.activity_guild_home);
		long guildId = getIntent().getLongExtra("com.rennonix.ga.extra.guildID", 0L);

		// Only on first creation: after recreation the fragment manager restores the existing
		// fragment, so adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.guild_home_fragment_container,
					GuildHomeFragmentV3.newInstance(guildId)).commit();
		}

	}

}
