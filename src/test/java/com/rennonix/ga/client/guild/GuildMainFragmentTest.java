/*
 * Hosts GuildMainFragment on a bare FragmentActivity and checks which child it puts in
 * guild_main_container. A member gets the V3 home, a user outside any guild gets the empty page,
 * and the child switches after a join or an accepted application. The tests also drive the empty
 * page's search part, by hot game and by guild id, following each started intent into
 * GuildSearchActivity and reading its result list. The last test follows the chairman's rooms card
 * through to entering and opening a room. Each test seeds a user through GuildSeed, and tearDown
 * clears the seed.
 */
package com.rennonix.ga.client.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelChattingActivity;
import com.rennonix.ga.client.channel.ChannelGuildRoomListActivity;
import com.rennonix.ga.client.guild.search.GuildSearchActivity;
import com.rennonix.ga.client.guild.search.GuildSearchFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class GuildMainFragmentTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    /**
     * Builds the host, fetches the guild manager and idles, then attaches a new GuildMainFragment
     * with commitNow so that its view exists on return. The second idle runs before callers
     * inspect the child it chose.
     */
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
        // Reads whatever child is in guild_main_container right now. Tests call this again after
        // each change because the child is swapped for a fragment of another class, not updated in
        // place.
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
        // By the time show returns, the empty page's search part holds two games in the first
        // group of playingGames.
        assertEquals(2, search.playingGames.get(0).size());

        // Sends an empty message and a null callback. After the idle, guild 301 goes from its two
        // seeded members to three, and the child becomes the home.
        ServiceLocator.getGuildManager().applyJoinGuild(301, "", null);
        GuildSeed.idle();
        assertTrue(content(fragment) instanceof GuildHomeFragmentV3);
        assertEquals(3, GuildSeed.guild(301).optJSONArray("members").length());
    }

    /**
     * Shared setup for the search tests: user 10004 outside any guild, returning the search part
     * that sits in the empty page's own child fragment manager.
     */
    private static GuildSearchMainFragment emptyPageSearch() throws Exception {
        GuildSeed.seed(10004);
        GuildMainFragment fragment = show();
        return (GuildSearchMainFragment) content(fragment).getChildFragmentManager().findFragmentById(R.id.guild_empty_search);
    }

    /** Opens the search page that the empty page started; the name of the first guild found, or null. */
    private static String firstGuildFound(GuildSearchMainFragment from) {
        Intent intent = shadowOf(from.getActivity()).getNextStartedActivity();
        GuildSearchActivity activity = Robolectric.buildActivity(GuildSearchActivity.class, intent).setup().get();
        GuildSeed.idle();
        ListView list = ((GuildSearchFragment) activity.getSupportFragmentManager().getFragments().get(0)).resultList;
        // The first guild is read at index 1, so a missing adapter or a count under two is
        // reported as nothing found (null).
        if (list.getAdapter() == null || list.getAdapter().getCount() < 2) {
            return null;
        }
        return ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.guild_search_name)).getText().toString();
    }

    @Test
    public void aHotGameOnTheEmptyPageListsTheGuildsThatPlayIt() throws Exception {
        GuildSearchMainFragment search = emptyPageSearch();
        // The grid's first cell is inflated straight from the adapter, with the search part's root
        // as parent. Clicking it starts the search page that firstGuildFound then opens.
        View game = search.firstGridAdapter.getView(0, null, (ViewGroup) search.getView());
        assertEquals("王者荣耀", ((TextView) game.findViewById(R.id.game_grid_name)).getText().toString());
        game.performClick();
        assertEquals("星辰公会", firstGuildFound(search));
    }

    @Test
    public void theEmptyPageSearchesAGuildIdAndRefusesAnEmptyOne() throws Exception {
        GuildSearchMainFragment search = emptyPageSearch();
        View button = search.searchBar.findViewById(R.id.search_bar_button);
        // With the input empty, the button only shows a toast; no activity is started, so the next
        // started intent is null.
        button.performClick();
        assertEquals("请输入公会ID", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search.getActivity()).getNextStartedActivity());

        search.searchBar.getInput().setText("5302");
        button.performClick();
        // Display id 5302 is guild 302, so its name is the first result.
        assertEquals("风云公会", firstGuildFound(search));

        search.searchBar.getInput().setText("9999");
        button.performClick();
        // 9999 leads to a search page with no guild row, which firstGuildFound reports as null,
        // plus a toast.
        assertNull(firstGuildFound(search));
        assertEquals("没有找到公会", ShadowToast.getTextOfLatestToast());
    }

    /** The guild accepted the user's application meanwhile: selecting the guild tab reads it and shows the guild's home. */
    @Test
    public void selectingTheTabShowsTheGuildsAnswerToAnApplication() throws Exception {
        JSONObject seed = GuildSeed.base(10004);
        // guilds[1] is guild 302, the one read back through GuildSeed.guild(302) below. It gets a
        // pending application from user 10004 with status 0.
        seed.getJSONArray("guilds").getJSONObject(1).put("applications",
                new JSONArray().put(new JSONObject().put("uid", 10004).put("message", "带我").put("status", 0)));
        GuildSeed.seed(seed);
        GuildMainFragment fragment = show();
        assertTrue(content(fragment) instanceof GuildEmptyMainFragment);

        JSONObject guild = GuildSeed.guild(302);
        // Edits the seeded guild in place, setting the application's status from 0 to 1 and adding
        // user 10004 as a member with role 3. The guild manager has not been asked to do anything
        // at this point.
        guild.getJSONArray("applications").getJSONObject(0).put("status", 1);
        guild.getJSONArray("members").put(new JSONObject().put("uid", 10004).put("role", 3));
        // onGuildTabSelected is static and takes the host activity. After the idle, the child has
        // switched from the empty page to the home of guild 302.
        GuildEmptyMainFragment.onGuildTabSelected(fragment.getActivity());
        GuildSeed.idle();
        assertTrue(content(fragment) instanceof GuildHomeFragmentV3);
        assertEquals("风云公会", ((TextView) content(fragment).getView().findViewById(R.id.guild_home_name)).getText().toString());
    }

    /** The chairman's rooms card offers the guild's room list, and a room tapped is entered, then opened. */
    @Test
    public void theChairmanOpensTheRoomListFromTheRoomsCardAndARoomTappedIsEntered() throws Exception {
        // The room lists user 10001 in admins, and the test expects the add button on the rooms
        // card to be visible for that user.
        JSONObject seed = GuildSeed.base(10001).put("channels", new JSONArray("[{\"channelId\": 501, \"type\": 1,"
                + " \"name\": \"公会大厅\", \"guildId\": 301, \"creatorUid\": 10001, \"admins\": [10001]}]"));
        GuildSeed.seed(seed);
        Fragment home = content(show());
        View card = home.getView();
        View add = card.findViewById(R.id.channel_overview_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // The started intent is matched against the manifest, and it must resolve to
        // ChannelGuildRoomListActivity.
        Intent list = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ChannelGuildRoomListActivity.class.getName(),
                home.getActivity().getPackageManager().resolveActivity(list, 0).activityInfo.name);

        ((ViewGroup) card.findViewById(R.id.channel_overview_list)).getChildAt(0).performClick();
        // Tapping the first row of channel_overview_list makes 501 the channel manager's current
        // channel and starts the chat screen's intent, which is then built and shows the room's
        // name.
        GuildSeed.idle();
        assertEquals(501, ServiceLocator.getChannelManager().getCurrentChannelId());
        Intent room = shadowOf(home.getActivity()).getNextStartedActivity();
        ChannelChattingActivity activity = Robolectric.buildActivity(ChannelChattingActivity.class, room).setup().get();
        GuildSeed.idle();
        assertEquals("公会大厅", ((TextView) activity.findViewById(R.id.channel_name_text)).getText().toString());
    }
}
