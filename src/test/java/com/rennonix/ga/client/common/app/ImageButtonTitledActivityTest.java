/*
 * Starts ImageButtonTitledActivity and checks that its title bar is visible and shows the activity
 * title. It then clicks the bar's R.id.text view and expects the activity to be finishing.
 */
package com.rennonix.ga.client.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ImageButtonTitleBar;

@RunWith(RobolectricTestRunner.class)
public class ImageButtonTitledActivityTest {

    @Test
    public void showsItsTitleAndTheImageButtonGoesBack() {
        ImageButtonTitledActivity activity = Robolectric.setupActivity(ImageButtonTitledActivity.class);
        ImageButtonTitleBar bar = activity.getTitleBar();
        assertTrue(bar.barView.isShown());
        assertEquals(activity.getTitle().toString(), bar.titleView.getText().toString());

        // In this bar, the view with id text is the control that closes the screen.
        bar.barView.findViewById(R.id.text).performClick();
        assertTrue(activity.isFinishing());
    }
}
