/*
 * Hosts a TabTitleBarWithTIStyleFragment subclass and checks that its bar sits above the page
 * view. It then clicks the bar's menu view and checks that the fragment's onMenuItemClick receives
 * position 0 and the bar's own menuItem.
 */
package com.rennonix.ga.client.common.app.toolbar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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

import unnamed.MenuItem;
import unnamed.TabTitleBarWithTI;

@RunWith(RobolectricTestRunner.class)
public class TabTitleBarWithTIStyleFragmentTest {

    /**
     * Records what onMenuItemClick receives. clickedPosition starts at -1, so if the click never
     * arrives the check against 0 fails.
     */
    public static class Page extends TabTitleBarWithTIStyleFragment {
        View content;
        int clickedPosition = -1;
        MenuItem clickedItem;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            content = new FrameLayout(inflater.getContext());
            return content;
        }

        @Override
        public void onMenuItemClick(int position, MenuItem menuItem, View view) {
            clickedPosition = position;
            clickedItem = menuItem;
        }
    }

    @Test
    public void showsABarWhoseMenuIconReportsToThePage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ToolbarFragmentAssert.barAbovePage(page, page.content);
        // tab_bar_menu is the bar's menu view, and the click reaches the page only through the
        // fragment's onMenuItemClick.
        page.getView().findViewById(R.id.tab_bar_menu).performClick();
        assertEquals(0, page.clickedPosition);
        // The item must be the same instance the bar holds. A fresh item with equal contents would
        // fail assertSame.
        assertSame(((TabTitleBarWithTI) page.titleBar).menuItem, page.clickedItem);
    }
}
