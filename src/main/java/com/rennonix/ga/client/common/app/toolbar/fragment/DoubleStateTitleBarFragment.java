package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.TabBarBase;
import unnamed.TitleBar;

/**
 * A page under a TitleBar, which has a main and a vice state. The bar either sits above the page
 * or, for a page that asks for it, lies over the page's top (an immersive page draws under the
 * status bar too).
 */
public abstract class DoubleStateTitleBarFragment extends BaseToolbarFragment {

    @Override
    protected TabBarBase createTitleBar(FragmentActivity activity) {
        return new TitleBar(activity);
    }

    /** The bar went back to its main state. */
    public abstract void onMainState();

    /** The bar went to its vice state. */
    public abstract void onViceState();

    /** Whether the bar lies over the page's top instead of above it. */
    protected boolean isTitleBarOverlay() {
        return false;
    }

    /** Whether the page draws under the status bar. */
    protected boolean isImmersive() {
        return false;
    }

    @Override
    protected View wrapView(View barView, View content) {
        if (!isTitleBarOverlay()) {
            return super.wrapView(barView, content);
        }
        FrameLayout root = new FrameLayout(barView.getContext());
        if (content != null) {
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        root.addView(barView);
        return root;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isImmersive() && getActivity() != null) {
            View decor = getActivity().getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
