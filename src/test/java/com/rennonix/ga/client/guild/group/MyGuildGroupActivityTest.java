package com.rennonix.ga.client.guild.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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

import unnamed.ServiceLocator;

/** My groups, from the manage screen's row: the groups Alice is in; a tap opens her card in the group. */
@RunWith(RobolectricTestRunner.class)
public class MyGuildGroupActivityTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    @Test
    public void listsOnlyMyGroupsAndOpensTheCard() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        seed.put("guildGroups", new JSONArray("[{\"groupId\":1,\"guildId\":301,\"name\":\"王者一群\",\"gameId\":1,\"gameName\":\"王者荣耀\","
                + "\"members\":[{\"uid\":10001,\"role\":1}]},{\"groupId\":2,\"guildId\":301,\"name\":\"吃鸡一群\",\"gameId\":2,\"gameName\":\"和平精英\"}]"));
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        GuildManageActivity manage = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildSeed.idle();
        manage.findViewById(R.id.guild_manage_group_join_item).performClick();
        Intent intent = shadowOf(manage).getNextStartedActivity();

        MyGuildGroupActivity page = Robolectric.buildActivity(MyGuildGroupActivity.class, intent).setup().get();
        GuildSeed.idle();
        assertEquals(1, page.adapter.getCount());
        assertEquals("王者一群", page.adapter.getItem(0).name);
        assertEquals("共1个群组", page.footerTextView.getText().toString());

        ListView list = page.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 1);
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals("com.rennonix.ga.client.guild.group.MyGroupCardActivity", card.getComponent().getClassName());
        assertEquals("1@guildgroup", card.getStringExtra("groupAccount"));
    }
}
