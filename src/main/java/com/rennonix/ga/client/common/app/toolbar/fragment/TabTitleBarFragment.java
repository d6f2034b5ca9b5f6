package com.rennonix.ga.client.common.app.toolbar.fragment;

/**
 * Base of the fragments whose title bar is a tab-style bar (TabTitleBarWithT or
 * TabTitleBarWithTI); the style subclasses pick which.
 */
public abstract class TabTitleBarFragment extends BaseToolbarFragment {
}
