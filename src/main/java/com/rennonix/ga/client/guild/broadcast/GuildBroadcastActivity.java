package com.rennonix.ga.client.guild.broadcast;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ActionBarHelper;
import unnamed.ToastHelper;

public class GuildBroadcastActivity extends BaseActivity {
    ActionBarHelper toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = new ActionBarHelper(this);
        switch (getIntent().getIntExtra("GUILDBROADCAST", -1)) {
            case 0:
                // After recreation the fragment manager has already restored the list fragment, so
                // no new one is added; adding one would stack a second copy over it.
                if (savedInstanceState != null) {
                    // The list fragment was restored with the activity; give it the new toolbar.
                    for (Object restored : getSupportFragmentManager().getFragments()) {
                        if (restored instanceof GuildBroadcastListFragment) {
                            ((GuildBroadcastListFragment) restored).toolbar = toolbar;
                        }
                    }
                    break;
                }
                String targetAccount = getIntent().getStringExtra("account");
                GuildBroadcastListFragment fragment = GuildBroadcastListFragment.newInstance(getSupportFragmentManager(), targetAccount);
                // newInstance has already committed the fragment into the content view; the
                // toolbar set here is read later in the fragment's onResume.
                fragment.toolbar = toolbar;
                break;
            default:
                ToastHelper.showToast(this, R.string.guild_broadcast_no_content);
                finish();
        }
    }
}
