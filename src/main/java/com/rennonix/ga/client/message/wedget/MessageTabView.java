/*
 * A FrameLayout wrapping a TabLayout that is bound to a ViewPager. Each tab gets a custom view
 * whose text comes from a fixed three-entry title array. The current tab's text is colored red and
 * others light gray, and badges at index 1 (personal channel flag) and index 2 (unread contact
 * notice) are set during setup. The selection handler sends tracking events and hides the selected
 * tab's badge.
 */
package com.rennonix.ga.client.message.wedget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;

import unnamed.TabSelectedListenerWrapper;
import unnamed.ServiceLocator;
import unnamed.ContactManager;
import unnamed.ActionTracker;
import unnamed.EventTracker;
import unnamed.FeatureFlags;

public class MessageTabView extends FrameLayout {

    private static final String TAG = MessageTabView.class.getSimpleName();

    private TabLayout tabLayout;
    /**
     * Evaluated once per instance; setupWithViewPager indexes it by tab, so the pager must have at
     * most three pages.
     */
    private String[] tabTitles = {
            ResourceHelper.getString(R.string.msglist_normal),
            ResourceHelper.getString(R.string.message_tab_personal_channel),
            ResourceHelper.getString(R.string.message_tab_contact),
    };

    public MessageTabView(Context context) {
        this(context, null);
    }

    public MessageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In layout preview, nothing is inflated and tabLayout and inflater stay null.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.message_tab_layout, this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        inflater = LayoutInflater.from(context);

    }

    private LayoutInflater inflater;

    public void setupWithViewPager(ViewPager viewPager) {
        // Creates one tab per pager page. The custom views are attached in the loop below, after
        // this call.
        tabLayout.setupWithViewPager(viewPager);

        for(int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            String title = tabTitles[i];

            // Inflated without a parent; the tab supplies the layout when the view is attached.
            View customView = inflater.inflate(R.layout.view_main_tab_item, null);
            TextView tabTextView = (TextView) customView.findViewById(R.id.main_tab_text);
            tabTextView.setText(title);
            tab.setCustomView(customView);
        }

        int curPosition = viewPager.getCurrentItem();
        // The pager's current item must have a tab, since a null tab would fail inside
        // applyTabTextColor.
        TabLayout.Tab tab = tabLayout.getTabAt(curPosition);
        applyTabTextColor(tab, true);

        boolean shouldShowPersonalChannelBadge = FeatureFlags.isPersonalChannelEnabled();
        setTabBadgeVisible(1, shouldShowPersonalChannelBadge);

        // 联系人new标识
        ContactManager contactManager = ServiceLocator.getContactManager();
        if (contactManager != null) {
            boolean    contactNewPoint = contactManager.isNewContactNoticeUnread();
            // With no contact manager, the index-2 badge stays in its inflated state and only an
            // error is logged.
            setTabBadgeVisible(2, contactNewPoint);
            Log.d(TAG, "contactNewPoint is visible %b", contactNewPoint);
        } else {
            Log.e(TAG, "contactManager is null");
        }
    }

    /**
     * Lets code outside this view recolor a tab when the selection changes.
     */
    public static void setTabSelected(TabLayout.Tab tab, boolean selected) {
        applyTabTextColor(tab, selected);
    }

    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        // The wrapper gets this view together with the caller's listener.
        tabLayout.setOnTabSelectedListener(new TabSelectedListenerWrapper(this, listener));
    }

    private static void applyTabTextColor(TabLayout.Tab tab, boolean activated) {
        int colorId = activated ? R.color.red : R.color.light_color_777;

        // Requires the custom view attached in setupWithViewPager, so it must not be called on
        // tabs created any other way.
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.main_tab_text);
        tv.setTextColor(ResourceHelper.getColor(colorId));
    }

    private void setTabBadgeVisible(int position, boolean isVisible) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // An out-of-range position gives a null tab and is ignored.
        if (tab != null) {
            tab.getCustomView().findViewById(R.id.main_tab_badge).setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    public static void onTabSelected(MessageTabView tabBarView, int position) {
        String myAccount = ServiceLocator.getAccountService().getMyAccount();
        switch (position) {
            case 0:
                break;
            case 1: {
                FeatureFlags.markPersonalChannelTabClicked();
                ActionTracker.track((Context) null, "personal_channel_tab_click", myAccount);
                break;
            } case 2: {
                ActionTracker.track((Context) null, "msg_tab_contact", myAccount);
                break;
            }
            default:
                break;
        }
        EventTracker.track("64000083", "msg_tab", String.valueOf(position));

        // Unlike the fragment's handler, this hides the badge for every position, including 2.
        tabBarView.setTabBadgeVisible(position, false);
    }

}
