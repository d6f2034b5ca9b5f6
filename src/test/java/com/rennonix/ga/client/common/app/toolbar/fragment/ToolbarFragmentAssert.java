package com.rennonix.ga.client.common.app.toolbar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.TToolbar;
import android.view.View;
import android.view.ViewGroup;

/**
 * Checks shared by the toolbar fragment tests: the bar (a TToolbar) on top, the page below.
 */
final class ToolbarFragmentAssert {

    private ToolbarFragmentAssert() {
    }

    static void barAbovePage(BaseToolbarFragment fragment, View page) {
        ViewGroup root = (ViewGroup) fragment.getView();
        assertEquals(2, root.getChildCount());
        assertSame(fragment.titleBar.getView(), root.getChildAt(0));
        assertTrue(root.getChildAt(0) instanceof TToolbar);
        assertSame(page, root.getChildAt(1));
        assertTrue(root.getChildAt(0).isShown());
    }
}
