/*
 * Builds the home screen, adds GuildRevisionFragment to it, and inspects the ViewPager shown under
 * the guild tab. For a member, the pager has the tribe page at 0 and the user's guild home at 1,
 * and it starts on 1. A member who has been removed from his guild is told so in a dialog.
 * Confirming that dialog clears the removed state and leaves only the tribe page.
 */
package com.rennonix.ga.client.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ServiceLocator;

/** The guild tab's pager in the home screen: the tribe, and the user's guild beside it. */
@RunWith(RobolectricTestRunner.class)
public class GuildRevisionFragmentTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    /**
     * Seeds, fetches the guild manager and idles before HomeActivity is built. commitNow ensures
     * the fragment's view, and the pager inside it, exist by the time the pager is looked up.
     */
    private static ViewPager open(JSONObject seed) throws Exception {
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GuildRevisionFragment fragment = GuildRevisionFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GuildSeed.idle();
        return (ViewPager) fragment.getView().findViewById(R.id.vp_guild_view);
    }

    @Test
    public void aMemberOpensOnHisGuildBesideTheTribesPage() throws Exception {
        ViewPager pager = open(GuildSeed.base(10001));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof GuildHomeFragmentV3);
        // the tribe page beside it shows the tribe's announcement
        GuildTribeFragment tribe = (GuildTribeFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("部落新版本上线", ((TextView) tribe.getView().findViewById(R.id.tribe_notice_text)).getText().toString());
    }

    @Test
    public void aRemovedMemberIsToldAndKeepsOnlyTheTribe() throws Exception {
        JSONObject seed = GuildSeed.base(10002);
        JSONObject guild = seed.getJSONArray("guilds").getJSONObject(0);
        // Drops member index 1 of guild 301 and lists uid 10002 under kicked, so this user starts
        // out already removed.
        guild.getJSONArray("members").remove(1);
        guild.put("kicked", new JSONArray().put(10002));
        ViewPager pager = open(seed);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你已被移出公会", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        // Confirming the dialog resets hasUserBeenKicked, and the pager shrinks from two pages to
        // one.
        assertFalse(ServiceLocator.getGuildManager().hasUserBeenKicked());
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof GuildTribeFragment);
    }
}
