/*
 * Adds a WaitingFragment to a plain activity with commitNow. It checks that the fragment created a
 * view and that a ProgressBar sits somewhere in that view's tree.
 */
package com.rennonix.ga.client.debug;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaitingFragmentTest {

    @Test
    public void showsTheWaitingSpinner() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        WaitingFragment fragment = new WaitingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
        assertNotNull(findProgress(fragment.getView()));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ProgressBar it meets. It returns null when none exists, which makes the assertNotNull fail.
     */
    private static ProgressBar findProgress(android.view.View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar found = findProgress(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
