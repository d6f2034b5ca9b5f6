/*
 * Tests GuildManageActivity for three roles seeded through GuildMemberAreaTest: uid 10001
 * (chairman) changes the join verification and dissolves the guild, uid 10002 (admin) lacks
 * hand-over and dissolve, and uid 10003 (member) gets an empty section container. open() seeds,
 * creates the guild manager and drains the looper before building the screen, so its sections are
 * laid out for that role. A recreate test checks that the back button still finishes the screen.
 */
package com.rennonix.ga.client.guild.rights.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GuildMemberAreaTest;
import unnamed.ServiceLocator;

/** The guild's manage screen: its sections follow the user's role and change the guild. */
@RunWith(RobolectricTestRunner.class)
public class GuildManageActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
    }

    private static GuildManageActivity open(int uid) throws Exception {
        GuildMemberAreaTest.seed(uid, 2);
        ServiceLocator.getGuildManager();
        GuildMemberAreaTest.idle();
        GuildManageActivity activity = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildMemberAreaTest.idle();
        return activity;
    }

    @Test
    public void chairmanSetsVerificationAndDissolvesTheGuild() throws Exception {
        GuildManageActivity activity = open(10001);
        activity.findViewById(R.id.guild_info_verify_apply).performClick();
        GuildMemberAreaTest.idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the choice dialog turns verification on, which is checked in both the manager
        // state and the status label.
        choice.getListView().performItemClick(null, 1, 1);
        GuildMemberAreaTest.idle();
        assertTrue(ServiceLocator.getGuildManager().getMyGuildInfo().needVerify);
        assertEquals("需要验证", ((TextView) activity.findViewById(R.id.guild_info_verify_apply_status)).getText().toString());

        activity.findViewById(R.id.guild_manage_dissolve_item).performClick();
        GuildMemberAreaTest.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GuildMemberAreaTest.idle();
        assertFalse(ServiceLocator.getGuildManager().isInGuild());
    }

    @Test
    public void theBackOfTheRecreatedScreenStillLeavesIt() throws Exception {
        GuildMemberAreaTest.seed(10001, 2);
        ServiceLocator.getGuildManager();
        GuildMemberAreaTest.idle();
        ActivityController<GuildManageActivity> controller = Robolectric.buildActivity(GuildManageActivity.class).setup();
        GuildMemberAreaTest.idle();
        // Rebuilds the activity as on a configuration change; controller.get() then returns the
        // new instance, whose back button must still finish it.
        controller.recreate();
        GuildMemberAreaTest.idle();
        controller.get().findViewById(R.id.back).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void anAdminCannotDissolveOrHandOverAndAMemberGetsNoSections() throws Exception {
        GuildManageActivity admin = open(10002);
        assertFalse(admin.findViewById(R.id.guild_info_authority_transfer).getVisibility() == View.VISIBLE);
        assertFalse(admin.findViewById(R.id.guild_manage_dissolve_item).isShown());

        GuildManageActivity member = open(10003);
        // A plain member gets no sections at all in manage_container.
        assertEquals(0, ((android.view.ViewGroup) member.findViewById(R.id.manage_container)).getChildCount());
    }
}
