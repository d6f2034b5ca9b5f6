/*
 * Checks the back icon of a title bar screen: with a back target in the intent it opens home and
 * closes, and without one it only closes. The nested screen sets up a centered bar and passes the
 * left icon's tap to back handling. The tests therefore exercise the base class's back logic
 * through a real bar.
 */
package com.rennonix.ga.client.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennonix.ga.client.widget.base.TitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentRouter;
import unnamed.TitleBarMode;

@RunWith(RobolectricTestRunner.class)
public class ActionTitleActivityTest {

    /** A title screen as the app writes them: a centered bar whose back icon goes back. */
    public static class Screen extends ActionTitleActivity {
        @Override
        public void initTitleBar(TitleBarView titleBar) {
            titleBar.setMode(TitleBarMode.MODE_CENTER);
            titleBar.setTitleText("标题");
        }

        @Override
        public void onTitleViewClick(String tag) {
            // Only the left first icon goes back; taps with any other tag are ignored.
            if (tag.equals("LEFT_FIRST_ICON")) {
                onBackPressed();
            }
        }
    }

    @Test
    public void theBackIconFollowsTheBackTargetOfTheIntent() {
        // A back target of 1 is expected to send the user home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("back_target", 1);
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        assertTrue(screen.getTitleBar().isShown());

        screen.getTitleBar().findViewWithTag("LEFT_FIRST_ICON").performClick();
        assertEquals(IntentRouter.ACTION_HOME, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutATargetBackOnlyCloses() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        screen.getTitleBar().findViewWithTag("LEFT_FIRST_ICON").performClick();
        // Without a target no activity is started, so closing is the only effect.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
