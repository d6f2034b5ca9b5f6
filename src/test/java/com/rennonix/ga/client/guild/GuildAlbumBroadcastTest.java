/*
 * Covers the guild album and broadcast pages over GuildSeed data. The album lists its one seeded
 * news entry. The chairman, uid 10001, can manage and delete the guild's single broadcast. Member
 * 10002 cannot manage, and a broadcast page opened without extras finishes at once. The start
 * helper seeds for a user and touches the guild manager before any page is built. tearDown
 * dismisses any progress display and clears the seed.
 */
package com.rennonix.ga.client.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.album.GuildAlbumActivity;
import com.rennonix.ga.client.guild.broadcast.GuildBroadcastActivity;
import com.rennonix.ga.client.guild.broadcast.GuildBroadcastListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.GuildAlbumManager;
import unnamed.GuildPages;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class GuildAlbumBroadcastTest {

    @After
    public void tearDown() {
        unnamed.ToastUtil.dismissProgress();
        GuildSeed.clear();
    }

    private static Activity start(int uid) throws Exception {
        GuildSeed.seed(uid);
        // Touches the guild manager so it exists before idling and before pages read it.
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        // A plain Activity serves as the launcher, and its shadow records the intents the pages
        // start.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theAlbumNewsListThePhotosAdded() throws Exception {
        Activity from = start(10001);
        // Opens the album of guild 301.
        GuildAlbumActivity.open(from, 301);
        Intent intent = shadowOf(from).getNextStartedActivity();
        GuildAlbumActivity activity = Robolectric.buildActivity(GuildAlbumActivity.class, intent).setup().get();
        GuildSeed.idle();
        ListView list = (ListView) activity.findViewById(R.id.album_news_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("开黑合影", ((GuildAlbumManager.AlbumNews) list.getAdapter().getItem(0)).text);
    }

    @Test
    public void theChairmanListsAndDeletesTheGuildsBroadcasts() throws Exception {
        Activity from = start(10001);
        // The route carries the current user's guild account.
        GuildPages.openBroadcasts(from, ServiceLocator.getGuildManager().getMyGuildAccount());
        Intent intent = shadowOf(from).getNextStartedActivity();
        GuildBroadcastActivity activity = Robolectric.buildActivity(GuildBroadcastActivity.class, intent).setup().get();
        GuildSeed.idle();
        // The broadcast list is the activity's first fragment.
        GuildBroadcastListFragment list = (GuildBroadcastListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The chairman may manage broadcasts.
        assertTrue(list.canManage);
        assertEquals(1, list.adapter.getCount());
        // Deletes the only broadcast by its id, then idles so the seed reflects the deletion.
        GuildBroadcastListFragment.deleteBulletin(list, list.adapter.getItem(0).id);
        GuildSeed.idle();
        // The guild's broadcasts array is now empty, and the toast reports that none remain.
        assertEquals(0, GuildSeed.guild(301).optJSONArray("broadcasts").length());
        assertEquals("暂无图钉广播", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberMayNotManageBroadcastsAndAnUnknownListClosesThePage() throws Exception {
        Activity from = start(10002);
        GuildBroadcastActivity member = Robolectric.buildActivity(GuildBroadcastActivity.class,
                new Intent(from, GuildBroadcastActivity.class).putExtra("GUILDBROADCAST", 0).putExtra("account", "301@guild")).setup().get();
        GuildSeed.idle();
        assertFalse(((GuildBroadcastListFragment) member.getSupportFragmentManager().getFragments().get(0)).canManage);

        // Without extras the page cannot know its list and finishes during setup.
        GuildBroadcastActivity none = Robolectric.buildActivity(GuildBroadcastActivity.class,
                new Intent(from, GuildBroadcastActivity.class)).setup().get();
        assertTrue(none.isFinishing());
    }
}
