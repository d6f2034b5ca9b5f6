/*
 * Tests the group owner picker over GuildGroupActivity. A seed holds two groups of guild 301:
 * "王者一群", owned by uid 10001, and "新人群", with no members. The picker dialog is driven to choose
 * the second name for the first row. The new owner is then read back from the server with ownerOf
 * and from the refreshed list rows. tearDown clears GuildSeed so seeds don't leak between tests.
 */
package com.rennonix.ga.client.guild.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSeed;
import com.rennonix.ga.client.guild.group.GuildGroupActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceLocator;

/** The group owner setting over the guild's groups: ownerless groups first; picking a member makes him the owner, which a plain member may not. */
@RunWith(RobolectricTestRunner.class)
public class GuildMemberGroupOwnerSettingFragmentTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    /** The owner setting shown over the guild's groups page, as the signed-in uid; picks Bob for the first row. */
    private static ListView pickBobForFirstRow(int uid) throws Exception {
        // The base seed for the given uid gets two groups. Group 1 lists uid 10001 with role 1;
        // group 2 has no members array at all.
        JSONObject seed = GuildSeed.base(uid);
        seed.put("guildGroups", new JSONArray("[{\"groupId\":1,\"guildId\":301,\"name\":\"王者一群\",\"gameId\":1,\"gameName\":\"王者荣耀\","
                + "\"members\":[{\"uid\":10001,\"role\":1}]},{\"groupId\":2,\"guildId\":301,\"name\":\"新人群\",\"gameId\":0}]"));
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        GuildGroupActivity page = Robolectric.buildActivity(GuildGroupActivity.class).setup().get();
        GuildSeed.idle();
        // Shown over the groups page's fragment manager, so its list is found through the page's
        // views.
        GuildMemberGroupOwnerSettingFragment.show(page.getSupportFragmentManager());
        GuildSeed.idle();
        assertEquals("设置群主", page.getSimpleTextTitleBar().titleView.getText().toString());
        ListView list = page.findViewById(R.id.listView);
        // populateItems lays out the list so getChildAt returns real rows.
        shadowOf(list).populateItems();
        // The ownerless group comes first although its id is 2, and its second line reads "暂无群主".
        assertEquals("新人群", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("暂无群主", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
        assertEquals("Alice", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
        // Tapping the first row opens the member picker dialog, taken as the latest dialog. Its
        // item 1 is Bob, as the owner assertions in the tests show.
        shadowOf(list).performItemClick(0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = picker.getListView();
        shadowOf(names).performItemClick(1);
        GuildSeed.idle();
        return list;
    }

    /**
     * Asks the server's group list directly rather than reading the UI. It returns the ownerUid of
     * the group with that name, or -1 if no group has it.
     */
    private static int ownerOf(String name) throws Exception {
        JSONArray groups = GuildSeed.ask("guild.group.list", new JSONObject()).getJSONObject("data").getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).getString("name").equals(name)) {
                return groups.getJSONObject(i).getInt("ownerUid");
            }
        }
        return -1;
    }

    @Test
    public void theChairmanSetsAnOwnerlessGroupsOwner() throws Exception {
        ListView list = pickBobForFirstRow(10001);
        // Uid 10002, Bob, is now the owner of "新人群" on the server.
        assertEquals(10002, ownerOf("新人群"));
        shadowOf(list).populateItems();
        // With both groups owned, "新人群" no longer sorts first; the second row now shows Bob.
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void aPlainMemberMayNotSetOne() throws Exception {
        pickBobForFirstRow(10002);
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        // 0 means the group still has no owner, as opposed to -1 for a group not found.
        assertEquals(0, ownerOf("新人群"));
    }
}
