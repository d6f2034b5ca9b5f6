package com.rennonix.ga.client.guild.group.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

import unnamed.GuildGroupService;
import unnamed.ItemDropListener;
import unnamed.ServiceLocator;

/** The manage screen's sort row opens the group categories, whose new order is saved on leaving. */
@RunWith(RobolectricTestRunner.class)
public class SortGuildGroupActivityTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    @Test
    public void categoriesDroppedInANewOrderAreSavedOnBack() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        seed.put("guildGroups", new JSONArray("[{\"groupId\":1,\"guildId\":301,\"name\":\"王者一群\",\"gameId\":1,\"gameName\":\"王者荣耀\"},"
                + "{\"groupId\":2,\"guildId\":301,\"name\":\"吃鸡一群\",\"gameId\":2,\"gameName\":\"和平精英\"}]"));
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        ServiceLocator.get(GuildGroupService.class).getAllGroupByEditableOrder(null);
        GuildSeed.idle();
        GuildManageActivity manage = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildSeed.idle();
        manage.findViewById(R.id.guild_manage_group_profit_item).performClick();
        Intent intent = shadowOf(manage).getNextStartedActivity();
        SortGuildGroupActivity sort = Robolectric.buildActivity(SortGuildGroupActivity.class, intent).setup().get();
        GuildSeed.idle();
        assertEquals("王者荣耀", sort.sortFragment.adapter.getItem(0).name);

        new ItemDropListener(sort.sortFragment).drop(1, 0);
        sort.onBackPressed();
        GuildSeed.idle();
        assertEquals(2, ServiceLocator.get(GuildGroupService.class).getGameGroupCategoryOrderList().get(0).getGameId());
        assertEquals(2, GuildSeed.ask("guild.group.list", new JSONObject()).getJSONObject("data")
                .getJSONArray("groups").getJSONObject(0).getInt("gameId"));
    }
}
