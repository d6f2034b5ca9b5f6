/*
 * Checks how level-up notices carried in a room-enter answer are shown. Each test builds its own
 * seed from ChannelSeed.JSON plus a channelLevelUps array, so there is no @Before, while the
 * @After still resets the server. A level-up for the signed-in user, 10001, should appear as a
 * ChannelUserLevelUpDialogFragment among the activity's fragments. One for another member should
 * appear as a banner in the window's view tree.
 */
package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelUserLevelUpDialogFragmentTest {

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    @Test
    public void theUsersOwnLevelUpOpensTheDialogAndAnotherMembersShowsTheBanner() throws Exception {
        // The enter answer tells Alice's charm level-up and Bob's wealth level-up.
        ChannelSeed.install(new JSONObject(ChannelSeed.JSON).put("channelLevelUps", new JSONArray(
                "[{\"channelId\": 501, \"uid\": 10001, \"levelType\": 1, \"level\": 2, \"subLevel\": 3},"
                + " {\"channelId\": 501, \"uid\": 10002, \"levelType\": 2, \"level\": 4}]")).toString());
        ChannelChattingActivity activity = ChannelScreens.open(501);

        ChannelUserLevelUpDialogFragment dialog = null;
        // Scans every attached fragment and keeps the last one of the dialog's type. A null result
        // means the dialog never opened.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelUserLevelUpDialogFragment) {
                dialog = (ChannelUserLevelUpDialogFragment) fragment;
            }
        }
        assertNotNull(dialog);
        View content = dialog.getView();
        assertEquals(activity.getString(R.string.channel_charm_level_up_dialog_title),
                ((TextView) content.findViewById(R.id.message_title_view)).getText().toString());
        // The dialog line ends with the seeded subLevel 3, not the level 2.
        assertEquals("人气新星 3级", ((TextView) content.findViewById(R.id.message_view)).getText().toString());

        View root = ChannelScreens.root(activity);
        // The banner fields come from the second seeded entry: uid 10002 is Bob in the accounts
        // list.
        assertEquals("Bob", ((TextView) root.findViewById(R.id.channel_level_up_name)).getText().toString());
        assertEquals("财富等级升为", ((TextView) root.findViewById(R.id.channel_level_up_title)).getText().toString());
        // Shows level 4 from that entry.
        assertEquals("财富Lv.4", ((TextView) root.findViewById(R.id.channel_level_up_rich)).getText().toString());
        // The banner played its animation (read off the main thread), then its queue ran out.
        com.airbnb.lottie.LottieAnimationView anim = (com.airbnb.lottie.LottieAnimationView) root.findViewById(R.id.channel_level_up_anim);
        // The composition loads off the main thread, so this polls up to 50 times at 100 ms, about
        // 5 s, idling the looper each round.
        for (int i = 0; i < 50 && anim.getComposition() == null; i++) {
            Thread.sleep(100);
            ChannelScreens.idle();
        }
        assertNotNull(anim.getComposition());
    }

    @Test
    public void aLevelBeyondTheIconsStillOpensTheDialog() throws Exception {
        // A single entry for the signed-in user, with level 7 and subLevel 1.
        ChannelSeed.install(new JSONObject(ChannelSeed.JSON).put("channelLevelUps", new JSONArray(
                "[{\"channelId\": 501, \"uid\": 10001, \"levelType\": 1, \"level\": 7, \"subLevel\": 1}]")).toString());
        ChannelChattingActivity activity = ChannelScreens.open(501);

        ChannelUserLevelUpDialogFragment dialog = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelUserLevelUpDialogFragment) {
                dialog = (ChannelUserLevelUpDialogFragment) fragment;
            }
        }
        assertNotNull(dialog);
        // Only the title is checked for this level.
        assertEquals(activity.getString(R.string.channel_charm_level_up_dialog_title),
                ((TextView) dialog.getView().findViewById(R.id.message_title_view)).getText().toString());
    }
}
