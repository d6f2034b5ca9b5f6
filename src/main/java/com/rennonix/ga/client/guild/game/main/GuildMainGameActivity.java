/*
 * Starts the game data page. open puts the guild id under "guild", and onCreate hands all of the
 * intent's extras to GuildMainGameManageFragment as it adds it into the content view.
 */
package com.rennonix.ga.client.guild.game.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rennonix.ga.client.common.app.BaseActivity;

/**
 * Hosts a guild's game data page for the guild of its "guild" extra.
 */
public class GuildMainGameActivity extends BaseActivity {

    public static void open(Context context, int guildId) {
        Intent intent = new Intent(context, GuildMainGameActivity.class).putExtra("guild", guildId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, because after a restore the fragment manager brings the
        // fragment back and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, GuildMainGameManageFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
