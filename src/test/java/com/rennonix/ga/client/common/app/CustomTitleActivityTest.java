/*
 * Checks that the custom title screen's bar shows the activity's title and that tapping the bar's
 * view closes the screen.
 */
package com.rennonix.ga.client.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CustomTitleBar;

@RunWith(RobolectricTestRunner.class)
public class CustomTitleActivityTest {

    @Test
    public void showsItsTitleAndTheBackAreaGoesBack() {
        CustomTitleActivity activity = Robolectric.setupActivity(CustomTitleActivity.class);
        CustomTitleBar bar = activity.getTitleBar();
        assertTrue(bar.view.isShown());
        // The bar's text is expected to match the activity's own title.
        assertEquals(activity.getTitle().toString(), bar.titleView.getText().toString());

        // Tapping the bar's root view acts as back.
        bar.view.performClick();
        assertTrue(activity.isFinishing());
    }
}
