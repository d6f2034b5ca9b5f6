/*
 * Fixes the creation order of title-bar screens in a final onCreate: no-title window and framework
 * create, status bar colour, layout from getLayoutId, notification setup, then either the fragment
 * from onFragmentCreate or onActivityCreate, and last the title bar. Subclasses customise through
 * these hooks. While resumed, the instance is an EventCenter handler, and each resume checks
 * LoginStatusManager for a kick or an auto-login failure and shows a blocking alert. Volume keys
 * move team voice, music or voice volume by one seventh of its maximum.
 */
package com.rennonix.ga.client.common.app;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.chatting.av.room.TeamVoiceStatusBarFragment;
import com.rennonix.ga.client.widget.base.TitleBarView;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.service.game.IGameEvent$IGameDownloadNetworkChangeEvnet;
import com.rennonix.ga.service.network.INetworkEvent$NetworkStateChangeEvent;
import com.rennonix.ga.service.util.NotifyHelper;

import unnamed.ImageCleaner;
import unnamed.AppBehaviorReporter;
import unnamed.AppBehaviorType;
import unnamed.AudioVolumeManager;
import unnamed.AutoLoginFailListener;
import unnamed.AutoLoginFailInfo;
import unnamed.ChannelService;
import unnamed.DebugTrace;
import unnamed.GameIconLoader;
import unnamed.KickedAlertListener;
import unnamed.ErrorMessages;
import unnamed.LoginStatusManager;
import unnamed.NetworkState;
import unnamed.ServiceLocator;
import unnamed.SessionTimeoutListener;
import unnamed.StrongAlertDialog;
import unnamed.TeamVoiceManager;
import unnamed.TitleViewsListener;
import unnamed.TopStatusBarHelper;
import unnamed.WifiChangeCancelListener;
import unnamed.WifiChangeConfirmListener;

public abstract class BaseTitleActivity extends FinishActivity implements IGameEvent$IGameDownloadNetworkChangeEvnet, INetworkEvent$NetworkStateChangeEvent, TitleViewsListener {

	/**
	 * Looked up by R.id.title_bar after the layout is set, so any layout returned by getLayoutId
	 * must contain that view or initTitleBar fails; null before then.
	 */
	private TitleBarView titleBar;
	private TopStatusBarHelper topBar;
	/**
	 * False until the first onPause, then tracks whether the activity sits between onPause and
	 * onResume.
	 */
	private boolean paused;
	/**
	 * Marks that the creation trace started in initView is still open, so only the first onResume
	 * closes it.
	 */
	private boolean createTraceOpen;
	/**
	 * Built on the first strong alert and reused afterwards, so a later alert replaces the message
	 * and button of the same dialog.
	 */
	private StrongAlertDialog strongAlertDialog = null;

    /**
     * Final so subclasses cannot reorder setup; super.onCreate runs inside initPreConfig, after
     * the window feature request, which the framework requires before any content view is set.
     */
    @SuppressLint("MissingSuperCall")
    @Override
	protected final void onCreate(Bundle savedInstanceState) {
	    initPreConfig(savedInstanceState);
	    initTopBar();
	    initView();
	    initNotifyer();
	    // Runs last because the fragment container and title bar are found in the inflated layout.
	    initActivity(savedInstanceState);
	}

    public void onViewResSetBefore() {
    }

    private void initPreConfig(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Log.i(className, className + " onCreate " + (savedInstanceState == null));
    }

