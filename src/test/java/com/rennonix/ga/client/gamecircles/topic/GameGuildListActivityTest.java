package com.rennonix.ga.client.gamecircles.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.CircleSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class GameGuildListActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void theRouteListsTheGuildsPlayingTheGameAndATapOpensTheGuild() throws Exception {
        CircleSeed.install(null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toGameGuildList(from, 1, "王者荣耀");
        Intent route = shadowOf(from).getNextStartedActivity();
        assertEquals(GameGuildListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(route.setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0).activityInfo.name);

        GameGuildListActivity activity = Robolectric.buildActivity(GameGuildListActivity.class, route).setup().get();
        CircleSeed.idle();
        ListView list = (ListView) activity.findViewById(R.id.guild_list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().contains("星辰公会"));

        list.performItemClick(null, 0, 0);
        Intent guild = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_GUILD_DETAIL, guild.getAction());
        assertEquals(301L, guild.getLongExtra("com.rennonix.ga.extra.guildID", 0));
    }
}
