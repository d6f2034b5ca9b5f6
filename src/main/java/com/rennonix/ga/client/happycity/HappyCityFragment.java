/*
 * Shows a plugin's screen inside the home activity: depending on the plugin manager's status, it
 * shows a rotating loading layout, a status layout with texts and an action button, or a content
 * fragment produced by the plugin. updateDisplayStatus maps each status to one of these, and
 * onResume runs it when the plugin is not both loaded and ready. loadContentFragment asks the
 * plugin manager to upgrade or load the plugin, and the LOADED branch creates the content
 * fragment, sets the tabs and runs any pending jump. The flags loadingShown, statusShown and
 * fragmentShown record what is visible and steer later passes.
 */
package com.rennonix.ga.client.happycity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.fragment.TabTitleBarWithTStyleFragment;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.plugin.TTApiDelegate;
import com.rennonix.ga.plugin.TTPluginInfo;
import com.rennonix.ga.service.plugin.IPluginLoadEvent;
import com.rennonix.ga.service.plugindelegate.IPluginEvent;

import java.util.List;

import unnamed.MenuClickListener;
import unnamed.MenuItem;
import unnamed.NetworkState;
import unnamed.PluginEventHandler;
import unnamed.PluginLoadCallback;
import unnamed.PluginLoadEventHandler;
import unnamed.HcPluginService;
import unnamed.PluginStatus;
import unnamed.PluginUpgradeCallback;
import unnamed.PluginUtils;
import unnamed.ServiceLocator;
import unnamed.TabBar;
import unnamed.TabBarBase;
import unnamed.VoiceStatusBarListener;

/**
 * Acts as click listener only for the action button, which onCreateView registers.
 */
public class HappyCityFragment extends TabTitleBarWithTStyleFragment implements View.OnClickListener {

    public static final String TAG = HappyCityFragment.class.getSimpleName();

    private View rootView;
    RelativeLayout loadingLayout;

    ImageView loadingImage;
    LinearLayout statusLayout;
    Button secondaryButton;
    Button actionButton;

    TextView tipText;
    TextView statusText;
    TextView loadingText;

    private final String hcTag = "hc";
    private final String loadTag = "load";
    private final String blockTag = "block";

    /**
     * Created once in the LOADED branch and reused afterwards; while it is null, showOrLoadContent
     * falls back to loading the plugin.
     */
    public Fragment contentFragment;
    private boolean contentLoading = false;
    /**
     * These flags are changed only by the show and hide helpers, showContentFragment and
     * removeChildFragments, and updateDisplayStatus and onClick read them to avoid reloading what
     * is already on screen.
     */
    private boolean loadingShown = false;
    private boolean statusShown = false;
    private boolean fragmentShown = false;

    /**
     * Holds a pending jump read from the activity intent; the LOADED branch performs it once and
     * resets both fields, and a non-empty value also lets the DOWNLOADING and CONFIG_DOWNLOADING
     * branches start a load.
     */
    String jumpUrl = "";
    int fromPageType = 0;
    /**
     * Last status this fragment recorded; it starts as CHECKING_UPGRADE, is refreshed in onResume
     * and is compared with the new status in the CHECKING_UPGRADE branch.
     */
    PluginStatus pluginStatus = PluginStatus.CHECKING_UPGRADE;

    /**
     * Both handlers are built with this fragment and registered with EventCenter in each onResume,
     * using this fragment as the source.
     */
    private IPluginEvent pluginEventListener = new PluginEventHandler(this);
    private IPluginLoadEvent pluginLoadListener = new PluginLoadEventHandler(this);

    public static HappyCityFragment newInstance() {
        return new HappyCityFragment();
    }

