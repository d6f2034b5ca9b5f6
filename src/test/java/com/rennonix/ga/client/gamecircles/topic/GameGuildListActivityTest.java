/*
 * Checks that the guild list for a game, reached through the IntentRouter route for game id 1,
 * shows the single seeded guild that plays it. The route's intent is taken from the application's
 * shadow and replayed into Robolectric, so the activity receives exactly the extras the route
 * builds.
 */
package com.rennonix.ga.client.gamecircles.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.CircleSeed;
import com.rennonix.ga.model.guild.GuildBaseInfo;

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
    public void listsTheGuildsThatPlayTheGame() throws Exception {
        CircleSeed.install(null);
        Application app = RuntimeEnvironment.getApplication();
        // Started from the application context, so the intent is recorded on the application's
        // shadow rather than on an activity.
        IntentRouter.toGameGuildList(app, 1, "王者荣耀");
        Intent intent = shadowOf(app).getNextStartedActivity();
        GameGuildListActivity activity = Robolectric.buildActivity(GameGuildListActivity.class, intent).setup().get();
        CircleSeed.idle();

        ListView list = (ListView) activity.findViewById(R.id.guild_list);
        assertEquals(1, list.getAdapter().getCount());
        // The list adapter stores GuildBaseInfo items, so the cast must match that type.
        assertEquals("星辰公会", ((GuildBaseInfo) list.getAdapter().getItem(0)).guildName);
    }
}
