package com.rennonix.ga.client.guild.rights.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.GuildMemberAreaTest;
import unnamed.ServiceLocator;

/** The rights screen shows each section as the user's role and rights allow. */
@RunWith(RobolectricTestRunner.class)
public class RightsGuildManageActivityTest {

    private static RightsGuildManageActivity open(int uid, int bobPermissions) throws Exception {
        GuildMemberAreaTest.seed(uid, bobPermissions);
        ServiceLocator.getGuildManager();
        GuildMemberAreaTest.idle();
        RightsGuildManageActivity activity = Robolectric.buildActivity(RightsGuildManageActivity.class).setup().get();
        GuildMemberAreaTest.idle();
        return activity;
    }

    private static boolean shown(RightsGuildManageActivity activity, int id) {
        View view = activity.findViewById(id);
        for (View v = view; v != null && v.getId() != R.id.fragment_container; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return view != null;
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void theChairmanSeesEverySectionAndMayDissolve() throws Exception {
        RightsGuildManageActivity activity = open(10001, 0);

        assertEquals(6, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(activity, R.id.guild_manage_dissolve_item));
        assertTrue(shown(activity, R.id.transfer_manage));
        assertTrue(shown(activity, R.id.guild_manage_gift_send_item));
    }

    @Test
    public void anAdminSeesOnlyWhatHisRightsAllow() throws Exception {
        RightsGuildManageActivity activity = open(10002, 16);

        assertFalse(shown(activity, R.id.guild_manage_dissolve_item));
        assertFalse(shown(activity, R.id.transfer_manage));
        assertFalse(shown(activity, R.id.set_assistant_manage));
        assertTrue(shown(activity, R.id.guild_manage_gift_permission_item));
        assertFalse(shown(activity, R.id.guild_manage_gift_send_item));
        assertFalse(shown(activity, R.id.guild_main_game_server_name));
    }

    @Test
    public void aPlainMemberGetsNoSection() throws Exception {
        RightsGuildManageActivity activity = open(10003, 0);

        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }
}
