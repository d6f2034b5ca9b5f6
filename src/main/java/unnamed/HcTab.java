package unnamed;

import android.widget.TextView;

/**
 * One tab of an HcTabBar.
 */
public class HcTab {

    private final HcTabBar tabBar;
    public final int index;
    public final TextView view;

    HcTab(HcTabBar tabBar, int index, TextView view) {
        this.tabBar = tabBar;
        this.index = index;
        this.view = view;
    }

    /** Makes this the bar's selected tab. */
    public void select() {
        tabBar.onTabSelected(index);
    }
}
