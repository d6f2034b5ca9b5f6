/*
 * Hosts a SearchTitleBarFragment subclass in a plain activity and checks three things. The
 * fragment's titleBar is a SearchTitleBar, and ToolbarFragmentAssert.barAbovePage finds the bar's
 * view first and the page's own view second in the fragment root. The bar's search input is shown.
 */
package com.rennonix.ga.client.common.app.toolbar.fragment;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SearchTitleBar;

@RunWith(RobolectricTestRunner.class)
public class SearchTitleBarFragmentTest {

    /**
     * The page view is an empty FrameLayout kept in content. barAbovePage expects this exact
     * instance as the second child of the fragment root.
     */
    public static class Page extends SearchTitleBarFragment {
        View content;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            content = new FrameLayout(inflater.getContext());
            return content;
        }
    }

    @Test
    public void showsASearchBarAboveThePage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertTrue(page.titleBar instanceof SearchTitleBar);
        ToolbarFragmentAssert.barAbovePage(page, page.content);
        // search_bar_input is found under the fragment root, so it must belong to the bar the
        // fragment built.
        assertTrue(page.getView().findViewById(R.id.search_bar_input).isShown());
    }
}
