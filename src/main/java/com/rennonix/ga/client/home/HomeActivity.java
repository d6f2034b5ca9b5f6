package com.rennonix.ga.client.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.service.util.UpgradeInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomePageAdapter;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.VoiceStatusBarChangedListener;

/**
 * The home screen: the five home pages in a ViewPager under their tab strip.
 */
public class HomeActivity extends BaseActivity {

    private final List<VoiceStatusBarChangedListener> voiceStatusBarListeners = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /** Binds the five pages to the tab strip; the title follows the page shown. */
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        ViewPager pager = pager();
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new HomePageAdapter(getSupportFragmentManager()));
        HomePageIndicator indicator = (HomePageIndicator) findViewById(R.id.home_indicator);
        TextView message = (TextView) findViewById(R.id.home_tab_message);
        TextView guild = (TextView) findViewById(R.id.home_tab_guild);
        TextView discovery = (TextView) findViewById(R.id.home_tab_discovery);
        TextView hc = (TextView) findViewById(R.id.home_tab_hc);
        TextView me = (TextView) findViewById(R.id.home_tab_me);
        indicator.setTabView(this, message, guild, discovery, hc, me, message, guild, discovery, hc, me);
        indicator.setTitleTextChangeListener((title, rightText) -> setTitle(title));
        indicator.setViewPager(pager);
        indicator.onPageSelected(0);
    }

    /** A page address that splash hands on (from its ad) opens in the web view. */
    @Override
    public void handleIntent(Intent intent) {
        String url = intent.getStringExtra("com.rennonix.ga.extra.url");
        if (!TextUtils.isEmpty(url)) {
            IntentRouter.openWebPage(this, url);
        }
    }

    private ViewPager pager() {
        return (ViewPager) findViewById(R.id.home_view_pager);
    }

    /** The index of the page shown (the guild page is 1). */
    public int getCurrentItem() {
        return pager().getCurrentItem();
    }

    /** Whether the happy city page is shown. */
    public boolean isInHCtab() {
        return getCurrentItem() == 3;
    }

    /** Whether a channel tab is shown: the home's five pages hold none. */
    public boolean isChannelTabShowing() {
        return false;
    }

    /** Shows the loading view over the pages while a page loads, and hides it after. */
    public void showFragmentLoadingView(boolean show) {
        findViewById(R.id.home_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void addOnVoiceStatusBarChangedListener(VoiceStatusBarChangedListener listener) {
        voiceStatusBarListeners.add(listener);
    }

    @Override
    public void onVoiceStatusBarChanged(boolean status) {
        for (VoiceStatusBarChangedListener listener : voiceStatusBarListeners) {
            listener.onVoiceStatusBarChanged(status);
        }
    }

    /** Offers the newer version: its description, and a button that opens its download page. */
    public void showNewAppVersionDialog(UpgradeInfo info) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance("发现新版本 " + info.version, info.description);
        dialog.positiveButtonText = "立即更新";
        dialog.positiveButtonListener = (d, which) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
        dialog.show(getSupportFragmentManager(), "upgrade");
    }

    /** Offers to install the downloaded newer version. */
    public void showNewAppInstallDialog(UpgradeInfo info) {
        showNewAppVersionDialog(info);
    }

    /** The downloaded package can't be used: offers to download the newer version again. */
    public void showReDownloadDialog() {
        UpgradeInfo info = ServiceLocator.getUpgradeManager().getUpgradeInfo();
        if (info != null) {
            showNewAppVersionDialog(info);
        }
    }
}
