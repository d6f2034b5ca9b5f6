/*
 * An activity that shows GuildAlbumNewsFragment as its content, under a titled bar with its right
 * buttons hidden. open starts it with the guild id as an extra.
 */
package com.rennonix.ga.client.guild.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rennonix.ga.R;

import unnamed.GuildPages;

/**
 * Hosts the news of a guild's album (the guild of its extra) under a double-state title bar.
 */
public class GuildAlbumActivity extends DoubleStateTitleBarActivity {

    public static void open(Context context, long guildId) {
        Intent intent = new Intent(context, GuildAlbumActivity.class).putExtra(GuildPages.EXTRA_GUILD_ID, guildId);
        // Starting an activity from a context that is not an Activity, such as an application or a
        // service, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarTitle(getString(R.string.guild_album_news_title));
        setRightButtonsVisible(false);
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a first create avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GuildAlbumNewsFragment()).commit();
        }
    }
}
