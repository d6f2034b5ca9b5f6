package com.rennonix.ga.client.guild.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildMemberOverManageFragment;
import com.rennonix.ga.model.guild.GuildPermission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.GuildMemberAreaTest;
import unnamed.GuildService;
import unnamed.ServiceLocator;

/** The member section's rows open the admin list and the member list, which follow the guild's admins. */
@RunWith(RobolectricTestRunner.class)
public class GuildMemberAdminListFragmentTest {

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
    }

    private static GuildMemberAdminSettingActivity openRow(int row) {
        GuildMemberAdminSettingActivity activity = Robolectric.buildActivity(GuildMemberAdminSettingActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, GuildMemberOverManageFragment.newInstance()).commitNow();
        GuildMemberAreaTest.idle();
        activity.findViewById(row).performClick();
        GuildMemberAreaTest.idle();
        return activity;
    }

    private static String row(ListView list, int position, int view) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
    }

    @Test
    public void memberRowListsTheRolesAndShowsANewAdmin() throws Exception {
        GuildMemberAreaTest.seed(10001, 3);
        GuildService guild = ServiceLocator.get(GuildService.class);
        guild.requestGuildMemberList(0, 20, null);
        GuildMemberAreaTest.idle();
        ListView list = openRow(R.id.member_list_manage).findViewById(R.id.listView);
        assertEquals("Alice", row(list, 1, R.id.admin_name));
        assertEquals("会长", row(list, 1, R.id.admin_account));
        assertEquals("管理员", row(list, 2, R.id.admin_account));
        assertEquals("成员", row(list, 3, R.id.admin_account));

        guild.setGuildAdmin("carol", 1, null);
        GuildMemberAreaTest.idle();
        assertEquals("管理员", row(list, 3, R.id.admin_account));
    }

    @Test
    public void adminRowListsTheAdminsAndFollowsARemoval() throws Exception {
        GuildMemberAreaTest.seed(10001, 3);
        GuildService guild = ServiceLocator.get(GuildService.class);
        guild.requestGuildMemberList(0, 20, null);
        GuildMemberAreaTest.idle();
        GuildMemberAdminSettingActivity activity = openRow(R.id.set_assistant_manage);

        ListView list = activity.findViewById(R.id.admin_list);
        assertEquals(2, list.getCount()); // Bob and the count footer
        assertEquals("Bob", row(list, 0, R.id.admin_name));

        guild.removeGuildAdmin("bob", null);
        GuildMemberAreaTest.idle();
        assertTrue(guild.getGuildAdminList().isEmpty());
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    private static void tapPermission(GuildMemberAdminSettingActivity activity, String name) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof CheckBox && view.isShown()) {
                view.performClick();
            }
        }
        GuildMemberAreaTest.idle();
    }

    @Test
    public void adminPageSavesChangedRightsAndAnAdminWithoutRightsStepsDown() throws Exception {
        GuildMemberAreaTest.seed(10001, 2);
        GuildService guild = ServiceLocator.get(GuildService.class);
        guild.requestGuildMemberList(0, 20, null);
        GuildMemberAreaTest.idle();
        GuildMemberAdminSettingActivity activity = openRow(R.id.set_assistant_manage);
        ListView list = activity.findViewById(R.id.admin_list);
        list.performItemClick(null, 0, 0);
        GuildMemberAreaTest.idle();
        View save = activity.findViewById(R.id.title_bar_right);
        assertFalse(save.getVisibility() == View.VISIBLE);

        tapPermission(activity, "管理公会礼包");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        GuildMemberAreaTest.idle();
        assertEquals(2 | 16, guild.getGuildAdminPermission("bob"));

        activity.getSupportFragmentManager().executePendingTransactions();
        ((ListView) activity.findViewById(R.id.admin_list)).performItemClick(null, 0, 0);
        GuildMemberAreaTest.idle();
        tapPermission(activity, "任免管理员");
        tapPermission(activity, "管理公会礼包");
        activity.findViewById(R.id.title_bar_right).performClick();
        GuildMemberAreaTest.idle();
        assertTrue(guild.getGuildAdminList().isEmpty());
    }

    @Test
    public void appointingFromTheMemberListMakesAnAdminWithTheDefaultRights() throws Exception {
        GuildMemberAreaTest.seed(10001, 3);
        GuildService guild = ServiceLocator.get(GuildService.class);
        guild.requestGuildMemberList(0, 20, null);
        GuildMemberAreaTest.idle();
        GuildMemberAdminSettingActivity activity = openRow(R.id.transfer_manage);
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(null, 3, 0);
        GuildMemberAreaTest.idle();
        activity.findViewById(R.id.title_bar_right).performClick();
        GuildMemberAreaTest.idle();
        assertEquals(GuildPermission.defaultGuildAdminPermissions(), guild.getGuildAdminPermission("carol"));
    }
}
