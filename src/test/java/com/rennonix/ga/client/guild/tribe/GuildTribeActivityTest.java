/*
 * Checks that GuildTribeActivity loads the guild's activities from AppServer into its
 * RecyclerView, one item titled "Weekend raid" for uid 10003's seed. tearDown clears the seed
 * property and resets AppServer and ServiceLocator, so the next test builds both again from its
 * own seed.
 */
package com.rennonix.ga.client.guild.tribe;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.GuildMemberAreaTest;
import unnamed.ServiceLocator;

/** The tribe activity screen lists the guild's activities from the server. */
@RunWith(RobolectricTestRunner.class)
public class GuildTribeActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void theListFillsFromTheServer() throws Exception {
        GuildMemberAreaTest.seed(10003, 0);
        GuildTribeActivity activity = Robolectric.buildActivity(GuildTribeActivity.class).setup().get();
        GuildMemberAreaTest.idle();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.tribe_activity_list);
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Weekend raid", ((TextView) list.getChildAt(0).findViewById(R.id.tribe_activity_title)).getText().toString());
    }
}
