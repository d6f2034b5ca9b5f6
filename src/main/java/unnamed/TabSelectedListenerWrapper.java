/*
 * Sits between the message tab strip and an optional caller listener. Each selection event first
 * updates the tab's own selected state, and on selection also runs the strip's handling for that
 * position. The event is then forwarded unchanged to the caller's listener. Reselection is only
 * forwarded.
 */
package unnamed;

import android.support.design.widget.TabLayout;

import com.rennonix.ga.client.message.wedget.MessageTabView;

/**
 * The message tab strip's selection: colours the tabs, does the strip's own work for the selected
 * one, then tells the caller's listener.
 */
public class TabSelectedListenerWrapper implements TabLayout.OnTabSelectedListener {

    private final MessageTabView tabView;
    private final TabLayout.OnTabSelectedListener listener;

    public TabSelectedListenerWrapper(MessageTabView tabView, TabLayout.OnTabSelectedListener listener) {
        this.tabView = tabView;
        this.listener = listener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MessageTabView.setTabSelected(tab, true);
        MessageTabView.onTabSelected(tabView, tab.getPosition());
        // A null listener is allowed; the strip's own handling above has already run by this
        // point.
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MessageTabView.setTabSelected(tab, false);
        if (listener != null) {
            listener.onTabUnselected(tab);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (listener != null) {
            listener.onTabReselected(tab);
        }
    }
}
