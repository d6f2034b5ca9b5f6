/*
 * Base activity that wraps the content view of every subclass in a root layout and gives
 * subclasses a fixed set of hooks to fill. setContentView builds a vertical LinearLayout, or a
 * RelativeLayout when the toolbar floats, with room for a status bar, a voice-room bar and a
 * toolbar. onCreate runs the hooks in a set order: intent, layout, fragment, background, events.
 * onResume shows a blocking alert for a kick or a failed auto-login, registers the shared event
 * handlers and syncs the voice-room bar, and onPause removes those handlers again. Volume keys,
 * the back target and page tracking through PageTracker are also handled here.
 */
package com.rennonix.ga.client.common.app;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.chatting.av.room.VoiceRoomStatusBarFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.service.game.IGameEvent$IGameDownloadNetworkChangeEvnet;
import com.rennonix.ga.service.game.INotEnoughStorageEvent;
import com.rennonix.ga.service.network.INetworkEvent$NetworkStateChangeEvent;
import com.rennonix.ga.service.util.NotifyHelper;

import unnamed.PageTrackable;
import unnamed.PageTracker;
import unnamed.FloatHost;
import unnamed.ToastUtil;
import unnamed.ChannelEventListener;
import unnamed.StorageEventListener;
import unnamed.KickedAlertListener;
import unnamed.SessionTimeoutListener;
import unnamed.AutoLoginFailListener;
import unnamed.WifiChangeConfirmListener;
import unnamed.WifiChangeCancelListener;
import unnamed.FinishBroadcastReceiver;
import unnamed.StatusBarHelper;
import unnamed.BackTarget;
import unnamed.AspectHelper;
import unnamed.ErrorMessages;
import unnamed.ImageCleaner;
import unnamed.StrongAlertDialog;
import unnamed.AppLifecycle;
import unnamed.UserInfo2;
import unnamed.ServiceLocator;
import unnamed.VolumeController;
import unnamed.AudioVolumeManager;
import unnamed.AppBehaviorType;
import unnamed.AutoLoginFailInfo;
import unnamed.NetworkState;
import unnamed.UserSession2;
import unnamed.PermissionChecker;
import unnamed.NotchUtils;

