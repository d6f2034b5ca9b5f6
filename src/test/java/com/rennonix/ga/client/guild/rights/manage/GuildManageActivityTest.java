package com.rennonix.ga.client.guild.rights.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GuildMemberAreaTest;
import unnamed.ServiceLocator;

/** The manage screen as its route opens it: the chairman dissolves the guild after confirming. */
@RunWith(RobolectricTestRunner.class)
public class GuildManageActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void theChairmanDissolvesTheGuildAfterConfirming() throws Exception {
        GuildMemberAreaTest.seed(10001, 0);
        ServiceLocator.getGuildManager();
        GuildMemberAreaTest.idle();
        GuildManageActivity activity = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildMemberAreaTest.idle();

        activity.findViewById(R.id.guild_manage_dissolve_item).performClick();
        GuildMemberAreaTest.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GuildMemberAreaTest.idle();

        JSONObject guild = AppServer.get().seed().getJSONArray("guilds").getJSONObject(0);
        assertTrue(guild.optBoolean("dismissed"));
        assertFalse(ServiceLocator.getGuildManager().isInGuild());
        assertTrue(activity.isFinishing());
        assertEquals(6, activity.getSupportFragmentManager().getFragments().size());
    }
}
