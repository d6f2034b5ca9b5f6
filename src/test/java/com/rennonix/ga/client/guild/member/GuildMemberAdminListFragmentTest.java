/*
 * Robolectric tests of the guild member section as hosted in GuildMemberAdminSettingActivity and
 * GuildManageActivity: the member list, the admin list, the per-admin rights page and appointing
 * from the member list. Each test seeds a guild through GuildMemberAreaTest or GuildSeed, loads
 * members through GuildService and drains the main looper. It then opens a row of
 * GuildMemberOverManageFragment and checks the adapter rows. Later service calls (appoint, remove,
 * save rights) must show up in the lists already on screen, without reopening them. tearDown
 * clears the seed property so the next test starts from its own seed.
 */
package com.rennonix.ga.client.guild.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;
import com.rennonix.ga.client.guild.GuildSeed;
import com.rennonix.ga.client.guild.rights.manage.GuildManageActivity;
import com.rennonix.ga.client.guild.rights.manage.GuildMemberOverManageFragment;
import com.rennonix.ga.model.guild.GuildPermission;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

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

    /**
     * Builds a fresh host activity, adds the overview fragment synchronously with commitNow and
     * clicks the given row id. The looper is drained after the add and after the click, so the
     * section the row opens is on screen when the activity is returned.
     */
    private static GuildMemberAdminSettingActivity openRow(int row) {
        GuildMemberAdminSettingActivity activity = Robolectric.buildActivity(GuildMemberAdminSettingActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, GuildMemberOverManageFragment.newInstance()).commitNow();
        GuildMemberAreaTest.idle();
        activity.findViewById(row).performClick();
        GuildMemberAreaTest.idle();
        return activity;
    }

    /**
     * Inflates the adapter row at position with no recycled view and reads the text of one child
     * view. The row comes straight from the adapter, so it reflects the adapter's data even if the
     * ListView has never been laid out.
     */
    private static String row(ListView list, int position, int view) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(view)).getText().toString();
    }

    @Test
    public void memberRowListsTheRolesAndShowsANewAdmin() throws Exception {
        GuildMemberAreaTest.seed(10001, 3);
        GuildService guild = ServiceLocator.get(GuildService.class);
        // The member list is fetched and the looper drained before any screen opens, so the
        // sections start from a loaded list.
        guild.requestGuildMemberList(0, 20, null);
        GuildMemberAreaTest.idle();
        ListView list = openRow(R.id.member_list_manage).findViewById(R.id.listView);
        // Positions 1 to 3 are checked here; position 0 is not read by this test.
        assertEquals("Alice", row(list, 1, R.id.admin_name));
        assertEquals("会长", row(list, 1, R.id.admin_account));
        assertEquals("管理员", row(list, 2, R.id.admin_account));
        assertEquals("成员", row(list, 3, R.id.admin_account));

        // Appoints Carol while the list is open; the same ListView instance must relabel her row 3
        // from "成员" to "管理员" without being reopened.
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
        // getCount includes the footer, so the footer count is subtracted: with Bob gone, 1 row
        // minus 1 footer leaves 0 admin rows.
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void anAdminAppointedAfterTheLastOneLeftIsCountedAgain() throws Exception {
        GuildMemberAreaTest.seed(10001, 3);
        GuildService guild = ServiceLocator.get(GuildService.class);
        guild.requestGuildMemberList(0, 20, null);
        GuildMemberAreaTest.idle();
        ListView list = openRow(R.id.set_assistant_manage).findViewById(R.id.admin_list);
        // Empties the admin list first, so the next appointment starts from zero admins.
        guild.removeGuildAdmin("bob", null);
        GuildMemberAreaTest.idle();

        guild.setGuildAdmin("carol", 1, null);
        GuildMemberAreaTest.idle();
        assertEquals(2, list.getCount()); // Carol and the count footer
        // The footer recounts after going through zero, reading "共1位管理员" for Carol alone rather
        // than a stale value.
        assertEquals("共1位管理员", row(list, 1, R.id.total_number));
    }

    /** From the guild's start, the manage screen's 管理员权限 lists both admins and 公会成员 marks them on its first opening. */
    @Test
    public void theManageScreenKnowsTheAdminsWhenItsListsFirstOpen() throws Exception {
        // Builds the seed by hand: member index 1 (Bob) gets role 2 and a new uid 10004 (Dave)
        // joins with role 2 and rights 2. The assertions below show role 2 lists them as admins.
        JSONObject seed = GuildSeed.base(10001);
        JSONArray members = seed.getJSONArray("guilds").getJSONObject(0).getJSONArray("members");
        members.getJSONObject(1).put("role", 2);
        members.put(new JSONObject("{\"uid\":10004,\"role\":2,\"permissions\":2}"));
        GuildSeed.seed(seed);
        // Called before the activity is built, with the looper drained next, so the guild manager
        // exists and has settled before the screen reads from it.
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        GuildManageActivity manage = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildSeed.idle();
        manage.findViewById(R.id.guild_info_permission).performClick();
        GuildSeed.idle();
        View admins = manage.findViewById(R.id.admin_list);
        // The section's texts come in name, account pairs per admin, then the footer count, so two
        // admins give five strings.
        assertEquals(Arrays.asList("Bob", "bob", "Dave", "dave", "共2位管理员"), ContactSeed.texts(admins));

        // Going back returns to the manage screen's rows, so the member list row can be clicked on
        // the same activity.
        manage.onBackPressed();
        manage.findViewById(R.id.member_list_manage).performClick();
        GuildSeed.idle();
        View rows = manage.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Alice", "会长", "Bob", "管理员", "Dave", "管理员"), ContactSeed.texts(rows));
    }

    /**
     * Clicks every shown CheckBox whose text matches name; hidden views and non-CheckBox views
     * with the same text are passed over. Each match is clicked once, so one tap toggles that
     * right, and a second call toggles it back.
     */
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
        // Clicking position 0 opens Bob's rights page.
        list.performItemClick(null, 0, 0);
        GuildMemberAreaTest.idle();
        View save = activity.findViewById(R.id.title_bar_right);
        // The save button stays hidden until a right is changed.
        assertFalse(save.getVisibility() == View.VISIBLE);

        tapPermission(activity, "管理公会礼包");
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        GuildMemberAreaTest.idle();
        // The tapped "管理公会礼包" right adds bit 16 to bit 2, so the saved value is 2 | 16 = 18.
        assertEquals(2 | 16, guild.getGuildAdminPermission("bob"));

        // Runs any fragment transaction queued by the save before admin_list is looked up again,
        // so the lookup sees the fragments as they stand after it.
        activity.getSupportFragmentManager().executePendingTransactions();
        ((ListView) activity.findViewById(R.id.admin_list)).performItemClick(null, 0, 0);
        GuildMemberAreaTest.idle();
        // Unticks both of Bob's rights; saving an admin with no rights left takes him off the
        // admin list.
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
        // Position 3 is Carol, the plain member, in this seed. Saving without ticking any box must
        // store the default admin rights.
        list.performItemClick(null, 3, 0);
        GuildMemberAreaTest.idle();
        activity.findViewById(R.id.title_bar_right).performClick();
        GuildMemberAreaTest.idle();
        assertEquals(GuildPermission.defaultGuildAdminPermissions(), guild.getGuildAdminPermission("carol"));
    }
}
