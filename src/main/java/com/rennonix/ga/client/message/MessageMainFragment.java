/*
 * Hosts the message page: a ViewPager of child pages plus a tab title bar with four tab items and
 * extra menu items for add, a float menu and settings. setupTabs builds the bar and the
 * FloatMenuHelper, and menu clicks are routed by item id in onMenuItemClick. The hidden and
 * firstInit flags gate handleTabSelected, which refreshes the float menu only while the fragment
 * is shown and the pager is on page 0; resume, visibility changes and advert events all call it.
 * Badges come from the contact manager and the convene service. A full-screen guide dialog is
 * shown once per user for the channel tab and dismissed on pause.
 */
package com.rennonix.ga.client.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.common.app.toolbar.fragment.TabTitleBarWithIStyleFragment;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.client.widget.base.dialog.FullScreenDialog;
import com.rennonix.ga.service.im.advert.IMessageAdvertEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogBuilder;
import unnamed.TabBarBase;
import unnamed.TabBarView;
import unnamed.MenuItemFactory;
import unnamed.MenuItem;
import unnamed.FloatMenuHelper;
import unnamed.PopupActionListener;
import unnamed.VoiceStatusBarListener;
import unnamed.TabMenuListener;
import unnamed.DialogConfirmListener;
import unnamed.DialogDismissListener;
import unnamed.MessageEventHandler;
import unnamed.MessageFragmentPagerAdapter;
import unnamed.IntentRouter;
import unnamed.ToastUtil;
import unnamed.ServiceLocator;
import unnamed.ContactManager;
import unnamed.ActionTracker;
import unnamed.EventTracker;
import unnamed.FeatureFlags;

public class MessageMainFragment extends TabTitleBarWithIStyleFragment {

    public ViewPager viewPager;

    public FullScreenDialog guideDialog;
    private MessageFragmentPagerAdapter pagerAdapter;
    private FloatMenuHelper floatMenuHelper;

    private boolean hidden = false; // tab是否隐藏
    /**
     * Cleared only by handleTabSelected; until then, onHiddenChanged dismisses the menu instead of
     * refreshing it.
     */
    private boolean firstInit = true;   // 首次收到进入消息页面的通知

    public static FloatMenuHelper getFloatMenuHelper(MessageMainFragment fragment) {
        return fragment.floatMenuHelper;
    }

    public static void refreshMenu(MessageMainFragment fragment) {
        fragment.refreshMenu(true);
    }

    // Shows the recent channel guide layer once per user when the channel tab is selected
    public static void showRecentChannelGuideIfNeeded(MessageMainFragment fragment, int position) {
        // Shows the guide only for position 1, only while the per-uid preference flag is true (it
        // defaults to true), and only if no guide dialog has been created yet. This method only
        // reads the flag.
        if (position == 1 && ResourceHelper.getPreferencesProxy("lastuserlogin")
                .getBoolean(String.format("should_show_recent_channel_list_guide_layer_%d",
                Integer.valueOf(ServiceLocator.getAccountService().getMyUid())), true) && fragment.guideDialog == null) {
            FullScreenDialog dialog = new FullScreenDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("full_screen_background", 2131232283);
            dialog.setArguments(bundle);
            fragment.guideDialog = dialog;
            // The dismiss listener is given the fragment so it can act on it when the guide
            // closes.
            fragment.guideDialog.onDismissListener = new DialogDismissListener(fragment);
            fragment.guideDialog.show(fragment.getFragmentManager(), null, true);
        }
    }

    public static String getLogTag(MessageMainFragment fragment) {
        return fragment.logTag;
    }

