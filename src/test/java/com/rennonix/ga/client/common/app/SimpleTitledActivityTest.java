/*
 * Starts SimpleTitledActivity and checks that its text title bar is shown and carries the activity
 * title. It also checks that the bar comes before the content view in their shared parent, and
 * that its text button finishes the activity.
 */
package com.rennonix.ga.client.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SimpleTextTitleBar;

@RunWith(RobolectricTestRunner.class)
public class SimpleTitledActivityTest {

    @Test
    public void showsItsTitleAboveTheContentAndTheTextButtonGoesBack() {
        SimpleTitledActivity activity = Robolectric.setupActivity(SimpleTitledActivity.class);
        SimpleTextTitleBar bar = activity.getSimpleTextTitleBar();
        assertTrue(bar.barView.isShown());
        assertEquals(activity.getTitle().toString(), bar.titleView.getText().toString());
        // The bar and android.R.id.content share one parent. A smaller child index means the bar
        // was placed first, above the content.
        View content = activity.findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) bar.barView.getParent();
        assertTrue(parent.indexOfChild(bar.barView) < parent.indexOfChild(content));

        // text_button is looked up under the bar's own view, so only the bar's button can satisfy
        // the finish check.
        bar.barView.findViewById(R.id.text_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
