/*
 * Tests the guild room list screen, opened through the IntentRouter action after checking that the
 * action resolves to this activity. With the default seed the list shows a public section and a
 * guild section, each with one room. Tapping a room joins it and starts the channel screen for
 * that room. With a seed that has one account and no rooms, the status view shows the empty text
 * and the list is empty.
 */
package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelService;
import unnamed.GuildManager;
import unnamed.IntentRouter;
import unnamed.ProgressStatusLayout;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class ChannelGuildRoomListActivityTest {

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    private static ChannelGuildRoomListActivity open() {
        // GuildManager is obtained and pending work is drained before the activity is built, so
        // the screen starts after that work has settled.
        ServiceLocator.get(GuildManager.class);
        ChannelScreens.idle();
        // setPackage limits resolution to this app, so only its own manifest entry can match the
        // action.
        Intent route = new Intent(IntentRouter.ACTION_GUILD_ROOM_LIST).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ChannelGuildRoomListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        ChannelGuildRoomListActivity activity = Robolectric.buildActivity(ChannelGuildRoomListActivity.class, route).setup().get();
        ChannelScreens.idle();
        return activity;
    }

    /**
     * Lays out the list at 1000 by 2000 so that all rows exist, then reads the text of the given
     * view in the row at that position.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePublicRoomsAndTheGuildsRoomsAndEntersATappedOne() throws Exception {
        ChannelSeed.install(null);
        ChannelGuildRoomListActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        // Four rows: section header, public room, section header, guild room.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("娱乐房间", rowText(list, 0, R.id.tv_section_title));
        assertEquals("欢乐大厅", rowText(list, 1, R.id.tv_channel_name));
        assertEquals("公会房间", rowText(list, 2, R.id.tv_section_title));
        assertEquals("公会大厅", rowText(list, 3, R.id.tv_channel_name));

        // Position 3 is the guild room 501; tapping it must make 501 the current channel and start
        // the channel screen with 501 as the extra.
        list.getLayoutManager().findViewByPosition(3).performClick();
        ChannelScreens.idle();

        assertEquals(501, ServiceLocator.get(ChannelService.class).getCurrentChannelId());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_CHANNEL, started.getAction());
        assertEquals(501, started.getIntExtra(IntentRouter.EXTRA_CHANNEL_ID, 0));
    }

    @Test
    public void withoutRoomsTheListSaysSo() throws Exception {
        // This seed has only the session account, so no rooms can be listed.
        ChannelSeed.install("{\"accounts\": [{\"uid\": 10001, \"account\": \"a\", \"nickname\": \"Alice\"}],"
                + " \"session\": {\"uid\": 10001}}");
        ChannelGuildRoomListActivity activity = open();

        ProgressStatusLayout status = (ProgressStatusLayout) activity.findViewById(R.id.statusView);
        assertEquals(activity.getString(R.string.channel_title_no_channel), status.getEmptyText().toString());
        // The adapter must be empty and the status view must show the no-channel string.
        assertTrue(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0);
    }
}
