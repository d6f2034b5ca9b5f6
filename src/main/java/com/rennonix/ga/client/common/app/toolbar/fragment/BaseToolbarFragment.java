package com.rennonix.ga.client.common.app.toolbar.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.MenuItem;
import unnamed.MenuItemClickListener;
import unnamed.TabBarBase;

/**
 * Fragment with its own title bar above its view. Each time the view is created, the subclass's
 * createTitleBar makes the bar, whose menu reports to this fragment, onTitleBarCreated sets it
 * up, and the fragment's view (from onCreateView) goes below it.
 */
public abstract class BaseToolbarFragment extends BaseFragment implements MenuItemClickListener {

    protected TabBarBase titleBar;

    protected abstract TabBarBase createTitleBar(FragmentActivity activity);

    /** Called with the new bar before onCreateView. */
    protected void onTitleBarCreated(TabBarBase titleBar) {
    }

    /** Whether the title bar shows above the page. */
    protected boolean isTitleBarVisible() {
        return true;
    }

    /**
     * Registers the fragment's event handlers (with this fragment as their source) each time its
     * view is made; onDestroyView drops them.
     */
    protected void registerEvents() {
    }

    /** Registers the page's event handlers (the same hook as registerEvents, under the other pages' name). */
    protected void registerEventHandlers() {
    }

    /** Whether the page reads its data again each time it shows. */
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerEvents();
        registerEventHandlers();
    }

    @Override
    protected View createMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBar = createTitleBar(getActivity());
        titleBar.menuItemClickListener = this;
        onTitleBarCreated(titleBar);
        titleBar.getView().setVisibility(isTitleBarVisible() ? View.VISIBLE : View.GONE);
        return titleBar.getView();
    }

    /** The page below the bar: subclasses return their own; by default it is an empty body. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    protected View wrapView(View barView, View content) {
        LinearLayout root = new LinearLayout(barView.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(barView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                barView.getLayoutParams() == null ? LinearLayout.LayoutParams.WRAP_CONTENT : barView.getLayoutParams().height));
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return root;
    }

    /** Menu taps do nothing unless a subclass handles them. */
    @Override
    public void onMenuItemClick(int position, MenuItem menuItem, View view) {
    }
}
