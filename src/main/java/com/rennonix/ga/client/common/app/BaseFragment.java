/*
 * Base fragment that logs its lifecycle and ties the registration of subclass event handlers to
 * the view lifecycle or to resume and pause. When willRemoveEventSourceOnPause is false, addEvents
 * runs in onViewCreated and onDestroyView removes everything registered with this as source. When
 * it is true, registration follows onResume and onPause instead. viewCreated and paused record
 * where the fragment is in its lifecycle, and viewCreated gates onVisibleToUser. The progress and
 * toast methods pass through to ToastUtil.
 */
package com.rennonix.ga.client.common.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.TTBaseFragment;
import android.view.View;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;

import unnamed.FloatHost;
import unnamed.ToastUtil;
import unnamed.ServiceLocator;
import unnamed.EventTracker;

public class BaseFragment extends TTBaseFragment implements FloatHost {

    /** The log tag of the page: its class name. */
    public final String TAG = getClass().getSimpleName();

  protected String logTag = getClass().getSimpleName();
  /** What the page is about, for pages that name it (another guild's home: the guild's name). */
  public String tag;
  /**
   * True from onViewCreated to onDestroyView, so onVisibleToUser never runs without a view.
   */
  boolean viewCreated = false;
  protected boolean paused = false;
  /** The activity the fragment is attached to (null before the first attach). */
  protected android.app.Activity hostActivity;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Log.i(logTag, logTag + " onActivityCreated");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.i(logTag, logTag + " onCreate " + (savedInstanceState == null));
  }

  @Override
  public void onStart() {
    super.onStart();
    Log.i(logTag, logTag + " onStart");
  }

  @Override
  public void onStop() {
    super.onStop();
    Log.i(logTag, logTag + " onStop");
  }

  public void addEvents() {
  }

  public boolean willRemoveEventSourceOnPause() {
    return false;
  }

  /** True between onPause and the next onResume. */
  public boolean isPaused() {
    return paused;
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.i(logTag, logTag + " onPause");
    paused = true;
    if (willRemoveEventSourceOnPause()) {
      EventCenter.removeSource(this);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.i(logTag, logTag + " onResume");
    paused = false;
    if (willRemoveEventSourceOnPause()) {
      addEvents();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Log.i(logTag, logTag + " onDestroyView");
    // Paired with addEvents in onViewCreated: the next view creation registers the handlers again
    // with no duplicates left over.
    ServiceLocator.removeOwner(this);
    EventCenter.removeSource(this);
    viewCreated = false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.i(logTag, logTag + " onViewCreated");
    viewCreated = true;
    if (!willRemoveEventSourceOnPause()) {
      addEvents();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    hostActivity = getActivity();
    Log.i(logTag, logTag + " onAttach");
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Log.i(logTag, logTag + " onDetach");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Log.i(logTag, "setUserVisibleHint");
    // A visibility hint that comes before the view exists is not replayed later; such a subclass
    // has to check in onViewCreated itself.
    if (viewCreated && isVisibleToUser && isAdded()) {
      onVisibleToUser();
    }
  }

  public void onVisibleToUser() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.i(logTag, logTag + " onDestroy");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // A fixed entry goes into outState before the superclass saves its state, so the saved bundle
    // is never empty.
    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
  }

  public final void finishActivity() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  @SuppressWarnings("unchecked")
  public final <T extends BaseActivity> T getActivityAs(Class<T> tClass) {
    T activity = null;
    try {
      // Class.cast returns null for a detached fragment. A wrong type throws ClassCastException,
      // which is logged, and null is returned.
      activity = tClass.cast(getActivity());
    } catch (Exception e) {
      Log.e(logTag, "failed to cast %s for %s", tClass, e.getMessage());
    }
    return activity;
  }

  @Override
  public void onStatis(int controlId, long duration) {
    // Statistics are recorded under the fragment's class name with the control id and duration.
    EventTracker.track(getClass().getSimpleName(), controlId, duration);
  }

  @Override
  public int getType() {
    return 0;
  }

  @Override
  public Object getOwner() {
    return this;
  }

  /**
   * reqId and params are ignored; one shared ToastUtil progress indicator serves every request.
   */
  @Override
  public void showRequestProgress(int reqId, String info, Object... params) {
    ToastUtil.showProgress(getContext(), info);
  }

  @Override
  public void dismissRequestProgress(int reqId) {
    ToastUtil.dismissProgress();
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
}
