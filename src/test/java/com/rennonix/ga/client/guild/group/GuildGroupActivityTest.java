package com.rennonix.ga.client.guild.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import unnamed.GuildGroupListAdapter;
import unnamed.ServiceLocator;

/** The guild's groups by game, from the manage screen's group row; the chairman's manage action and a group's card. */
@RunWith(RobolectricTestRunner.class)
public class GuildGroupActivityTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    @Test
    public void listsTheGroupsByGameAndOpensManageAndCard() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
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
        assertEquals("com.rennonix.ga.client.guild.group.GuildGroupManageActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 2);
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals("2@guildgroup", card.getStringExtra("groupAccount"));
    }
}
