/*
 * Opens rows of the manage screen for chairman uid 10001, over two groups in two games. It checks
 * that the sort screen saves a new category order on back, also after the activity is recreated.
 * It also checks that the delete screen removes a group after confirmation. openRow seeds,
 * requests the editable group order through GuildGroupService, builds the manage screen and
 * returns the intent the clicked row starts. Each test builds its target activity from that
 * intent.
 */
package com.rennonix.ga.client.guild.group.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSeed;
import com.rennonix.ga.client.guild.rights.manage.GuildManageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GuildGroupService;
import unnamed.ItemDropListener;
import unnamed.ServiceLocator;

/** The manage screen's group rows: sorting the categories (saved on leaving) and deleting a game group. */
@RunWith(RobolectricTestRunner.class)
public class SortGuildGroupActivityTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    /** The manage screen's row, for Alice (chairman of 301, which has a 王者荣耀 and a 和平精英 group). */
    private static Intent openRow(int row) throws Exception {
        // Game 1's group comes first in the seed, which is why the sort list starts with 王者荣耀.
        JSONObject seed = GuildSeed.base(10001);
        seed.put("guildGroups", new JSONArray("[{\"groupId\":1,\"guildId\":301,\"name\":\"王者一群\",\"gameId\":1,\"gameName\":\"王者荣耀\"},"
                + "{\"groupId\":2,\"guildId\":301,\"name\":\"吃鸡一群\",\"gameId\":2,\"gameName\":\"和平精英\"}]"));
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        // The editable order is requested and idled before the manage screen is built.
        ServiceLocator.get(GuildGroupService.class).getAllGroupByEditableOrder(null);
        GuildSeed.idle();
        GuildManageActivity manage = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildSeed.idle();
        manage.findViewById(row).performClick();
        return shadowOf(manage).getNextStartedActivity();
    }

    @Test
    public void categoriesDroppedInANewOrderAreSavedOnBack() throws Exception {
        Intent intent = openRow(R.id.guild_manage_group_profit_item);
        SortGuildGroupActivity sort = Robolectric.buildActivity(SortGuildGroupActivity.class, intent).setup().get();
        GuildSeed.idle();
        assertEquals("王者荣耀", sort.sortFragment.adapter.getItem(0).name);

        // Dropping item 1 at position 0 swaps the two categories. The order is saved only by
        // onBackPressed, after which both the service's order list and the server's first group
        // should have game id 2.
        new ItemDropListener(sort.sortFragment).drop(1, 0);
        sort.onBackPressed();
        GuildSeed.idle();
        assertEquals(2, ServiceLocator.get(GuildGroupService.class).getGameGroupCategoryOrderList().get(0).getGameId());
        assertEquals(2, GuildSeed.ask("guild.group.list", new JSONObject()).getJSONObject("data")
                .getJSONArray("groups").getJSONObject(0).getInt("gameId"));
    }

    @Test
    public void theRecreatedScreenShowsOneListAndStillSavesOnBack() throws Exception {
        Intent intent = openRow(R.id.guild_manage_group_profit_item);
        ActivityController<SortGuildGroupActivity> controller = Robolectric.buildActivity(SortGuildGroupActivity.class, intent).setup();
        GuildSeed.idle();
        // recreate() rebuilds the activity from its saved state. The count checks that exactly one
        // SortGuildGroupFragment is attached, and the drop then acts on the new instance's
        // sortFragment field.
        controller.recreate();
        GuildSeed.idle();
        SortGuildGroupActivity sort = controller.get();
        int lists = 0;
        for (Fragment fragment : sort.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SortGuildGroupFragment) {
                lists++;
            }
        }
        assertEquals(1, lists);

        new ItemDropListener(sort.sortFragment).drop(1, 0);
        sort.onBackPressed();
        GuildSeed.idle();
        assertEquals(2, GuildSeed.ask("guild.group.list", new JSONObject()).getJSONObject("data")
                .getJSONArray("groups").getJSONObject(0).getInt("gameId"));
    }

    @Test
    public void aGameGroupDeletedAfterTheQuestionLeavesTheGuild() throws Exception {
        Intent intent = openRow(R.id.guild_manage_group_music_item);
        GuildGameGroupDeleteActivity page = Robolectric.buildActivity(GuildGameGroupDeleteActivity.class, intent).setup().get();
        GuildSeed.idle();
        ListView list = page.findViewById(R.id.game_group_list);
        // Both seeded groups are listed. Deleting row 0, 王者一群, through the dialog's positive
        // button leaves one group on the server and 吃鸡一群 as the adapter's only item.
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.game_group_delete).performClick();
        GuildSeed.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        assertEquals(1, GuildSeed.ask("guild.group.list", new JSONObject()).getJSONObject("data").getJSONArray("groups").length());
        assertEquals("吃鸡一群", page.adapter.getItem(0).name);
        assertEquals(1, list.getAdapter().getCount());
    }
}
