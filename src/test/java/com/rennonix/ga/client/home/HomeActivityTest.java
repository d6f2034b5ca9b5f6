/*
 * Tests HomeActivity started through IntentRouter's route rather than a hand-built intent: the
 * five pager pages, tab enabled states and titles, and a splash url handed on to WebPageActivity.
 * open() records the intent a plain activity starts and builds HomeActivity from it, so the test
 * covers exactly what the router produces.
 */
package com.rennonix.ga.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;
import com.rennonix.ga.client.message.MessageMainFragment;
import com.rennonix.ga.client.web.WebPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

/** The home screen through its route: five pages under their tabs, the title following the page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    /**
     * Seeds with no extra fields, lets IntentRouter start the home screen from a throwaway
     * activity, and builds HomeActivity from the recorded intent with the given extras.
     */
    private static HomeActivity open(Bundle extras) throws Exception {
        ContactSeed.seed("");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toHomeWithExtras(from, extras);
        Intent route = shadowOf(from).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void tabsSwitchPagesAndTheTitleFollows() throws Exception {
        HomeActivity home = open(new Bundle());
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(home.getString(R.string.recent_contacts), home.getTitle().toString());
        // The message tab starts enabled, and its page is the first fragment.
        assertTrue(home.findViewById(R.id.home_tab_message).isEnabled());
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof MessageMainFragment);

        home.findViewById(R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The me tab is page 4 of 0 to 4; after the switch it is enabled and the message tab no
        // longer is.
        assertEquals(4, home.getCurrentItem());
        assertEquals(home.getString(R.string.tab_bar_me_label), home.getTitle().toString());
        assertTrue(home.findViewById(R.id.home_tab_me).isEnabled());
        assertFalse(home.findViewById(R.id.home_tab_message).isEnabled());

        // Moving the pager directly to page 1 also enables the guild tab and changes the title, so
        // tabs follow the pager both ways.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.home_tab_guild).isEnabled());
        assertEquals(home.getString(R.string.group_w), home.getTitle().toString());
    }

    @Test
    public void theSplashUrlOpensInTheWebView() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("com.rennonix.ga.extra.url", "http://127.0.0.1/web/ad");
        HomeActivity home = open(extras);
        // A url extra makes the home screen start WebPageActivity with that url as its data.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/web/ad", next.getDataString());
    }
}
