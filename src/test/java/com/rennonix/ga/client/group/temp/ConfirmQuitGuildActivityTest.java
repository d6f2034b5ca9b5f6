/*
 * Checks the quit-guild confirmation page. A seeded member presses quit, sees the success toast,
 * and the page finishes. Afterward the guild service reports no guild and the seeded guild keeps
 * one member. With no guild seeded, quit only shows the not-in-guild toast and the page stays
 * open.
 */
package com.rennonix.ga.client.group.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceLocator;

/** Confirming to quit the guild: a member leaves it on the stand-in; outside a guild it is refused. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmQuitGuildActivityTest {

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    private static ConfirmQuitGuildActivity open() {
        // Refreshes and idles before building the page, so the guild service reflects the seed
        // when the activity reads it.
        ServiceLocator.getGuildService().refreshMyGuild();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmQuitGuildActivity activity = Robolectric.buildActivity(ConfirmQuitGuildActivity.class).setup().get();
        // Runs work posted during setup, so the button state is settled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aMemberQuitsTheGuildAfterConfirming() throws Exception {
        // Seeds guild 301 with two members of roles 1 and 3; after quitting, one member remains.
        ContactSeed.seed(",\"guilds\":[{\"guildId\":301,\"displayId\":5301,\"name\":\"Stars\","
                + "\"members\":[{\"uid\":10002,\"role\":1},{\"uid\":10001,\"role\":3}]}]");
        ConfirmQuitGuildActivity activity = open();
        Button quit = (Button) activity.findViewById(R.id.button_quit_guild);
        assertEquals("退出公会", quit.getText().toString());

        quit.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("已退出公会", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The service's own state changes too, not only the page.
        assertFalse(ServiceLocator.getGuildService().isInGuild());
        // the stand-in's guild keeps only its chairman
        assertEquals(1, com.rennonix.ga.stub.AppServer.get().seed().getJSONArray("guilds").getJSONObject(0)
                .getJSONArray("members").length());
    }

    @Test
    public void outsideAGuildTheQuitIsRefused() throws Exception {
        ContactSeed.seed("");
        ConfirmQuitGuildActivity activity = open();

        activity.findViewById(R.id.button_quit_guild).performClick();

        // Without a guild the press is refused by a toast.
        assertEquals("你还没有加入公会", ShadowToast.getTextOfLatestToast());
        // The page stays open after a refusal.
        assertFalse(activity.isFinishing());
    }
}
