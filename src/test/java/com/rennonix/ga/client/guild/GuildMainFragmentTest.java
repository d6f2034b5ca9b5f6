package com.rennonix.ga.client.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class GuildMainFragmentTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private static GuildMainFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        GuildMainFragment fragment = new GuildMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GuildSeed.idle();
        return fragment;
    }

    private static Fragment content(GuildMainFragment fragment) {
        return fragment.getChildFragmentManager().findFragmentById(R.id.guild_main_container);
    }

    @Test
    public void aMemberSeesHisGuildsHome() throws Exception {
        GuildSeed.seed(10001);
        GuildMainFragment fragment = show();
        assertTrue(content(fragment) instanceof GuildHomeFragmentV3);
        View home = content(fragment).getView();
        assertEquals("星辰公会", ((TextView) home.findViewById(R.id.guild_home_name)).getText().toString());
        assertEquals("ID 5301 · 2人", ((TextView) home.findViewById(R.id.guild_home_id)).getText().toString());
    }

    @Test
    public void outsideAGuildTheEmptyPageShowsAndJoiningSwitchesToTheHome() throws Exception {
        GuildSeed.seed(10004);
        GuildMainFragment fragment = show();
        assertTrue(content(fragment) instanceof GuildEmptyMainFragment);
        // the empty page's search part lists the games guilds play
        GuildSearchMainFragment search = (GuildSearchMainFragment) content(fragment).getChildFragmentManager()
                .findFragmentById(R.id.guild_empty_search);
        assertEquals(2, search.playingGames.get(0).size());

        ServiceLocator.getGuildManager().applyJoinGuild(301, "", null);
        GuildSeed.idle();
        assertTrue(content(fragment) instanceof GuildHomeFragmentV3);
        assertEquals(3, GuildSeed.guild(301).optJSONArray("members").length());
    }
}
