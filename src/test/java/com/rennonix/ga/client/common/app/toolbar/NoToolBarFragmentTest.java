/*
 * Hosts a NoToolBarFragment subclass in a plain FragmentActivity. It checks that the fragment's
 * root view is the very view its onCreateView returned, with no bar or wrapper added around it.
 */
package com.rennonix.ga.client.common.app.toolbar;

import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoToolBarFragmentTest {

    /**
     * Minimal page whose view is a single TextView. The view is kept in content so the test can
     * compare by identity.
     */
    public static class Page extends NoToolBarFragment<Object> {
        TextView content;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            content = new TextView(inflater.getContext());
            content.setText("我");
            return content;
        }
    }

    @Test
    public void showsOnlyItsOwnViewWithoutABar() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        // commitNow runs the transaction synchronously, so getView() is already set on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // assertSame compares identity, so any wrapper layout would fail even if it held the same
        // TextView.
        assertSame(page.content, page.getView());
    }
}