    private void initView() {
        onViewResSetBefore();
        super.setContentView(getLayoutId());
		ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        // The first child of the content frame is the root of the inflated layout;
        // setFitsSystemWindows needs API 14, so older versions skip it.
        View mContent = contentView.getChildAt(0);
        if (mContent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mContent.setFitsSystemWindows(true);
            }
        }
        // This trace, opened under className, is closed by DebugTrace.end(className) at the end of
        // the first onResume.
        DebugTrace.begin(className);
        createTraceOpen = true;
    }

    private void initNotifyer() {
        NotifyHelper.prepare(getApplicationContext());
    }

    private void initTopBar() {
        topBar = new TopStatusBarHelper(this);
        topBar.setStatusBarColor(getTopStatusBarColorRes());
    }

    private void initActivity(Bundle savedInstanceState) {
        boolean isAddFragment = addFragmentIfNeed(savedInstanceState);
        initTitleBar();
		// With a fragment, onActivityCreate is never called, even on restore; the title bar is set
		// up either way.
		if (!isAddFragment) {
			onActivityCreate(savedInstanceState);
		}
	}

    private void initTitleBar() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitleViewsListener(this);
        initTitleBar(titleBar);
        TopStatusBarHelper topBar = this.topBar;
        // add the team voice status bar on top of the page
        if (!TopStatusBarHelper.isLightStatusBar(topBar.activity)) {
            FragmentTransaction transaction = topBar.activity.getSupportFragmentManager().beginTransaction();
            TeamVoiceStatusBarFragment fragment = TeamVoiceStatusBarFragment.newInstance();
            transaction.add(R.id.top_team_voice_bar, fragment, "TOP_TEAM_VOICE_BAR");
            transaction.commit();
            topBar.teamVoiceBar = fragment;
        }
    }

    private boolean addFragmentIfNeed(Bundle savedInstanceState) {
        boolean isAddFragment = false;
        Fragment fragment = onFragmentCreate();
        if (fragment != null) {
            isAddFragment = true;
            // On restore the FragmentManager brings back the saved fragment itself, so the new
            // instance is dropped to avoid a duplicate; the method still returns true.
            if (savedInstanceState == null) {
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.body_content, fragment, fragment.getClass().getSimpleName());
                transaction.commit();
            }
        }
        return isAddFragment;
    }

    public int getTopStatusBarColorRes() {
        return TopStatusBarHelper.isLightStatusBar(this) ? R.color.translucent : R.color.status_bar_color;
    }

	public int getLayoutId() {
        // An overriding layout needs R.id.title_bar, plus R.id.body_content when a fragment is
        // supplied.
        return R.layout.main_title_layout;
    }

    public void onActivityCreate(Bundle savedInstanceState) {
    }

    public Fragment onFragmentCreate() {
        return null;
    }

    /**
     * Called once during creation, after the title bar is found and this activity is set as its
     * TitleViewsListener.
     */
    public abstract void initTitleBar(TitleBarView titleBar);

	public final TitleBarView getTitleBar() {
        return titleBar;
    }

    public final TopStatusBarHelper getTopBar() {
        return topBar;
    }

	@Override
	public void onStart() {
        super.onStart();
        Log.i(className, className + " onStart");
	}

    /**
	 *     use this method to add event
	 */
    public void addEvents() {
	    
	}

    /**
     * return true if remove event informer(data source) from EventCenter on pause
     */
    public boolean willRemoveEventSourceOnPause() {
        // When true, onResume calls addEvents and onPause removes this as an EventCenter source;
        // when false the source is removed in onDestroy.
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
	public void onResume() {
        super.onResume();
        DebugTrace.begin(className + " onResume Start");
        Log.i(className, className + " onResume");
        this.paused = false;

        // A pending kick takes priority: the auto-login failure is checked only when there is no
        // kick info, so at most one of the two alerts is raised per resume.
        String kickedInfo = ServiceLocator.get(LoginStatusManager.class).getKickedInfo();
        if (kickedInfo != null) {
            Log.i(className, "on kicked, info =" + kickedInfo);
            onKicked(kickedInfo);
        } else {
            AutoLoginFailInfo autoLoginFailInfo = ServiceLocator.get(LoginStatusManager.class).getAutoLoginFailInfo();
            if (autoLoginFailInfo != null) {
                Log.i(className, "auto login fail , code = " + autoLoginFailInfo.code);
                onAutoLoginFailed(autoLoginFailInfo);
            }
        }
        if (willRemoveEventSourceOnPause()) {
            addEvents();
        }
        // The registration is undone in onPause, so handler callbacks are tied to the resumed
        // state.
        addNetworkStateListening();
        ServiceLocator.get(AppBehaviorReporter.class).reportAppBehavior(AppBehaviorType.LAUNCH_APP, null);
        DebugTrace.end(className + " onResume Start");
        // The creation trace begun in initView ends here, once, on the first resume; later resumes
        // time only their own onResume section.
        if (createTraceOpen) {
            createTraceOpen = false;
            DebugTrace.end(className);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(className, className + " onPause");
        this.paused = true;
        if (willRemoveEventSourceOnPause()) {
            EventCenter.removeSource(this);
        }
        removeNetworkStateListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(className, className + " onStop");
    }

    @Override
    public void onDestroy() {
        Log.i(className, className + " onDestroy");
        // Passes this instance to each helper so they drop what they hold for it before the
        // framework teardown.
        ServiceLocator.get(GameIconLoader.class).removeImages(this);
        ImageCleaner.clear(this);
        EventCenter.removeSource(this);
        ServiceLocator.release(this);
        // The title bar is null if creation stopped before initTitleBar ran.
        if (getTitleBar() != null) {
            getTitleBar().resetTags();
        }
        // Called last; FinishActivity.onDestroy unregisters the finish broadcast receiver.
        super.onDestroy();
    }

    @Override
    public void onNetworkStateChange(NetworkState old, NetworkState now) {

    }

    @Override
    public void onKicked(String info) {
        // Kick, session timeout and auto-login failure each pass their own listener for the
        // alert's single button.
        showStrongAlert(info, new KickedAlertListener(this));
    }

    @Override
    public void onSessionTimeout() {
        showStrongAlert(getString(R.string.session_timeout), new SessionTimeoutListener(this));
    }

    @Override
    public void onAutoLoginFailed(AutoLoginFailInfo info) {
        // A blank message falls back to the text ErrorMessages gives for the failure code, with an
        // empty default.
        showStrongAlert(StringUtils.isBlank(info.message)? ErrorMessages.getMessage(info.code, ""):info.message,
                new AutoLoginFailListener(this));
    }

    private void addNetworkStateListening() {
        EventCenter.addHandler(this);
    }

    private void removeNetworkStateListening() {
        EventCenter.removeHandler(this);
    }

    /**
     * The alert cannot be dismissed with the back key or an outside touch; only its one negative
     * button, labelled with R.string.ok, reaches the given listener.
     */
    protected void showStrongAlert(String content, DialogInterface.OnClickListener cancel) {
        Log.i(className, "will show strong alert, content:" + content);
        if (strongAlertDialog == null) {
            strongAlertDialog = new StrongAlertDialog(this);
        }
        strongAlertDialog.setMessage(content);
        strongAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ok), cancel);
        strongAlertDialog.setCancelable(false);
        strongAlertDialog.show();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    protected boolean isMusicVoiceVolume() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the volume keys, so the default volume handling does not also
        // run; other keys keep the superclass handling.
        boolean handler = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioVolumeManager audio = ServiceLocator.get(AudioVolumeManager.class);
            TeamVoiceManager teamVoiceManager = ServiceLocator.get(TeamVoiceManager.class);
            // Team voice volume is used while in a team voice room or a channel; otherwise
            // isMusicVoiceVolume picks music or voice volume.
            if (!teamVoiceManager.isInRoom() && !ServiceLocator.get(ChannelService.class).isInChannel()) {
                if (!isMusicVoiceVolume()) {
                    int currentVolume = audio.getVoiceVolume();
                    int maxVolume = audio.getVoiceMaxVolume();
                    // Step is one seventh of the maximum, at least 1: a maximum of 15 gives 15/7 =
                    // 2, while a maximum of 5 gives 0 and so 1.
                    int verticalVolume = maxVolume / 7 == 0 ? 1 : maxVolume / 7;
                    audio.setStreamTypeVoiceVolume(currentVolume - verticalVolume, true, true);
                } else {
                    int currentVolume = audio.getMusicVoiceVolume();
                    int maxVolume = audio.getMusicVoiceMaxVolume();
                    int verticalVolume = maxVolume / 7 == 0 ? 1 : maxVolume / 7;
                    audio.setMusicStreamVoiceVolume(currentVolume - verticalVolume, true, true);
                }
            } else {
                int currentVolume = teamVoiceManager.getTeamVoiceCurrentVolume();
                int maxVolume = teamVoiceManager.getTeamVoiceMaxVolume();
                int verticalVolume = maxVolume / 7 == 0 ? 1 : maxVolume / 7;
                teamVoiceManager.setTeamVoiceVolume(currentVolume - verticalVolume, true, true);
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioVolumeManager audio = ServiceLocator.get(AudioVolumeManager.class);
            TeamVoiceManager teamVoiceManager = ServiceLocator.get(TeamVoiceManager.class);
            if (!teamVoiceManager.isInRoom() && !ServiceLocator.get(ChannelService.class).isInChannel()) {
                if (!isMusicVoiceVolume()) {
                    int currentVolume = audio.getVoiceVolume();
                    int maxVolume = audio.getVoiceMaxVolume();
                    int verticalVolume = maxVolume / 7 == 0 ? 1 : maxVolume / 7;
                    // Volume up mirrors volume down, adding the same step instead of subtracting
                    // it.
                    audio.setStreamTypeVoiceVolume(verticalVolume + currentVolume, true, true);
                } else {
                    int currentVolume = audio.getMusicVoiceVolume();
                    int maxVolume = audio.getMusicVoiceMaxVolume();
                    int verticalVolume = maxVolume / 7 == 0 ? 1 : maxVolume / 7;
                    audio.setMusicStreamVoiceVolume(verticalVolume + currentVolume, true, true);
                }
            } else {
                int currentVolume = teamVoiceManager.getTeamVoiceCurrentVolume();
                int maxVolume = teamVoiceManager.getTeamVoiceMaxVolume();
                int verticalVolume = maxVolume / 7 == 0 ? 1 : maxVolume / 7;
                teamVoiceManager.setTeamVoiceVolume(verticalVolume + currentVolume, true, true);
            }
        } else {
            handler = super.onKeyDown(keyCode, event);
        }
        return handler;
    }

    @Override
    public void onWifiChangeToMobile() {
        Log.i(className, "onWifiChangeToMobile");
        // Offers a choice when a game download switches from Wi-Fi to mobile data; the positive
        // button carries the mobile-download text and both listeners receive the fragment itself.
        SummerAlertDialogFragment fragment = SummerAlertDialogFragment.newInstance(
                getString(R.string.summer_download_change_to_mobile_content));
        fragment.positiveBtnText = getString(R.string.summer_download_change_to_mobile_mobile_download);
        fragment.negativeBtnText = getString(R.string.ok);
        fragment.positiveListener = new WifiChangeConfirmListener(this, fragment);
        fragment.negativeListener = new WifiChangeCancelListener(this, fragment);
        fragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onBackPressed() {
        TopStatusBarHelper.isLightStatusBar(this);
        super.onBackPressed();
    }
}
