/*
 * Starts a GuildStarLevelFragment, passing the guild id extra on as a fragment argument under the
 * same key, and sets a gradient status bar colour.
 */
package com.rennonix.ga.client.guild;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

public class GuildStarLevelActivity extends BaseActivity {

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
    }

    @Override
    public Fragment onFragmentCreate() {
        Bundle bundle = new Bundle();
        // A missing extra becomes 0, which the fragment treats as no guild and answers with a
        // toast.
        int guildId = getIntent().getIntExtra("com.rennonix.ga.extra.guildID", 0);
        bundle.putInt("com.rennonix.ga.extra.guildID", guildId);
        GuildStarLevelFragment guildStarLevelFragment = new GuildStarLevelFragment();
        guildStarLevelFragment.setArguments(bundle);
        return guildStarLevelFragment;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.BlueGradient;
    }
}
