/*
 * Checks the my-groups screen and group member cards for uid 10001, the role-1 member of group 1,
 * who is not listed in group 2. The first test follows the manage screen's join row to the list,
 * then taps through to the user's own card. The second builds a card for uid 10002 directly,
 * removes him after the confirmation dialog and checks the server's member count.
 */
package com.rennonix.ga.client.guild.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GuildGroupService;
import unnamed.ServiceLocator;

/** My groups, from the manage screen's row: the groups Alice is in; a tap opens her card in the group; a member's card. */
@RunWith(RobolectricTestRunner.class)
public class MyGuildGroupActivityTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private static void seed() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        // Group 1 lists uid 10001 with role 1 and uid 10002 with role 0 and muted set. Group 2
        // lists no members, so only group 1 belongs to the user.
        seed.put("guildGroups", new JSONArray("[{\"groupId\":1,\"guildId\":301,\"name\":\"王者一群\",\"gameId\":1,\"gameName\":\"王者荣耀\","
                + "\"members\":[{\"uid\":10001,\"role\":1},{\"uid\":10002,\"role\":0,\"muted\":true}]},{\"groupId\":2,\"guildId\":301,\"name\":\"吃鸡一群\",\"gameId\":2,\"gameName\":\"和平精英\"}]"));
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
    }

    @Test
    public void listsOnlyMyGroupsAndOpensMyCard() throws Exception {
        seed();
        GuildManageActivity manage = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildSeed.idle();
        manage.findViewById(R.id.guild_manage_group_join_item).performClick();
        Intent intent = shadowOf(manage).getNextStartedActivity();

        MyGuildGroupActivity page = Robolectric.buildActivity(MyGuildGroupActivity.class, intent).setup().get();
        GuildSeed.idle();
        // One row and a footer count of one confirm that group 2 is left out.
        assertEquals(1, page.adapter.getCount());
        assertEquals("王者一群", page.adapter.getItem(0).name);
        assertEquals("共1个群组", page.footerTextView.getText().toString());

        ListView list = page.findViewById(R.id.list_view);
        // The clicked view comes from the adapter. The card intent must name MyGroupCardActivity
        // and carry the account built from group id 1.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 1);
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals(MyGroupCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1@guildgroup", card.getStringExtra("groupAccount"));

        MyGroupCardActivity mine = Robolectric.buildActivity(MyGroupCardActivity.class, card).setup().get();
        GuildSeed.idle();
        assertEquals("Alice", ((TextView) mine.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("会长", ((TextView) mine.findViewById(R.id.guild_group_role)).getText().toString());
        // The viewer's own card hides the action button. It must not show the toast for a missing
        // member, so the card found the viewer in the group with the role-1 label.
        assertEquals(View.GONE, mine.findViewById(R.id.actionButton).getVisibility());
        assertFalse(ShadowToast.showedToast("该成员不存在"));
    }

    /** The owner removes Bob from the group from his card, after the question; the card closes. */
    @Test
    public void aMemberRemovedFromHisCardLeavesTheGroup() throws Exception {
        seed();
        // The groups are requested and idled before the card is built, in place of the list screen
        // the first test passes through. The card is then opened with the group account, the user
        // account and the uid as a long.
        ServiceLocator.get(GuildGroupService.class).getMyGroups(null);
        GuildSeed.idle();
        Intent intent = new Intent().putExtra("groupAccount", "1@guildgroup").putExtra("userAccount", "bob").putExtra("userUid", 10002L);
        MyGroupCardActivity card = Robolectric.buildActivity(MyGroupCardActivity.class, intent).setup().get();
        GuildSeed.idle();
        // Role 0 shows the member label, and the muted flag shows the muted status.
        assertEquals("群成员", ((TextView) card.findViewById(R.id.guild_group_role)).getText().toString());
        assertEquals("已禁言", ((TextView) card.findViewById(R.id.guild_group_chat_mute_status)).getText().toString());

        card.findViewById(R.id.actionButton).performClick();
        GuildSeed.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        // Confirming the removal lowers group 1's memberCount on the server from two to one, and
        // the card finishes itself.
        assertEquals(1, GuildSeed.ask("guild.group.list", new JSONObject()).getJSONObject("data")
                .getJSONArray("groups").getJSONObject(0).getInt("memberCount"));
        assertTrue(card.isFinishing());
    }
}
