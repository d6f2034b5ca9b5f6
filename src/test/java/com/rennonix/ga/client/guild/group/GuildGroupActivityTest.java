/*
 * Seeds guild 301 with three groups across two games for chairman uid 10001. The test walks from
 * the manage screen's row to the group list, then to the manage list and a group card. The list
 * groups entries by game, so three groups become two headers. A created group is checked both in
 * the stub server's guild.group.list and in the manage list's adapter.
 */
package com.rennonix.ga.client.guild.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;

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
import org.robolectric.shadows.ShadowDialog;

import unnamed.GuildGroupListAdapter;
import unnamed.ServiceLocator;

/** The guild's groups by game, from the manage screen's group row; the chairman's manage action, a group's card and making a group in the manage list. */
@RunWith(RobolectricTestRunner.class)
public class GuildGroupActivityTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    @Test
    public void listsTheGroupsByGameAndOpensManageAndCard() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        // Groups 1 and 3 share game 1, and group 2 is game 2. The assertions put 王者荣耀 at header 0
        // with 王者二群 as its second child, so children keep seed order within a game.
        seed.put("guildGroups", new JSONArray("[{\"groupId\":1,\"guildId\":301,\"name\":\"王者一群\",\"gameId\":1,\"gameName\":\"王者荣耀\"},"
                + "{\"groupId\":2,\"guildId\":301,\"name\":\"吃鸡一群\",\"gameId\":2,\"gameName\":\"和平精英\"},"
                + "{\"groupId\":3,\"guildId\":301,\"name\":\"王者二群\",\"gameId\":1,\"gameName\":\"王者荣耀\"}]"));
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        GuildManageActivity manage = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildSeed.idle();
        manage.findViewById(R.id.guild_manage_group_create_item).performClick();
        GuildGroupActivity page = Robolectric.buildActivity(GuildGroupActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        GuildSeed.idle();

        ExpandableListView list = page.findViewById(R.id.group_list);
        GuildGroupListAdapter adapter = (GuildGroupListAdapter) list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("王者荣耀", adapter.getGroup(0).name);
        assertEquals("王者二群", adapter.getGameGroup(0, 1).name);
        assertEquals("公会群组", page.getSimpleTextTitleBar().titleView.getText().toString());

        page.getSimpleTextTitleBar().actionView.performClick();
        Intent manageIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(GuildGroupManageActivity.class.getName(), manageIntent.getComponent().getClassName());
        // Child 0 of header 1 is group 2, the only 和平精英 group. The packed child position is
        // converted into the flat index performItemClick needs, and the card intent carries the
        // account built from id 2.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 2);
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals("2@guildgroup", card.getStringExtra("groupAccount"));

        // the manage list: a group made there is in the guild and in the list
        GuildGroupManageActivity managePage = Robolectric.buildActivity(GuildGroupManageActivity.class, manageIntent).setup().get();
        GuildSeed.idle();
        managePage.findViewById(R.id.create_group_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.guild_group_create_name)).setText("新人群");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        // The new group is index 3 of the server's list, after the three seeded ones. In the
        // manage list it is the only child of header 2, a category after the two games.
        assertEquals("新人群", GuildSeed.ask("guild.group.list", new JSONObject()).getJSONObject("data")
                .getJSONArray("groups").getJSONObject(3).getString("name"));
        ExpandableListView manageList = managePage.findViewById(R.id.group_list);
        assertEquals("新人群", ((GuildGroupListAdapter) manageList.getExpandableListAdapter()).getGameGroup(2, 0).name);
    }
}
