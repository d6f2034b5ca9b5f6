/*
 * Hosts TabTitleBarWithTStyleFragment subclasses in a plain activity. One page sets a title when
 * its bar is created and supplies a FrameLayout body; the test checks the bar layout and the title
 * text. A page with no onCreateView override still gets a two-child root: the bar first, then a
 * body with no children.
 */
package com.rennonix.ga.client.common.app.toolbar.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TabBarBase;
import unnamed.TabTitleBarWithT;

@RunWith(RobolectricTestRunner.class)
public class TabTitleBarWithTStyleFragmentTest {

    public static class Page extends TabTitleBarWithTStyleFragment {
        View content;

        /**
         * Runs once the fragment has built its bar. The title set here is the text the second test
         * reads back from tab_bar_title.
         */
        @Override
        protected void onTitleBarCreated(TabBarBase titleBar) {
            ((TabTitleBarWithT) titleBar).setTitle("开心城");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            content = new FrameLayout(inflater.getContext());
            return content;
        }
    }

    /** A page that brings no view of its own. */
    public static class EmptyPage extends TabTitleBarWithTStyleFragment {
    }

    /**
     * EmptyPage does not override onCreateView, so the body at index 1 comes from the fragment
     * itself.
     */
    @Test
    public void aPageWithoutItsOwnViewStillGetsTheBarOverAnEmptyBody() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        EmptyPage page = new EmptyPage();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ViewGroup root = (ViewGroup) page.getView();
        // Child 0 is the bar and child 1 the body, which has no children because the page supplied
        // no view.
        assertEquals(2, root.getChildCount());
        assertEquals(0, ((ViewGroup) root.getChildAt(1)).getChildCount());
    }

    @Test
    public void showsATitledBarAboveThePage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ToolbarFragmentAssert.barAbovePage(page, page.content);
        TextView title = (TextView) page.getView().findViewById(R.id.tab_bar_title);
        // The title text only appears if onTitleBarCreated ran against the same bar that was
        // inflated into the view.
        assertEquals("开心城", title.getText().toString());
    }
}
