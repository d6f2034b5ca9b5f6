package com.rennonix.ga.client.home;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.service.util.UpgradeInfo;

import java.util.ArrayList;
import java.util.List;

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
