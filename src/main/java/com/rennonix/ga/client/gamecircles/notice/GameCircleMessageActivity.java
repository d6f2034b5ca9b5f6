/*
 * Message center screen with two tabs in a ViewPager: official messages at position 0 and topic
 * messages at position 1. handleIntent records whether the screen was opened from a notification,
 * and onActivityCreate builds the pager, the custom tab views with their red-point badges and the
 * tab listener, in that order. The badge counts come from the discovery notification manager. They
 * are refreshed on every resume, and through updateGameCirclesUnreadNumber when the registered
 * NotificationListener fires with notify type 4. Pausing marks official messages and the game
 * circle tab read, while markMyMessageRead hands topic-message reads to the fragment at page 1.
 */
package com.rennonix.ga.client.gamecircles.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.client.widget.base.RedPointView;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;

import unnamed.IntentRouter;
import unnamed.MessagePagerAdapter;
import unnamed.NotificationListener;
import unnamed.ServiceLocator;
import unnamed.TabSelectedListener2;
import unnamed.TitleBarConfig2;

public class GameCircleMessageActivity extends TextTitleBarActivity {

    private MessagePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Set only from the "is_from_notifyer" intent extra, which defaults to false.
     */
    private boolean fromNotifier = false;
    /**
     * Created with the activity and registered with EventCenter in addEvents, using this activity
     * as its source.
     */
    private IDiscoveryNotificationEvent handler = new NotificationListener(this);
    private RedPointView officialRedPoint;
    private RedPointView topicRedPoint;

    @Override
    public void handleIntent(Intent intent) {
        fromNotifier = intent.getBooleanExtra("is_from_notifyer", false);
    }

    @Override
    public void onActivityCreate(Bundle saveState) {
        initView();
        initListener();
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 titleBarConfig) {
        titleBarConfig.setTitle(getString(R.string.gc_message_center));
        titleBarConfig.apply();
    }

    @Override
    public void onBackPressed() {
        // When the screen came from a notification, the main page is opened first, and the normal
        // back handling then finishes this screen.
        if (fromNotifier) {
            IntentRouter.toMainPage(GameCircleMessageActivity.this);
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_circle_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        fillReadPointView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Official messages and the game circle tab are marked read on every pause; topic messages
        // are not marked here.
        markOfficialMessageRead();
        ServiceLocator.getDiscoveryNotificationManager().markTabGameCircleRead();
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, handler);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    public final void updateGameCirclesUnreadNumber() {
        // Only notify type 4 refreshes the badges; any other type is ignored.
        if (ServiceLocator.getDiscoveryNotificationManager().getNotifyType() == 4) {
            fillReadPointView();
        }
    }

    private void fillReadPointView() {
        int officialMessageCount = ServiceLocator.getDiscoveryNotificationManager().getUnReadOfficialMessageCount();
        int topicMessageCount = ServiceLocator.getDiscoveryNotificationManager().getUnReadTopicMessageCount();
        // Both badges stay null until initView has found them, so each is set only when present.
        if (officialRedPoint != null) {
            officialRedPoint.setNumber(officialMessageCount);
        }
        if (topicRedPoint != null) {
            topicRedPoint.setNumber(topicMessageCount);
        }
    }

    private void initListener() {
        tabLayout.setOnTabSelectedListener(new TabSelectedListener2(this));
    }

    public final void updateReadPointViewRead(int tabPosition) {
        // Position 0 is the official tab and any other position counts as the topic tab; unlike
        // fillReadPointView, there is no null check, so this must run after initView.
        if (tabPosition == 0) {
            officialRedPoint.setVisibility(View.GONE);
        } else {
            topicRedPoint.setVisibility(View.GONE);
        }
    }

    public final void markTabMessageRead(int tabPosition) {
        if (tabPosition == 0) {
            markOfficialMessageRead();
        } else {
            markMyMessageRead();
        }
    }

    public final void markOfficialMessageRead() {
        ServiceLocator.getDiscoveryNotificationManager().markOfficialMessageRead();
    }

    public final void markMyMessageRead() {
        // Does nothing unless the adapter holds a GameCircleTopicMessageFragment at index 1.
        Fragment fragment = pagerAdapter.fragments.get(1);
        if (fragment != null && fragment instanceof GameCircleTopicMessageFragment) {
            ((GameCircleTopicMessageFragment) fragment).markRead();
        }
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        pagerAdapter = new MessagePagerAdapter(this, getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps page views within two positions of the current one alive, which with
        // two tabs covers both pages.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.sub_title_text_color), getResources().getColor(R.color.main_blue_color));
        
        // Each tab's default view is replaced with a layout holding a title and a red-point badge,
        // and the title is taken from the adapter's titles at the same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = pagerAdapter.inflater.inflate(R.layout.item_game_circle_message_tab, null);
                ((TextView) tabView.findViewById(R.id.btn_tab)).setText(pagerAdapter.titles[i]);
                tab.setCustomView(tabView);
            }
        }
        // Assumes tabs 0 and 1 exist and carry the custom views set above; otherwise getTabAt or
        // getCustomView returns null here.
        officialRedPoint = (RedPointView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.rpv_unread);
        topicRedPoint = (RedPointView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.rpv_unread);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.btn_tab)).setTextColor(getResources().getColor(R.color.main_blue_color));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
