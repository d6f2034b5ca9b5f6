/*
 * Checks the guide pages. The cursor container holds three children, and moving to the last page
 * shows the start button and hides the cursors. Clicking start fires the home action.
 */
package com.rennonix.ga.client.guidepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class HomePageGuidePageActivityTest {

    @Test
    public void theLastPageStartsTheApp() {
        HomePageGuidePageActivity activity = Robolectric.setupActivity(HomePageGuidePageActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.page);
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.cursor_container)).getChildCount());

        // Index 2 is the last page. false skips the smooth scroll, and idling lets the page-change
        // handling update the views.
        pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View start = activity.findViewById(R.id.start_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cursor_container).getVisibility());

        start.performClick();
        // The start button routes by action, so the action is compared rather than a class.
        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
