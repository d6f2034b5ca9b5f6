package unnamed;

import android.widget.LinearLayout;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * The happy city tabs that the home bar shows in its HC_TAB_AREA while the happy city tab is on.
 */
public class HappyCityTabController {

    public final HcTabBar tabBar;

    public HappyCityTabController(TitleBarView titleBar) {
        this.tabBar = new HcTabBar((LinearLayout) titleBar.findViewWithTag("HC_TAB_AREA"));
    }
}
