/*
 * Tests CheckInOverViewFragment for guild 301 attached to a bare FragmentActivity: the check-in
 * label and today's count, the make-up label for missed days, and refusal of a second check-in.
 * Each test seeds GuildSeed and builds the view through show(). It clicks the labels, drains the
 * looper and compares the screen with the guild state read back from GuildSeed.guild(301).
 */
package com.rennonix.ga.client.guild.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSeed;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class CheckInOverViewFragmentTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    /**
     * Creates the guild manager and drains the looper before adding the fragment, so the fragment
     * starts after the manager exists. The guild id goes in the arguments under the extra key; the
     * fragment is committed with commitNow into android.R.id.content.
     */
    private static View show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        CheckInOverViewFragment fragment = new CheckInOverViewFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", 301);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GuildSeed.idle();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void checkingInCountsTheDayAndTheLabelStops() throws Exception {
        JSONObject seed = GuildSeed.base(10002);
        // Member index 1, the signed-in uid 10002, is set as not yet checked in, so the label
        // offers "签到" and today's count starts at 0.
        seed.getJSONArray("guilds").getJSONObject(0).getJSONArray("members").getJSONObject(1).put("checkedInToday", false);
        GuildSeed.seed(seed);
        View root = show();
        assertEquals("签到", text(root, R.id.check_in_text));
        assertEquals("今日已有0人签到", text(root, R.id.check_in_count));

        root.findViewById(R.id.check_in_text).performClick();
        GuildSeed.idle();
        // After one check-in the label shows the running day count, 3 here, and is disabled;
        // today's count goes from 0 to 1.
        assertEquals("已签到3天", text(root, R.id.check_in_text));
        assertFalse(root.findViewById(R.id.check_in_text).isEnabled());
        assertEquals("今日已有1人签到", text(root, R.id.check_in_count));
        // The seed's stored state changes too, not only the labels.
        assertTrue(GuildSeed.guild(301).getJSONArray("members").getJSONObject(1).getBoolean("checkedInToday"));
    }

    @Test
    public void missedDaysShowTheMakeUpLabelAndASecondCheckInIsRefused() throws Exception {
        GuildSeed.seed(10001);
        View root = show();
        assertEquals(View.VISIBLE, root.findViewById(R.id.supplement_count).getVisibility());
        // Uid 10001's seed gives one missed day, shown as "补签(1)".
        assertEquals("补签(1)", text(root, R.id.supplement_count));

        root.findViewById(R.id.supplement_count).performClick();
        GuildSeed.idle();
        // button1 is the dialog's positive button, which confirms the make-up check-in.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        GuildSeed.idle();
        assertEquals(View.GONE, root.findViewById(R.id.supplement_count).getVisibility());
        // The make-up adds a day, so the stored checkinDays reads 6 and the make-up label is gone.
        assertEquals(6, GuildSeed.guild(301).getJSONArray("members").getJSONObject(0).getInt("checkinDays"));

        root.findViewById(R.id.check_in_text).performClick();
        GuildSeed.idle();
        root.findViewById(R.id.check_in_button).performClick();
        GuildSeed.idle();
        // A second check-in on the same day is refused with a toast rather than counted.
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }
}