    @Override
    protected final void createTitleBar(TabBarBase titleBarBase) {
        TabBar titleBar = (TabBar) titleBarBase;
        titleBar.setTitle(getString(R.string.happy_city_title_bar_text));
        titleBar.menuClickListener = new MenuClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Extras are read on every onCreateView, so a newer request in the intent overrides the
        // stored one, and missing keys give an empty URL and page type 0.
        Intent intent = getActivity().getIntent();
        if (intent.getExtras() != null) {
            jumpUrl = intent.getExtras().getString("jump_url", "");
            fromPageType = intent.getExtras().getInt("from_page_type", 0);
        }

        // The root view is inflated once and kept across view recreation; when it is reused it is
        // first detached from its old parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hc_layout, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        // Both layouts start INVISIBLE, so nothing shows until a status pass picks what to
        // display.
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.INVISIBLE);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.statusLayout);
        statusLayout.setVisibility(View.INVISIBLE);

        loadingImage = (ImageView) rootView.findViewById(R.id.jindutiao);
        secondaryButton = (Button) rootView.findViewById(R.id.hc_tip_button);
        actionButton = (Button) rootView.findViewById(R.id.hc_button);
        // The secondary button gets no listener here; the UPGRADING and DOWNLOADING branches use
        // it as a non-clickable progress label.
        actionButton.setOnClickListener(this);
        loadingText = (TextView) rootView.findViewById(R.id.tx2);
        statusText = (TextView) rootView.findViewById(R.id.hcStatusText);
        tipText = (TextView) rootView.findViewById(R.id.hcTipText);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host to be a HomeActivity, as isInHappyCityTab also does.
        getActivityAs(HomeActivity.class).addOnVoiceStatusBarChangedListener(new VoiceStatusBarListener(this));
    }

    @Override
    public void onClick(View v) {
        // Clicks count only while the status layout is shown; while loading or content is on
        // screen, the click is logged and ignored.
        int id = v.getId();
        if (id == R.id.hc_button) {
            if (!statusShown) {
                Log.v(logTag, "status error, plugin is working");
                return;
            }

            // The status is read fresh from the plugin manager rather than from pluginStatus, so
            // the click acts on the current state.
            PluginStatus status = getCurrentPluginStatus();
            switch (status) {
                // Each missing, outdated or failed case removes any child fragment and loads with
                // needUpgrade true; loadContentFragment still does a plain load in direct-load
                // mode.
                case NEED_UPGRADE:
                case NOT_DOWNLOAD_YET:
                case DOWNLOAD_FAILED:
                case APK_NOT_FOUND:
                case NOT_EXISTS:
                    removeChildFragments();
                    loadContentFragment(true);
                    break;

                // A failed config is handled by asking the plugin manager to refresh the plugin
                // config.
                case CONFIG_FAIL:
                    ServiceLocator.getPluginManager().refreshPluginConfig(11);
                    break;

                // Work is already in progress, so the click does nothing.
                case UPGRADING:
                case DOWNLOADING:
                    break;

                default:
                    Log.d(logTag, "Btn onClick wrong status " + status);
                    break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // pluginStatus is overwritten before updateDisplayStatus may run below, so in that pass
        // the old and new status normally match.
        pluginStatus = getCurrentPluginStatus();
        Log.v(logTag, "onResume --> current Status" + pluginStatus);
        // With the plugin loaded and ready, the status screen is bypassed: if a newer version is
        // already downloaded, the old child fragment is removed and loading runs as an upgrade;
        // otherwise the kept content fragment is shown, or a load starts if none exists yet.
        if (ServiceLocator.getPluginManager().isPluginLoaded(11) && (isPluginReady2())) {

            if (ServiceLocator.getPluginManager().isPluginNeedUpgrade(11) && isNewVersionDownloaded()) {
                removeChildFragments();
                loadContentFragment(true);
            } else {
                showOrLoadContent(false);
            }
        } else {
            updateDisplayStatus();
        }

        // Handlers are added on every resume, with this fragment as the source.
        EventCenter.addHandlerWithSource(this, pluginEventListener);
        EventCenter.addHandlerWithSource(this, pluginLoadListener);

        // Tabs come from the plugin manager, so they are set here only once the plugin is loaded;
        // otherwise the LOADED branch sets them later.
        if (ServiceLocator.getPluginManager().isPluginLoaded(11)) {
            setupTabs();
        }

        // The host's own loading view is hidden because this fragment shows its own loading or
        // status layout.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity)getActivity()).showFragmentLoadingView(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing jump_url from the intent means a later onCreateView reads an empty URL into
        // jumpUrl, so the same jump is not requested again.
        Intent intent = getActivity().getIntent();
        if (intent.getExtras() != null) {
            intent.removeExtra("jump_url");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Maps the current plugin status onto the screen: each branch chooses between the loading
     * layout, the status layout with texts and buttons, starting a load, or showing the content
     * fragment, reading and updating the shown flags as it goes.
     */
    public void updateDisplayStatus() {

        // While paused the views are left alone; onResume runs a new pass when the plugin is not
        // both loaded and ready.
        if (paused) {
            Log.v(logTag, "updateHappyCityDisplayStatus Activity is Paused");
            return;
        }

        PluginStatus newStatus = getCurrentPluginStatus();
        Log.v(logTag, "updateHappyCityDisplayStatus --> new:" + newStatus + " old:" + pluginStatus);

        switch (newStatus) {
            // A newer version that is already downloaded is loaded at once, but only while this
            // tab is visible and no plugin is loaded; in every other case the upgrade prompt is
            // shown.
            case NEED_UPGRADE:
                if (isNewVersionDownloaded()) {
                    if (isInHappyCityTab() && !ServiceLocator.getPluginManager().isPluginLoaded(11)) {
                        loadContentFragment(true);
                        break;
                    }
                }
                loadingLayout.setVisibility(View.GONE);
                statusText.setText(R.string.happy_city_upgrade_text);
                // The Wi-Fi hint appears only when not on Wi-Fi; otherwise the tip is cleared so
                // an earlier hint does not stay on screen.
                if (!isWifiConnected()) {
                    tipText.setText(R.string.happy_city_not_in_wifi_tips);
                } else {
                    tipText.setText("");
                }
                secondaryButton.setVisibility(View.GONE);
                actionButton.setText(R.string.happy_city_upgrade_button_text);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setClickable(true);
                showStatusLayout();
                break;
            case NOT_DOWNLOAD_YET:
                // Once the content fragment is shown, this status changes nothing. In direct-load
                // mode no prompt appears, and a load starts only if the plugin file already
                // exists.
                if (!fragmentShown) {
                    if (!PluginUtils.isDirectLoadMode()) {
                        loadingLayout.setVisibility(View.INVISIBLE);
                        statusText.setText(R.string.happy_city_upgrade_text);
                        if (!isWifiConnected()) {
                            tipText.setText(R.string.happy_city_not_in_wifi_tips);
                        } else {
                            tipText.setText("");
                        }
                        secondaryButton.setVisibility(View.GONE);
                        actionButton.setText(R.string.happy_city_upgrade_button_text);
                        actionButton.setVisibility(View.VISIBLE);
                        secondaryButton.setClickable(true);
                        showStatusLayout();
                    } else {
                        if (ServiceLocator.getPluginManager().isPluginFileExists(11)) {
                            loadContentFragment(false);
                        }
                    }
                }
                break;
            case DOWNLOAD_FAILED:
                loadingLayout.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.happy_city_download_fail_text);
                if (!isWifiConnected()) {
                    tipText.setText(R.string.happy_city_not_in_wifi_tips);
                } else {
                    tipText.setText("");
                }
                secondaryButton.setVisibility(View.GONE);
                actionButton.setText(R.string.happy_city_reload_button_text);
                actionButton.setVisibility(View.VISIBLE);
                secondaryButton.setClickable(true);
                showStatusLayout();
                // Within this method, pluginStatus is written only here and in the
                // CHECKING_UPGRADE and LOADED branches.
                pluginStatus = PluginStatus.DOWNLOAD_FAILED;
                break;
            case APK_NOT_FOUND:
                loadingLayout.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.happy_city_apk_not_find_text);
                secondaryButton.setVisibility(View.GONE);
                actionButton.setText(R.string.happy_city_reload_button_text);
                actionButton.setVisibility(View.VISIBLE);
                secondaryButton.setClickable(true);
                showStatusLayout();
                break;
            case CONFIG_FAIL:
                loadingLayout.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.happy_city_not_config_text);
                if (!isWifiConnected()) {
                    tipText.setText(R.string.happy_city_not_in_wifi_tips);
                } else {
                    tipText.setText("");
                }
                secondaryButton.setVisibility(View.GONE);
                actionButton.setText(R.string.happy_city_reload_button_text);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setClickable(true);
                showStatusLayout();
                break;
            case UPGRADING:
                // During an upgrade the action button is hidden and the secondary button becomes a
                // non-clickable label, and the upgrading hint appears only when not on Wi-Fi.
                loadingLayout.setVisibility(View.INVISIBLE);
                statusText.setText(R.string.happy_city_upgrading_text);
                if (!isWifiConnected()) {
                    tipText.setText(R.string.happy_city_upgrading_tips);
                } else {
                    tipText.setText("");
                }
                actionButton.setVisibility(View.GONE);
                secondaryButton.setClickable(false);
                secondaryButton.setText(R.string.happy_city_upgrading_text);
                secondaryButton.setVisibility(View.VISIBLE);
                showStatusLayout();
                break;
            case DOWNLOADING:
                // Outside direct-load mode, download progress is shown unless content is on screen
                // and the plugin is ready. In direct-load mode nothing is shown, and a load starts
                // only for a pending jump URL while no layout or fragment is visible.
                if (!PluginUtils.isDirectLoadMode()) {
                    if (!fragmentShown || !isPluginReady2()) {
                        if (loadingShown) {
                            hideLoadingView();
                        }
                        statusText.setText(R.string.happy_city_upgrade_text);
                        if (!isWifiConnected()) {
                            tipText.setText(R.string.happy_city_not_in_wifi_tips);
                        } else {
                            tipText.setText("");
                        }
                        actionButton.setVisibility(View.GONE);
                        secondaryButton.setClickable(false);
                        secondaryButton.setText((R.string.happy_city_downloading_text));
                        secondaryButton.setVisibility(View.VISIBLE);
                        showStatusLayout();
                    }
                } else if (!TextUtils.isEmpty(jumpUrl) && !loadingShown && !statusShown && !fragmentShown) {
                    loadContentFragment(false);
                }
                break;
            case CHECKING_UPGRADE:
                // The two later branches show the same loading layout; only the first records the
                // new status.
                if (fragmentShown) {
                    Log.d(logTag, "live show is showing and checking update");
                    // 如果界面正在显示，就不用重复加载了
                } else if (pluginStatus != newStatus) {
                    pluginStatus = newStatus;
                    if (loadingShown) {
                        hideLoadingView();
                    }
                    hideStatusLayout();
                    loadingText.setText(R.string.happy_city_loading_text);
                    showLoadingView();
                    loadingLayout.setVisibility(View.VISIBLE);
                } else {
                    if (loadingShown) {
                        hideLoadingView();
                    }
                    hideStatusLayout();
                    loadingText.setText(R.string.happy_city_loading_text);
                    showLoadingView();
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                break;
            case CONFIG_DOWNLOADING:
                // When content is up or the plugin is ready, no loading layout is shown; only a
                // pending jump with nothing on screen starts a load.
                if (fragmentShown || isPluginReady2()) {
                    if (!TextUtils.isEmpty(jumpUrl) && !loadingShown && !statusShown && !fragmentShown) {
                        loadContentFragment(false);
                    }
                    break;
                }
                // Hiding first clears the animation and the flag, so the rotation starts over from
                // a stopped state.
                if (loadingShown) {
                    hideLoadingView();
                }
                hideStatusLayout();
                loadingText.setText(R.string.happy_city_loading_text);
                showLoadingView();
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                hideStatusLayout();
                loadingText.setText(R.string.happy_city_wait_text);
                showLoadingView();
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case LOADED:
                Log.i(logTag, "init HC Tab tool bar");
                // The content fragment is created only once, and only while this tab is visible
                // and the plugin is ready; a repeat LOADED status keeps the existing fragment and
                // only refreshes the tabs and any jump.
                if (contentFragment == null && isInHappyCityTab() && isPluginReady2()) {
                    contentFragment = ServiceLocator.getPluginManager().startFragment(11);
                    showContentFragment();
                }
                setupTabs();

                pluginStatus = PluginStatus.LOADED;
                // A pending jump runs once, start followed by toJump with the page type and URL,
                // and both fields are then reset to an empty URL and 0 so a later LOADED status
                // does not repeat it.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    Log.d(logTag, "jumpIfNeed to jump fromPageType " + fromPageType + " url " + jumpUrl);
                    ServiceLocator.getPluginManager().start(getContext(), 11);
                    ServiceLocator.getPluginManager().toJump(getContext(), 11, fromPageType, jumpUrl);
                    jumpUrl = "";
                    fromPageType = 0;
                } else {
                    Log.v(logTag, "jumpIfNeed, jump url is empty");
                }
                break;
            case READY:
                // Acts only when this tab is visible or the plugin is loaded. With content up it
                // reloads only for a pending upgrade; otherwise the visible layout is replaced by
                // content, and when neither layout is visible a load starts in this tab, as an
                // upgrade unless direct-load mode is on.
                if (isInHappyCityTab() || ServiceLocator.getPluginManager().isPluginLoaded(11)) {
                    if (fragmentShown) {
                        if (ServiceLocator.getPluginManager().isPluginNeedUpgrade(11)) {
                            showOrLoadContent(true);
                        }
                        break;
                    }

                    if (loadingShown) {
                        hideLoadingView();
                        showOrLoadContent(false);
                    } else if (statusShown) {
                        hideStatusLayout();
                        showOrLoadContent(false);
                    } else {
                        if (isInHappyCityTab()) {
                            loadContentFragment(!PluginUtils.isDirectLoadMode());
                        }
                    }
                }
                break;
            case DISABLE:
                // DISABLE and FAIL produce the same failed text and offline button.
                Log.v(logTag, "!!!!DISABLE!!!!");
                if (loadingShown) {
                    hideLoadingView();
                }
                statusText.setText(R.string.happy_city_plugin_load_failed_text);
                tipText.setText("");
                secondaryButton.setVisibility(View.GONE);
                actionButton.setText(R.string.happy_city_offline_text);
                actionButton.setClickable(true);
                showStatusLayout();
                break;
            case FAIL:
                if (loadingShown) {
                    hideLoadingView();
                }
                statusText.setText(R.string.happy_city_plugin_load_failed_text);
                tipText.setText("");
                secondaryButton.setVisibility(View.GONE);
                actionButton.setText(R.string.happy_city_offline_text);
                actionButton.setClickable(true);
                showStatusLayout();
                Log.v(logTag, "!!!!FAIL!!!!");
                break;
            case NOT_EXISTS:
                // Shows the reload prompt; a click on it then removes child fragments and loads
                // with needUpgrade true.
                Log.v(logTag, "!!!!Plugin NOT_EXIST!!!!");
                if (loadingShown) {
                    hideLoadingView();
                }
                statusText.setText(R.string.happy_city_apk_not_find_text);
                if (!isWifiConnected()) {
                    tipText.setText(R.string.happy_city_not_in_wifi_tips);
                } else {
                    tipText.setText("");
                }
                secondaryButton.setVisibility(View.GONE);
                actionButton.setText(R.string.happy_city_reload_button_text);
                actionButton.setClickable(true);
                showStatusLayout();
                break;
        }
    }

    private void removeChildFragments() {
        // Removes each non-null child fragment and clears fragmentShown after a removal;
        // commitAllowingStateLoss lets the removal go through even when called from
        // onSaveInstanceState.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!ListUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                Log.i(logTag, "remove %s", fragment);
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    fragmentShown = false;
                }
            }
        }
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.v("dev.tester", "onViewCreated");
    }

    /**
     * Loads the rotation animation again on each call, then shows the layout and sets
     * loadingShown; before the views exist it returns without touching the flag.
     */
    private void showLoadingView() {
        if (loadingImage == null || loadingLayout == null) {
            return;
        }
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.hc_rotate);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(operatingAnim);
        loadingShown = true;
    }

    private void hideLoadingView() {
        // GONE rather than INVISIBLE, so the hidden layout takes no space.
        if (loadingImage == null || loadingLayout == null) {
            return;
        }
        loadingImage.clearAnimation();
        loadingLayout.setVisibility(View.GONE);
        loadingShown = false;
    }

    private void showStatusLayout() {
        // Before onCreateView the layout is null, so statusShown stays false.
        if (statusLayout != null) {
            statusLayout.setVisibility(View.VISIBLE);
            statusShown = true;
        }
    }

    private void hideStatusLayout() {
        if (statusLayout != null) {
            statusLayout.setVisibility(View.GONE);
            statusShown = false;
        }
    }

    /**
     * Replaces whatever is shown with the loading view, then hands the work to the plugin manager
     * with a callback built from this fragment.
     */
    private void loadContentFragment(boolean needUpgrade) {
        contentLoading = false;
        Log.d(logTag, "loadContentFragment isUpgrade: " + needUpgrade);
        // Old layouts are hidden first, so only the newly started loading view remains.
        if (loadingShown) {
            hideLoadingView();
        }
        if (statusShown) {
            hideStatusLayout();
        }
        showLoadingView();

        // For example, needUpgrade true in direct-load mode still goes to loadPlugin.
        if (needUpgrade && !PluginUtils.isDirectLoadMode()) {
            ServiceLocator.getPluginManager().upgradePlugin(getActivity(), 11, new PluginUpgradeCallback(this, this));
        } else {
            ServiceLocator.getPluginManager().loadPlugin(getActivity(), 11, new PluginLoadCallback(this, this));
        }

        contentLoading = false;
    }

    private void setupTabs() {
        // Does nothing until the title bar exists; a negative index from the plugin manager, such
        // as -1, becomes 0 so the first tab is selected.
        if (titleBar != null) {
            HcPluginService pluginManager = ServiceLocator.getPluginManager();
            int curTabIndex = pluginManager.getPluginCurrentTabIndex(11);
            if (curTabIndex < 0) {
                Log.w(logTag, "curTabIndex %d invalid, force to 0", curTabIndex);
                curTabIndex = 0;
            }
            ((TabBar) titleBar).setTabs(pluginManager.getInitTabArray(11), curTabIndex);
        }
    }

    @Override
    public void onMenuItemClick(int pos, MenuItem item, View view) {
        // Forwards menu taps to the plugin as call 106 with no argument, only when plugin info is
        // available.
        TTPluginInfo pluginInfo = TTApiDelegate.getPlugin(11);
        if (pluginInfo != null) {
            pluginInfo.getPlugin().callPlugin(106, null);
        }
    }

    private void showContentFragment() {
        // Uses commit rather than commitAllowingStateLoss, so it must run before the state is
        // saved; fragmentShown is set only after the transaction is queued.
        hideLoadingView();
        hideStatusLayout();
        Log.i(logTag, "setContentFragment");
        getChildFragmentManager().beginTransaction().replace(R.id.container_fragment, contentFragment).commit();
        fragmentShown = true;
    }

    private static boolean isWifiConnected() {
        // Only a WIFI network state counts; any other state shows the Wi-Fi hint.
        return ServiceLocator.getNetworkManager().getNetworkState() == NetworkState.WIFI;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Children are removed before saving, so none is stored in the saved state;
        // showOrLoadContent can show contentFragment again later.
        removeChildFragments();
        super.onSaveInstanceState(outState);
    }

    // 11 is the id of the Happy City plugin
    private static PluginStatus getCurrentPluginStatus() {
        return ServiceLocator.getPluginManager().getPluginStatus(11);
    }

    private static boolean isNewVersionDownloaded() {
        return ServiceLocator.getPluginManager().isNewVersionPluginDownloadedAlready(11);
    }

    private boolean isInHappyCityTab() {
        // The cast requires the host to be a HomeActivity.
        return ((HomeActivity) getActivity()).isInHCtab();
    }

    private static boolean isPluginReady2() {
        return ServiceLocator.getPluginManager().isPluginReady(11);
    }

    /**
     * Synchronized on this fragment; shows the kept content fragment if there is one, otherwise
     * clears the children and starts a load with the given upgrade choice.
     */
    private synchronized void showOrLoadContent(boolean needUpgrade) {
        if (contentFragment != null) {
            showContentFragment();
        } else {
            removeChildFragments();
            loadContentFragment(needUpgrade);
        }
    }
}