public class BaseActivity extends AppCompatActivity implements PageTrackable, FloatHost,
    IGameEvent$IGameDownloadNetworkChangeEvnet, INetworkEvent$NetworkStateChangeEvent {

  public String logTag = getClass().getSimpleName();
  private final Object eventSource = new Object();
  //页面信息管理对象
  private PageTracker pageInfo = null;

  private IChannelEvent channelEventHandler = new ChannelEventListener(this);
  private INotEnoughStorageEvent storageEventHandler = new StorageEventListener(this);
  private StrongAlertDialog strongAlertDialog = null;
  private BroadcastReceiver finishReceiver = new FinishBroadcastReceiver(this);
  protected ViewGroup rootLayout;
  protected View voiceStatusBarView;
  private boolean paused;
  private int backTarget;

  /**
   * Works on the first child of android.R.id.content, which after any setContentView here is the
   * wrapper from wrapContentView. Before any content is set it does nothing, and it skips the call
   * when the flag already matches.
   */
  protected void setFitsSystemWindows(boolean fitsStatusBar) {
    ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
    View content = contentParent.getChildAt(0);
    if (content != null) {
      if (ViewCompat.getFitsSystemWindows(content) == fitsStatusBar) {
        Log.d(logTag, "skip for the same status %b", fitsStatusBar);
      } else {
        content.setFitsSystemWindows(fitsStatusBar);
      }
    }
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
    // The layout is inflated against the content parent without attaching, so its root gets layout
    // params from that parent before it is wrapped.
    super.setContentView(
        wrapContentView(getLayoutInflater().inflate(layoutResID, contentParent, false), null));
    // Runs after each setContentView variant, so the default fits-system-windows flag always lands
    // on the new wrapper.
    setFitsSystemWindows(getDefaultFitsSystemWindows());
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(wrapContentView(view, null));
    setFitsSystemWindows(getDefaultFitsSystemWindows());
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(wrapContentView(view, params));
    setFitsSystemWindows(getDefaultFitsSystemWindows());
  }

  /**
   * Params given by the caller go on the inner content, not on the wrapper that
   * super.setContentView receives.
   */
  private View wrapContentView(View content, ViewGroup.LayoutParams params) {
    if (params != null) {
      content.setLayoutParams(params);
    }
    return isToolBarFloat() ? wrapByRelativeLayout(content) : wrapByLinearLayout(content);
  }

  private View wrapByRelativeLayout(final View content) {
    RelativeLayout contentLayout = new RelativeLayout(content.getContext());
    // rootLayout has to be set before the init hooks run, because initVoiceStatusBarView adds its
    // container to it.
    rootLayout = contentLayout;
    contentLayout.addView(content);

    LinearLayout topBarLayout = new LinearLayout(content.getContext());
    topBarLayout.setOrientation(LinearLayout.VERTICAL);
    initStatusBar(topBarLayout);
    initVoiceStatusBarView();
    initToolBar();
    // The top-bar container is added after the content, so it draws over the content instead of
    // pushing it down. The voice bar goes straight onto rootLayout between the two.
    contentLayout.addView(topBarLayout);

    return contentLayout;
  }

  private View wrapByLinearLayout(View content) {
    LinearLayout contentLayout = new LinearLayout(content.getContext());
    rootLayout = contentLayout;
    contentLayout.setOrientation(LinearLayout.VERTICAL);

    // Children stack vertically in this order: status bar, voice bar, whatever initToolBar adds,
    // then the content, so the content starts below the bars.
    initStatusBar(contentLayout);
    initVoiceStatusBarView();
    initToolBar();
    contentLayout.addView(content);

    return contentLayout;
  }

  /**
   * The default adds nothing. Subclasses add status-bar views to parent, which is either the
   * LinearLayout root or the top-bar container of the floating layout.
   */
  public void initStatusBar(ViewGroup parent) {

  }

  /**
   * true selects the RelativeLayout wrapper, where bars overlay the content.
   */
  public boolean isToolBarFloat() {
    return false;
  }

  public void initToolBar() {

  }

  /**
   * Builds the container with id room_top_bar that addVoiceStatusBar puts its fragment into. It is
   * only created when hasVoiceRoomStatusBar is true; -2 is WRAP_CONTENT.
   */
  protected void initVoiceStatusBarView() {
    if (hasVoiceRoomStatusBar()) {
      voiceStatusBarView = new FrameLayout(this);
      voiceStatusBarView.setId(R.id.room_top_bar);
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, -2);
      rootLayout.addView(voiceStatusBarView, lp);
    }
  }

  /**
   * Called on each onResume, so the bar follows whether NotchUtils.isInRoom is true at that
   * moment.
   */
  public void checkVoiceRoomStatus() {
    if (hasVoiceRoomStatusBar()) {
      if (NotchUtils.isInRoom()) {
        addVoiceStatusBar();
      } else {
        removeVoiceStatusBar();
      }
    }
  }

  public final void addVoiceStatusBar() {
    // The tag lookup stops a second fragment being added on repeated resumes.
    // onVoiceStatusBarChanged(true) still fires on every call.
    if (getSupportFragmentManager().findFragmentByTag("TOP_VOICE_BAR") == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.room_top_bar, VoiceRoomStatusBarFragment.newInstance(),
          "TOP_VOICE_BAR");
      transaction.commit();
    }
    onVoiceStatusBarChanged(true);
  }

  public final void removeVoiceStatusBar() {
    Fragment statusBarFragment =
        getSupportFragmentManager().findFragmentByTag("TOP_VOICE_BAR");
    if (statusBarFragment != null) {
      // commitAllowingStateLoss lets the removal go through even if the activity state has already
      // been saved, where a plain commit would throw.
      getSupportFragmentManager().beginTransaction().remove(statusBarFragment)
          .commitAllowingStateLoss();
    }
    onVoiceStatusBarChanged(false);
  }

  public void onVoiceStatusBarChanged(boolean status) {

  }

  /**
   * Only the container's visibility changes; the fragment stays added. Nothing happens when no
   * container was built.
   */
  public void hideVoiceRoomStatusBar() {
    if (voiceStatusBarView != null && voiceStatusBarView.getVisibility() != View.GONE) {
      voiceStatusBarView.setVisibility(View.GONE);
      Log.i(logTag, "hideVoiceRoomStatusBar");
    }
  }

  public void showVoiceRoomStatusBar() {
    if (voiceStatusBarView != null && voiceStatusBarView.getVisibility() != View.VISIBLE) {
      voiceStatusBarView.setVisibility(View.VISIBLE);
      Log.i(logTag, "showVoiceRoomStatusBar");
    }
  }

  public boolean hasVoiceRoomStatusBar() {
    return true;
  }

  public boolean getDefaultFitsSystemWindows() {
    return true;
  }

  public void beforeOnCreate(Bundle savedInstanceState) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate, so subclass code here comes before the framework restores state.
    beforeOnCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    IntentFilter filter = new IntentFilter("com.rennonix.ga.ACTION.finish");
    // Any broadcast with this action reaches finishReceiver. The registration is paired with the
    // unregisterReceiver in onDestroy.
    registerReceiver(finishReceiver, filter);
    // The tracker is made only once and reads the launching intent. onNewIntent later refreshes it
    // from newer intents.
    if (pageInfo == null) {
      pageInfo = new PageTracker(getCustomName());
      pageInfo.readIntent(getIntent());
    }

    compatTopStatusBar();

    Log.i(logTag, logTag + " onCreate " + (savedInstanceState == null));
    NotifyHelper.prepare(getApplicationContext());

    // The back target is read before handleIntent so subclasses can already use hasBackTarget
    // there.
    initTargetValue();
    handleIntent(getIntent());

    // The layout must be in place before addFragment, which checks getLayoutId and needs the
    // fragment container to exist.
    setContentView();
    addFragment(savedInstanceState);

    onActivityCreate(savedInstanceState);
    setBackgroundRes();

    // When false, subclass handlers are registered once here and removed by source this in
    // onDestroy.
    if (!willRemoveEventSourceOnPause()) {
      addEvents();
    }
  }

  public void onActivityCreate(Bundle savedInstanceState) {

  }

  public void handleIntent(Intent intent) {

  }

  @Override
  public void onNewIntent(Intent intent) {
    Log.i(logTag, "onNewIntent");
    if (pageInfo != null) {
      // setIntent has to come before initTargetValue, because that method reads getIntent() rather
      // than the intent argument.
      pageInfo.readIntent(intent);
    }
    setIntent(intent);
    initTargetValue();
    handleIntent(intent);
    super.onNewIntent(intent);
  }

  public void setContentView() {
    // A layout id of 0, the default, means the subclass inflates nothing itself.
    if (getLayoutId() > 0) {
      Log.i(logTag, "setContentView");
      setContentView(getLayoutId());
    }
  }

  public int getLayoutId() {
    return 0;
  }

  private void addFragment(Bundle savedInstanceState) {
    Fragment fragment = onFragmentCreate();
    if (fragment != null) {
      // Without a layout of its own, activity_container is used, and it has to provide the view
      // with getFragmentContainerId.
      if (getLayoutId() == 0) {
        // 子类没有布局的情况下置为默认空布局
        setContentView(R.layout.activity_container);
      }
      // On a restore the fragment manager re-adds the saved fragment itself, so the new one from
      // onFragmentCreate is dropped to avoid a duplicate. The fragment is tagged with its class's
      // simple name.
      if (savedInstanceState == null) {
        willCommitAddFragmentTransaction(fragment);
        getSupportFragmentManager().beginTransaction()
            .add(getFragmentContainerId(), fragment, fragment.getClass().getSimpleName()).commit();
      }
    }
  }

  private void setBackgroundRes() {
    if (getBackgroundRes() > 0) {
      setRootViewBackground(getBackgroundRes());
    }
  }

  public int getBackgroundRes() {
    return 0;
  }

  public void setRootViewBackground(int resId) {
    // Only a layout that has a view with id root_content gets the background; otherwise this does
    // nothing.
    View rootView = findViewById(R.id.root_content);
    if (rootView != null) {
      rootView.setBackgroundResource(resId);
    }
  }

  /**
   * 在 activity add fragment 的 事务执行之前进行的操作， onFragmentCreate 之后立即调用
   */
  public void willCommitAddFragmentTransaction(Fragment fragment) {
  }

  public int getFragmentContainerId() {
    return R.id.fragment_container;
  }

  public Fragment onFragmentCreate() {
    return null;
  }

  private void compatTopStatusBar() {
    // onCreate applies getStatusBarColor. The public overload lets subclasses recolour the bar
    // later.
    compatTopStatusBarInternal(getStatusBarColor());
  }

  public void compatTopStatusBar(@ColorRes int colorId) {
    compatTopStatusBarInternal(colorId);
  }

  public void compatTopStatusBarInternal(@ColorRes int colorId) {
    StatusBarHelper.setStatusBarColor(this, colorId, null, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    Log.i(logTag, logTag + " onStart");
  }

  private void addBaseEvents() {
    // Every base handler is registered under the private eventSource, so removeBaseEvents drops
    // them together without touching subclass handlers registered with this as source. The channel
    // handler is only needed when a voice-room bar exists.
    if (hasVoiceRoomStatusBar()) {
      EventCenter.addHandlerWithSource(eventSource, channelEventHandler);
    }
    addNetworkStateListening();
    EventCenter.addHandlerWithSource(eventSource, storageEventHandler);
  }

  private void removeBaseEvents() {
    EventCenter.removeSource(eventSource);
  }

  public void addEvents() {
  }

  /**
   * Returning true moves addEvents from onCreate to each onResume, and removes handlers with this
   * as source on each onPause.
   */
  public boolean willRemoveEventSourceOnPause() {
    return false;
  }

  public boolean isPaused() {
    return paused;
  }

  @Override
  public void onResume() {
    super.onResume();

    // 回到onResume的时候, 页面页面为未知
    if (pageInfo != null) {
      // The secondary tag resets on every resume; subclasses set it again through
      // updateSecondaryTag.
      pageInfo.updateSecondaryTag("UNKNOWN");
    }

    new StringBuilder().append(logTag).append(" onResume Start");
    Log.i(logTag, "onResume");
    paused = false;
    String kickedInfo = ServiceLocator.getLoginManager().getKickedInfo();
    // A kick takes priority: when kick info is present, the auto-login failure is not checked, so
    // at most one alert appears.
    if (kickedInfo != null) {
      Log.i(logTag, "on kicked, info =" + kickedInfo);
      onKicked(kickedInfo);
    } else {
      AutoLoginFailInfo autoLoginFailInfo = ServiceLocator.getLoginManager().getAutoLoginFailInfo();
      if (autoLoginFailInfo != null) {
        Log.i(logTag, "auto login fail , code = " + autoLoginFailInfo.code);
        onAutoLoginFailed(autoLoginFailInfo);
      }
    }

    // Registered on each resume and removed in onPause, so the base handlers never pile up.
    addBaseEvents();
    checkVoiceRoomStatus();

    if (willRemoveEventSourceOnPause()) {
      addEvents();
    }

    reportLaunchApp();
  }

  private void reportLaunchApp() {
    UserSession2 userSession = ServiceLocator.getUserSession();
    UserInfo2 lastLoginInfo = userSession.getLastLoginInfo();
    // LAUNCH_APP is reported on every resume where the last user did not log out and login info
    // exists.
    if (!userSession.isLastUserLogout() && lastLoginInfo != null) {
      ServiceLocator.getReportManager().reportAppBehavior(AppBehaviorType.LAUNCH_APP, null);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.i(logTag, logTag + " onPause");
    paused = true;
    if (willRemoveEventSourceOnPause()) {
      EventCenter.removeSource(this);
    }
    // Base handlers are always removed here. Subclass handlers are removed only in pause mode;
    // otherwise onDestroy removes them.
    removeBaseEvents();
  }

  @Override
  public void onStop() {
    super.onStop();
    Log.i(logTag, logTag + " onStop");
  }

  @Override
  public void onDestroy() {
    Log.i(logTag, logTag + " onDestroy");
    // Matches the registration in onCreate. Everything tied to this activity as owner or source is
    // released before super.onDestroy.
    unregisterReceiver(finishReceiver);
    ServiceLocator.getImageManager().removeImages(this);
    ImageCleaner.clear(this);
    EventCenter.removeSource(this);
    ServiceLocator.removeOwner(this);
    AppLifecycle.release(this);
    super.onDestroy();
  }

  @Override
  public void onNetworkStateChange(NetworkState oldState, NetworkState newState) {
  }

  @Override
  public void onKicked(String content) {
    showStrongAlert(content, new KickedAlertListener(this));
  }

  @Override
  public void onSessionTimeout() {
    showStrongAlert(getString(R.string.login_timeout), new SessionTimeoutListener(this));
  }

  @Override
  public void onAutoLoginFailed(final AutoLoginFailInfo autoLoginFailInfo) {
    String content = autoLoginFailInfo.message;
    // A blank server message falls back to the text that ErrorMessages maps to the failure code.
    if (StringUtils.isBlank(content)) {
      content = ErrorMessages.getMessage(autoLoginFailInfo.code, "");
    }
    showStrongAlert(content, new AutoLoginFailListener(this));
  }

  private void addNetworkStateListening() {
    // The activity itself is the handler for network-state events, under eventSource, so it stops
    // getting them once paused.
    EventCenter.addHandlerWithSource(eventSource, this);
  }

  protected void showStrongAlert(String content, DialogInterface.OnClickListener listener) {
    Log.i(logTag, "will show strong alert, content:" + content);
    // A single dialog is reused, and each call replaces its message and button listener. It is not
    // cancelable, so back or an outside tap can't close it; only the button can, which runs the
    // listener.
    if (strongAlertDialog == null) {
      strongAlertDialog = new StrongAlertDialog(this);
    }
    strongAlertDialog.setMessage(content);
    strongAlertDialog
        .setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_ok), listener);
    strongAlertDialog.setCancelable(false);
    strongAlertDialog.show();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
  }

  public boolean isMusicVoiceVolume() {
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    VolumeController volumeController = ServiceLocator.getVolumeController();
    // Both volume keys are always consumed (true) and never reach super. In a channel the
    // VolumeController changes the volume; otherwise otherSetStreamVolume does.
    boolean ret = true;
    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
      if (volumeController.isInChannel()) {
        volumeController.setStreamVolume(false);
      } else {
        otherSetStreamVolume(false);
      }
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
      if (volumeController.isInChannel()) {
        volumeController.setStreamVolume(true);
      } else {
        otherSetStreamVolume(true);
      }
    } else {
      ret = super.onKeyDown(keyCode, event);
    }

    return ret;
  }

  private void otherSetStreamVolume(boolean isup) {
    AudioVolumeManager controller = ServiceLocator.getAudioController();

    int volume = controller.getVoiceVolume();

    Log.i(logTag, "otherSetStreamVolume: %d , %b", volume, isup);

    int maxVolume = controller.getVoiceMaxVolume();
    // A press moves the volume by one seventh of the maximum, and at least 1. With max 15 the step
    // is 2, so volume 1 going down becomes -1 and is clamped to 0. With max 5, 5/7 is 0, so the
    // step becomes 1.
    int stepVolume = maxVolume / 7;
    if (stepVolume == 0) {
      stepVolume = 1;
    }
    volume = isup ? volume + stepVolume : volume - stepVolume;
    if (volume < 0) {
      volume = 0;
    }
    controller.setStreamTypeVoiceVolume(volume, true, true);
  }

  @Override
  public void onWifiChangeToMobile() {
    Log.i(logTag, "onWifiChangeToMobile");

    // Positive is continue download, negative is OK. Each listener is given the fragment it
    // belongs to.
    SummerAlertDialogFragment fragment =
        SummerAlertDialogFragment.newInstance(getString(R.string.change_to_mobile_alert_str));
    fragment.positiveBtnText = getString(R.string.download_continue);
    fragment.negativeBtnText = getString(R.string.dialog_ok);
    fragment.positiveListener = new WifiChangeConfirmListener(this, fragment);
    fragment.negativeListener = new WifiChangeCancelListener(this, fragment);
    fragment.show(getSupportFragmentManager(), "");
  }

  /**
   * 半透明状态栏
   */
  @TargetApi(19)
  public void setTranslucentStatus(boolean addStatusBar) {
    // Sets or clears only the translucent-status bit in the window flags; all other flags stay as
    // they were.
    Window window = getWindow();
    WindowManager.LayoutParams winParams = window.getAttributes();
    final int bit = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    if (addStatusBar) {
      winParams.flags |= bit;
    } else {
      winParams.flags &= ~bit;
    }
    window.setAttributes(winParams);
  }

  /**
   * 初始化目标动作值
   */
  private void initTargetValue() {
    // Reads the back_target extra of the current intent, with BackTarget.NONE.value when it is
    // absent.
    backTarget = getIntent().getIntExtra("back_target",
        BackTarget.NONE.value);
  }

  protected boolean hasBackTarget() {
    return BackTarget.hasTarget(backTarget);
  }

  @Override
  public void onBackPressed() {
    // Default back handling (finishing) only runs when AspectHelper.handleBackTarget returns false
    // for the stored target.
    if (!AspectHelper.handleBackTarget(this, backTarget)) {
      super.onBackPressed();
    }
  }

  @ColorRes
  public int getStatusBarColor() {
    return R.color.main_bg;
  }

  public String getTag() {
    return logTag;
  }

  public BaseActivity getActivity() {
    return this;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1 is checked; a toast appears when PermissionChecker.hasDenied reports a
    // denial.
    if (requestCode == 1 && PermissionChecker.hasDenied(permissions,
        grantResults)) {
      ToastUtil.showToast(this, getString(R.string.permission_denied));
    }
  }


  @Override
  public int getType() {
    return 0;
  }

  @Override
  public Object getOwner() {
    return this;
  }

  @Override
  public Context getContext() {
    return this;
  }

  /**
   * reqId and params are ignored: all requests share the one progress indicator from ToastUtil,
   * and dismissRequestProgress with any id closes it.
   */
  @Override
  public void showRequestProgress(int reqId, String info, Object... params) {
    ToastUtil.showProgress(getContext(), info);
  }

  @Override
  public void showRequestProgress(String info) {
    showRequestProgress(0, info);
  }

  @Override
  public void dismissRequestProgress() {
    dismissRequestProgress(0);
  }

  @Override
  public Object getSource() {
    return this;
  }

  @Override
  public void toast(String msg) {
    ToastUtil.showToast(getContext(), msg);
  }

  @Override
  public void toast(int resId) {
    ToastUtil.showToastRes(getContext(), resId);
  }

  @Override
  public void dismissRequestProgress(int reqId) {
    ToastUtil.dismissProgress();
  }

  /**
   * 页面信息使用
   *
   * @return 返回当前实例名称
   */
  public String getCustomName() {
    return getClass().getSimpleName();
  }

  /**
   * 页面信息使用
   *
   * @return 返回当前页面的id
   */
  @Override
  public int id() {
    // Before onCreate creates pageInfo, the fallbacks are id 0, parent id -1, the custom name as
    // tag and UNKNOWN as secondary tag.
    return pageInfo != null ? pageInfo.id() : 0;
  }

  public int parentId() {
    return pageInfo != null ? pageInfo.parentId() : -1;
  }

  /**
   * 页面信息使用
   *
   * @return 返回当前页面Tag
   */
  @Override
  public String tag() {
    return pageInfo != null ? pageInfo.tag() : getCustomName();
  }

  @Override
  public String secondaryTag() {
    return pageInfo != null ? pageInfo.secondaryTag() : "UNKNOWN";
  }

  @Override
  public void updateSecondaryTag(String tag) {
    if (pageInfo != null) {
      pageInfo.updateSecondaryTag(tag);
    }
  }
}
