package unnamed;

import android.view.View;

/**
 * Tap on a TabTitleBarWithTI's menu icon: the bar reports its menu entry.
 */
public class TabBarMenuClickListener implements View.OnClickListener {

    private final TabTitleBarWithTI titleBar;

    public TabBarMenuClickListener(TabTitleBarWithTI titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        titleBar.onMenuClick();
    }
}
