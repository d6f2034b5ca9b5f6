package com.rennonix.ga.client.guild.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildMemberOverManageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.GuildMemberAreaTest;
import unnamed.GuildService;
import unnamed.ServiceLocator;

/** The member section's admin row opens the admin list, which follows the guild's admins. */
@RunWith(RobolectricTestRunner.class)
public class GuildMemberAdminListFragmentTest {

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
    }

    @Test
    public void adminRowListsTheAdminsAndFollowsARemoval() throws Exception {
        GuildMemberAreaTest.seed(10001, 3);
        GuildService guild = ServiceLocator.get(GuildService.class);
        guild.requestGuildMemberList(0, 20, null);
        GuildMemberAreaTest.idle();
        GuildMemberAdminSettingActivity activity = Robolectric.buildActivity(GuildMemberAdminSettingActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, GuildMemberOverManageFragment.newInstance()).commitNow();
        GuildMemberAreaTest.idle();
        activity.findViewById(R.id.set_assistant_manage).performClick();
        GuildMemberAreaTest.idle();

        ListView list = activity.findViewById(R.id.admin_list);
        assertEquals(2, list.getCount()); // Bob and the count footer
        list.layout(0, 0, 480, 800);
        assertEquals("Bob", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.admin_name)).getText().toString());

        guild.removeGuildAdmin("bob", null);
        GuildMemberAreaTest.idle();
        assertTrue(guild.getGuildAdminList().isEmpty());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
