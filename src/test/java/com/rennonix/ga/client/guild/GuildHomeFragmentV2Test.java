/*
 * Drives the older guild home fragment on a bare FragmentActivity, using seeded server data for
 * user 10001 with one extra room added to guild 301. It checks the name, id line, banner, room
 * row, room summary and info lines. It then changes the manifesto and marks news read through the
 * guild manager, and checks that the view redraws. Finally it tears the host down and checks that
 * the info lines are kept in TempDataStore. GuildSeed.clear runs after the test so that any later
 * test starts from fresh seed data.
 */
package com.rennonix.ga.client.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;
import unnamed.TempDataStore;

/** The older guild home (nothing hosts it) on a plain host. */
@RunWith(RobolectricTestRunner.class)
public class GuildHomeFragmentV2Test {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private static String text(View root, int id) {
        // Casts the view under the id to TextView, so a missing id or a different view type fails
        // with an exception rather than an assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** It shows the guild, its rooms and info lines from the server; a new manifesto and seen news redraw it; leaving keeps its lines. */
    @Test
    public void showsTheGuildAndFollowsItsChanges() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        // One room of type 1 in guild 301, made by the seeded user, which gives the summary its
        // count of one room and the single channel_item_name row.
        seed.put("channels", new JSONArray().put(new JSONObject("{\"channelId\":501,\"displayId\":80501,\"type\":1,"
                + "\"name\":\"开黑房\",\"guildId\":301,\"creatorUid\":10001}")));
        GuildSeed.seed(seed);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        // The guild manager is fetched and GuildSeed.idle runs before the fragment is attached, so
        // the fragment starts after that setup has run.
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        GuildHomeFragmentV2 fragment = GuildHomeFragmentV2.newInstance(301);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GuildSeed.idle();
        View root = fragment.getView();

        assertEquals("星辰公会", text(root, R.id.guild_v2_name));
        // Guild 301 shows display id 5301 and two members; these are the same two members that
        // become three when user 10004 joins in GuildMainFragmentTest.
        assertEquals("ID 5301 · 2人", text(root, R.id.guild_v2_id));
        assertEquals("团结友爱", text(root, R.id.guild_v2_banner));
        assertEquals("开黑房", text(root, R.id.channel_item_name));
        assertEquals("1个房间，0人在房间", text(root, R.id.guild_v2_channel_summary));
        assertTrue(ContactSeed.texts(root).contains("公会公告：周末活动"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.guild_v2_unread).getVisibility());

        ServiceLocator.getGuildManager().modifyManifesto("一起上王者", null);
        // Read position 3 is sent; after the idle the unread marker is expected to go from VISIBLE
        // to GONE, and the banner to show the new manifesto.
        ServiceLocator.getGuildManager().setUpdateRead(3);
        GuildSeed.idle();
        assertEquals("一起上王者", text(root, R.id.guild_v2_banner));
        assertEquals(View.GONE, root.findViewById(R.id.guild_v2_unread).getVisibility());

        // Leaving keeps the info lines for the account's next visit.
        controller.pause().stop().destroy();
        assertTrue(((List<?>) TempDataStore.get("alice", ArrayList.class)).contains("公会公告：周末活动"));
    }
}