    @Override
    protected final void setupTabs(TabBarBase tabBar) {
        // Binds the tab bar to viewPager, which onCreateView creates, so that must already have
        // run.
        TabBarView tabBarView = (TabBarView) tabBar;
        tabBarView.setViewPager(viewPager);

        Activity activity = getActivity();

        List<MenuItem> tabs = new ArrayList<MenuItem>();
        MenuItem personalMenuItem = MenuItemFactory.create(10, activity.getString(R.string.stg_recent_personal_channel), R.drawable.tablayout_selector_message_chat_channel);
        personalMenuItem.setStyle(4);
        tabs.add(personalMenuItem);

        MenuItem tempGroupMenuItem = MenuItemFactory.create(11, activity.getString(R.string.stg_red_packet_group_chat_tempconvt), R.drawable.tablayout_selector_message_chat_group);
        tempGroupMenuItem.setStyle(4);
        tabs.add(tempGroupMenuItem);

        MenuItem recentContactMenuItem = MenuItemFactory.create(12, activity.getString(R.string.contact_list), R.drawable.tablayout_selector_message_chat_contact);
        recentContactMenuItem.setStyle(4);
        tabs.add(recentContactMenuItem);

        MenuItem gameFriendMenuItem = MenuItemFactory.create(13, activity.getString(R.string.add_friend), R.drawable.tablayout_selector_message_chat_addfriend);
        gameFriendMenuItem.setStyle(4);
        tabs.add(gameFriendMenuItem);

        tabBarView.setItems(tabs);

        MenuItem navigatorAdd = MenuItemFactory.createTextItem();
        navigatorAdd.title = "添加";
        navigatorAdd.id = 10;
        // Id 10 routes this item to the add-friend case in onMenuItemClick; the same item is added
        // on both sides of the bar.
        tabBarView.addLeftItem(navigatorAdd);
        tabBarView.addRightItem(navigatorAdd);

        MenuItem floatMenuItem = MenuItemFactory.create(1, "", R.drawable.tab_more_selector_white);
        floatMenuItem.setStyle(256);
        // Id 16 is the float-menu toggle case in onMenuItemClick.
        floatMenuItem.id = 16;
        tabBarView.insertItem(0, floatMenuItem);

        // The helper keeps the title bar and this item; refreshMenu later re-adds the item to the
        // bar's right side through them.
        floatMenuHelper = new FloatMenuHelper(getContext(), (TabBarView) titleBar, floatMenuItem);
        floatMenuHelper.popupListener = new PopupActionListener(this);

        MenuItem settingMenuItem = MenuItemFactory.createIconItem();
        // Id 15 opens the ignore-unread confirmation dialog in onMenuItemClick.
        settingMenuItem.id = 15;
        settingMenuItem.icon = R.drawable.tab_menu_setting_icon;
        tabBarView.insertItem(1, settingMenuItem);

        tabBarView.menuListener = new TabMenuListener(this, tabBarView, navigatorAdd, settingMenuItem);

        boolean shouldShowPersonalChannelBadge = FeatureFlags.isPersonalChannelEnabled();
        ((TabBarView) titleBar).setBadgeVisible(1, shouldShowPersonalChannelBadge);

        // refreshBadges runs last and sets badge 1 again from the convene service, so that value
        // replaces the feature-flag value set just above.
        refreshBadges();
    }

    public static MessageMainFragment newInstance() {
        MessageMainFragment fragment = new MessageMainFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);

        // 悬浮条的监听事件
        HomeActivity activity = getActivityAs(HomeActivity.class);
        // Assumes the host activity is HomeActivity.
        activity.addOnVoiceStatusBarChangedListener(new VoiceStatusBarListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Badges are refreshed only when the fragment becomes visible.
            refreshBadges();
        }
        this.hidden = hidden;
        Log.d("ccccccccccccccc", "isHidden=" + hidden + ",isFirstInit=" + firstInit);

