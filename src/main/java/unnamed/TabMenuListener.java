package unnamed;

import com.rennonix.ga.client.message.MessageMainFragment;

/**
 * The message page's tab changes: the tab's badge and statistics are handled by the page, the
 * channel tab may show its guide, and the bar's right items follow the tab: on the messages tab
 * the float menu and "ignore unread", on the contacts tab "add", on others none.
 */
public class TabMenuListener {

    private final MessageMainFragment fragment;
    private final TabBarView tabBar;
    private final MenuItem addItem;
    private final MenuItem settingItem;

    public TabMenuListener(MessageMainFragment fragment, TabBarView tabBar, MenuItem addItem, MenuItem settingItem) {
        this.fragment = fragment;
        this.tabBar = tabBar;
        this.addItem = addItem;
        this.settingItem = settingItem;
    }

    public void onTabSelected(int position) {
        MessageMainFragment.onTabSelected(fragment, position);
        MessageMainFragment.showRecentChannelGuideIfNeeded(fragment, position);
        FloatMenuHelper floatMenuHelper = MessageMainFragment.getFloatMenuHelper(fragment);
        for (MenuItem item : tabBar.getRightItems()) {
            tabBar.removeRightItem(item);
        }
        if (position == 0) {
            MessageMainFragment.refreshMenu(fragment);
            tabBar.addRightItem(settingItem);
        } else {
            if (floatMenuHelper != null) {
                floatMenuHelper.dismiss();
            }
            if (position == 2) {
                tabBar.addRightItem(addItem);
            }
        }
    }
}