        // Example: the first time the fragment is shown, firstInit is still true, so only the
        // popup is dismissed and firstInit stays true; a later handleTabSelected (for example,
        // from onResume) does the first real refresh.
        if (firstInit || this.hidden) {
            refreshMenu(false);
        } else {
            handleTabSelected();
        }
    }

    public final void refreshBadges() {

        ContactManager contactManager = ServiceLocator.getContactManager();
        // With no contact manager, badge 2 is left as it was and only an error is logged.
        if (contactManager != null) {
            boolean    contactNewPoint = contactManager.isNewContactNoticeUnread();
            if (null != titleBar) ((TabBarView) titleBar).setBadgeVisible(2, contactNewPoint);
            Log.d(logTag, "contactNewPoint is visible %b", contactNewPoint);
        } else {
            Log.e(logTag, "contactManager is null");
        }

        // Badge 1 is skipped entirely while the title bar does not exist yet.
        if (null != titleBar) {
            boolean conveneNewPoint = ServiceLocator.getConveneService().needShowConvene();
            ((TabBarView) titleBar).setBadgeVisible(1, conveneNewPoint);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params from the XML are not applied.
        View v = inflater.inflate(R.layout.message_fragment, null);
        viewPager = (ViewPager) v.findViewById(R.id.message_main_view_pager);
        // Pages are child fragments of this fragment.
        pagerAdapter = new MessageFragmentPagerAdapter(this, getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        return v;
    }

    /** The home screen's message tab was chosen. */
    public void onTabSelected() {
        handleTabSelected();
    }

    private void handleTabSelected() {
        Log.d("ccccccccccccccc", "isMessageTab=" + isMessageTabSelected() + ",isHidden=" + hidden);
        // floatMenuHelper is created in setupTabs, so that must have run before this condition can
        // be true. firstInit is passed through, so only the first refresh sees true.
        if (!hidden && isMessageTabSelected()) {
            floatMenuHelper.refreshMenu(firstInit);
        }
        // Cleared even when the refresh was skipped, so a first call while hidden or off page 0
        // still uses up the first-time flag.
        firstInit = false;
    }

    private void refreshMenu(boolean show) {
        if (show) {
            // show=true re-adds the float item to the right side of the title bar; the popup is
            // dismissed in both cases.
            floatMenuHelper.titleBar.addRightItem(floatMenuHelper.menuItem);
        }
        floatMenuHelper.dismiss();
    }

    @Override
    public void onMenuItemClick(int i, MenuItem menuItem, View view) {
        switch (menuItem.id) {
            // Ids 10 and 13 both open add-friend, and 12 opens search.
            case 10: {
                IntentRouter.openAddFriend((Context) getActivity());
                break;
            }
            case 11:
            {
                IntentRouter.openTempGroup(getActivity());
                ActionTracker.track(getActivity(), "temp_group_button", "");
                getActivity();
                EventTracker.track("64000072");
                break;
            }
            case 12:
            {
                IntentRouter.openSearch((Context) getActivity());
                break;
            }
            case 13:
            {
                IntentRouter.openAddFriend((Context) getActivity());
                break;
            }
            case 15: {
                AlertDialogBuilder.create(getActivity(), "忽略未读", getString(R.string.stg_ignore_unread_chat_red_packte_tip))
                        .setPositiveButton("确定", new DialogConfirmListener(this))
                        .show();
                break;
            }
            case 16: {
                // Toggles the float menu popup
                FloatMenuHelper floatMenuHelper = this.floatMenuHelper;
                // The advert fold is saved on every toggle, whether the popup opens or closes.
                ServiceLocator.getAdvertService().saveAdvertFold();
                // A popup that is already showing is closed; otherwise the helper is asked to
                // refresh with false.
                if (floatMenuHelper.popupWindow != null && floatMenuHelper.popupWindow.isShowing()) {
                    floatMenuHelper.dismiss();
                    EventTracker.track("640002410003");
                    break;
                }
                floatMenuHelper.refreshMenu(false);
                EventTracker.track("640002410001");
                break;
            }
            // Any id not handled above only shows a toast.
            default: {
                ToastUtil.show(getActivity(), "该功能正在开发中");
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBadges();

        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showFragmentLoadingView(false);
        }

        // Runs after the badge refresh on every resume, so the float menu is re-checked each time
        // the fragment comes back.
        handleTabSelected();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        // A new MessageEventHandler is created on each addEvents call.
        EventCenter.addHandlerWithSource(this, new MessageEventHandler(this));
        EventCenter.addHandlerWithSource(this, advertEventListener);
    }

    /**
     * Every advert event re-runs handleTabSelected, which repeats the hidden and page-0 checks.
     */
    private IMessageAdvertEvent advertEventListener = data -> {
        Log.d(logTag, "advert event " + data.toString());
        handleTabSelected();
    };

    private boolean isMessageTabSelected() {
        // Page 0 of the pager counts as the message tab.
        return viewPager.getCurrentItem() == 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (guideDialog != null) {
            // dismissAllowingStateLoss does not throw if the state has already been saved.
            // guideDialog is not set to null here.
            guideDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Handles a tab switch: positions 1 and 2 send their own action events, and every position
     * sends the msg_tab event with its index.
     */
    public static void onTabSelected(MessageMainFragment fragment, int position) {
        String myAccount = ServiceLocator.getAccountService().getMyAccount();
        if (position == 1) {
            FeatureFlags.markPersonalChannelTabClicked();
            ActionTracker.track((Context) null, "personal_channel_tab_click", myAccount);
        } else if (position == 2) {
            ActionTracker.track((Context) null, "msg_tab_contact", myAccount);
        }
        EventTracker.track("64000083", "msg_tab", String.valueOf(position));
        if (position == 2) {
            // Position 2 recomputes its badge from the contact manager instead of clearing it; for
            // example, position 1 simply hides badge 1.
            fragment.refreshBadges();
        } else {
            ((TabBarView) fragment.titleBar).setBadgeVisible(position, false);
        }
    }

}
