/*
 * Base class for floating panels that run their own lifecycle, tracked in mState as ordered
 * integers from INITIALIZING up to RESUMED. A FloatManager drives the perform* methods, which set
 * mState, call the matching empty on* hook for subclasses and move any child manager to the same
 * state. Start and resume first execute pending child transactions, while pause, stop,
 * destroy-view and destroy move the children before this view. Most host-backed helpers return
 * null or 0 when mHost is null. Progress dialogs are kept per request id in progressArray and are
 * all dismissed on destroy.
 */
package com.rennonix.ga.client.floatwindow.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.base.events.IEventSource;
import com.rennonix.ga.base.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ChildFloatCallback;
import unnamed.ChildFloatManager;
import unnamed.FloatHost;
import unnamed.FloatHostContext;
import unnamed.FloatLifecycleListener;
import unnamed.FloatManager;
import unnamed.FloatTransaction;
import unnamed.ProgressCancelCallback;
import unnamed.RequestProgressDialog;
import unnamed.ToastErrorPostRunnable;
import unnamed.ToastPostRunnable;
import unnamed.ToastUtil;

public class FloatView implements FloatHost {
    /**
     * Lifecycle states in ascending order; isHostCreated, isStarted and getChildFloatManager
     * compare with >=, so the numeric order matters and STOPPED sits below STARTED.
     */
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int HOST_CREATED = 2;
    static final int STOPPED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    /**
     * Id under which the no-id showRequestProgress and dismissRequestProgress overloads store
     * their dialog.
     */
    private static final int REQUEST_DEFAULT_ID = -1;

    /**
     * Tasks queued by addLazyTask before the host is created; performHostCreated runs them in
     * insertion order and then empties the list.
     */
    private List<Runnable> lazyTasks;

    /**
     * Simple name of the runtime subclass, used as the log tag and in toString.
     */
    final public String myTag = getClass().getSimpleName();

    public FloatHostContext mHost;

    public FloatManager mFloatManager;

    public FloatView mParentFloat;

    public ViewGroup mContainer;

    public ChildFloatManager mChildFloatManager;

    /**
     * Created lazily with capacity 1 on the first showRequestProgress; holds one dialog per
     * request id, reused on later calls with that id.
     */
    public SparseArray<RequestProgressDialog> progressArray;

    public View mView;
    public int mContainerId;
    public int mState = INITIALIZING;
    public int mIndex = -1;
    /**
     * Path-like identifier built by setIndex from the parent's mWho and this view's index.
     */
    String mWho;
    public String mTag;

    public int mFloatId;
    public boolean mAdded;

    public boolean mRemoving;

    public boolean mHidden;
    public boolean mDetached;
    public boolean mDeferStart;

    /**
     * Set by finishInternal, performDestroy and initState, and cleared by performCreate; once set,
     * finishInternal returns without committing another removal.
     */
    protected boolean mFinished;

    /**
     * Example: a root at index 2 gets "tt:float view:2", and its child at index 0 then gets
     * "tt:float view:2:0"; the parent's mWho must already be set for the prefix to carry over.
     */
    public final void setIndex(int index, FloatView parent) {
        mIndex = index;
        if (parent != null) {
            mWho = parent.mWho + ":" + mIndex;
        } else {
            mWho = "tt:float view:" + mIndex;
        }
    }

    /**
     * Changes only the view's visibility, using GONE so it takes no layout space; the lifecycle
     * state is untouched, and nothing happens before a view is set.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mView != null) {
            if (isVisibleToUser) {
                mView.setVisibility(View.VISIBLE);
            } else {
                mView.setVisibility(View.GONE);
            }
        }
    }

    public void onCreate() {
    }

    /**
     * Clears mFinished, so an instance that was finished before can be created again, then calls
     * the subclass hook.
     */
    public void performCreate() {
        new StringBuilder().append(myTag).append(": performCreate");
        mState = CREATED;
        mFinished = false;
        onCreate();
        new StringBuilder().append(myTag).append(": performCreate");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public View performCreateView(LayoutInflater inflater, ViewGroup container) {
        new StringBuilder().append(myTag).append(": performCreateView");
        View v = onCreateView(inflater, container);
        new StringBuilder().append(myTag).append(": performCreateView");
        return v;
    }

    public void onViewCreated(View view) {
    }

    public void onHostCreated() {
    }

    /**
     * mState is already HOST_CREATED while the lazy tasks run, so a task that calls addLazyTask
     * gets its new task run at once instead of added to the list being iterated; removing each
     * entry through the iterator makes every queued task run only once.
     */
    public void performHostCreated() {
        new StringBuilder().append(myTag).append(": performHostCreated");
        mState = HOST_CREATED;
        onHostCreated();
        if (mChildFloatManager != null) {
            mChildFloatManager.moveToState(HOST_CREATED, false);
        }
        if (lazyTasks != null) {
            for (Iterator<Runnable> r = lazyTasks.iterator(); r.hasNext(); ) {
                r.next().run();
                r.remove();
            }
        }
        new StringBuilder().append(myTag).append(": performHostCreated");
    }

    public void onStart() {
    }

    /**
     * Pending child transactions are executed before the state change and before onStart; register
     * then adds this view to the manager's listener list if it implements FloatLifecycleListener.
     */
    public void performStart() {
        new StringBuilder().append(myTag).append(": performStart");
        if (mChildFloatManager != null) {
            mChildFloatManager.executePendingTransactions();
        }
        mState = STARTED;
        register();
        onStart();
        if (mChildFloatManager != null) {
            mChildFloatManager.moveToState(STARTED, false);
        }
        new StringBuilder().append(myTag).append(": performStart");
    }

    public void onResume() {
    }

    /**
     * Child transactions are executed again after the children reach RESUMED, so transactions
     * committed during onResume or during the child moves are applied before this returns.
     */
    public void performResume() {
        new StringBuilder().append(myTag).append(": performResume");
        if (mChildFloatManager != null) {
            mChildFloatManager.executePendingTransactions();
        }
        mState = RESUMED;
        onResume();
        if (mChildFloatManager != null) {
            mChildFloatManager.moveToState(RESUMED, false);
            mChildFloatManager.executePendingTransactions();
        }
        new StringBuilder().append(myTag).append(": performResume");
    }

    public void onPause() {
    }

    /**
     * Pause is a step back to STARTED, with no separate paused state; children drop first, then
     * mState, then the hook.
     */
    public void performPause() {
        new StringBuilder().append(myTag).append(": performPause");
        if (mChildFloatManager != null) {
            mChildFloatManager.moveToState(STARTED, false);
        }
        mState = STARTED;
        onPause();
        new StringBuilder().append(myTag).append(": performPause");
    }

    public void onStop() {
    }

    /**
     * Removes this view from the listener list before onStop, the counterpart of register in
     * performStart.
     */
    public void performStop() {
        new StringBuilder().append(myTag).append(": performStop");
        if (mChildFloatManager != null) {
            mChildFloatManager.moveToState(STOPPED, false);
        }
        unregister();
        mState = STOPPED;
        onStop();
        new StringBuilder().append(myTag).append(": performStop");
    }

    /**
     * Drops this view and its children to HOST_CREATED without calling any hook; afterwards
     * isHostCreated is still true but isStarted is false.
     */
    public void performReallyStop() {
        if (mChildFloatManager != null) {
            mChildFloatManager.moveToState(HOST_CREATED, false);
        }

        mState = HOST_CREATED;
    }

    public void onDestroyView() {
    }

    /**
     * Children return to CREATED before the hook runs; mView itself is kept.
     */
    public void performDestroyView() {
        new StringBuilder().append(myTag).append(": performDestroyView");
        if (mChildFloatManager != null) {
            mChildFloatManager.moveToState(CREATED, false);
        }
        mState = CREATED;
        onDestroyView();
        new StringBuilder().append(myTag).append(": performDestroyView");
        Object[] viewArgs = {mView};
    }

    public void onDestroy() {
    }

    /**
     * Destroys children first, marks this view finished so later finishInternal calls do nothing,
     * and dismisses every progress dialog before the onDestroy hook runs.
     */
    public void performDestroy() {
        new StringBuilder().append(myTag).append(": performDestroy");
        if (mChildFloatManager != null) {
            mChildFloatManager.destroy();
        }
        mState = INITIALIZING;
        mFinished = true;
        clearRequestProgress();

        onDestroy();
        new StringBuilder().append(myTag).append(": performDestroy");

        Object[] destroyArgs = {this, mChildFloatManager};
    }

    /**
     * Default back handling finishes this view and applies the removal at once.
     */
    public void onBackPressed() {
        Log.i(myTag, "onBackPressed");
        finishInternal(true);
    }

    /**
     * Needs mFloatManager set. mFinished is set before the removal is committed, so repeated calls
     * commit only one removal; with sync false the removal waits until the manager next executes
     * its pending transactions.
     */
    protected void finishInternal(boolean sync) {
        if (mFinished) {
            return;
        }
        mFinished = true;
        FloatTransaction transaction = getFloatManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();

        if (sync) {
            getFloatManager().executePendingTransactions();
        }
    }

    /**
     * Acts only when this object implements FloatLifecycleListener and the manager has a
     * lifecycleHolder; called from performStart and paired with unregister in performStop.
     */
    private void register() {
        if (this instanceof FloatLifecycleListener && mFloatManager != null) {
            FloatLifecycleListener listener = (FloatLifecycleListener) this;
            if (mFloatManager.lifecycleHolder != null) {
                mFloatManager.lifecycleHolder.listeners.add(listener);
            }
        }
    }

    private void unregister() {
        if (this instanceof FloatLifecycleListener && mFloatManager != null) {
            FloatLifecycleListener listener = (FloatLifecycleListener) this;
            if (mFloatManager.lifecycleHolder != null) {
                mFloatManager.lifecycleHolder.listeners.remove(listener);
            }
        }
    }

    public boolean isFinishing() {
        return mFinished;
    }

    /**
     * The hook runs first; hiding then runs a full pause and stop, and showing runs start and
     * resume.
     */
    public void performHiddenChanged(boolean hidden) {
        onHiddenChanged(hidden);
        if (hidden) {
            performPause();
            performStop();
        } else {
            performStart();
            performResume();
        }
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Returns the instance to a detached, finished state; unregister is called before
     * mFloatManager is set to null because it needs the manager to reach the listener list.
     * lazyTasks, progressArray and mDeferStart are left as they are.
     */
    public void initState() {
        mState = INITIALIZING;
        mContainer = null;
        mView = null;
        mIndex = -1;
        mTag = null;
        mWho = null;
        mFloatId = 0;
        mAdded = false;
        mRemoving = false;
        mHidden = false;
        mFinished = true;
        unregister();
        mFloatManager = null;
        mChildFloatManager = null;
        mHost = null;
        mParentFloat = null;
        mContainerId = 0;
        mDetached = false;
    }

    /**
     * Requires mHost and mFloatManager to be set; the child manager shares this view's lifecycle
     * listener holder.
     */
    private void instantiateChildFloatManager() {
        mChildFloatManager = new ChildFloatManager();
        mChildFloatManager.init(mHost, new ChildFloatCallback(this), this);
        mChildFloatManager.setListenerHolder(mFloatManager.lifecycleHolder);
    }

    /**
     * Creates the child manager on first use and moves it straight to the highest state not above
     * this view's own. Example: a STOPPED view (3) is at least HOST_CREATED but below STARTED, so
     * its children start at HOST_CREATED; an INITIALIZING view leaves them unmoved.
     */
    public final ChildFloatManager getChildFloatManager() {
        if (mChildFloatManager == null) {
            instantiateChildFloatManager();
            if (mState >= RESUMED) {
                mChildFloatManager.moveToState(RESUMED, false);
            } else if (mState >= STARTED) {
                mChildFloatManager.moveToState(STARTED, false);
            } else if (mState >= HOST_CREATED) {
                mChildFloatManager.moveToState(HOST_CREATED, false);
            } else if (mState > INITIALIZING) {
                mChildFloatManager.moveToState(CREATED, false);
            }
        }
        return mChildFloatManager;
    }

    public final FloatManager getFloatManager() {
        return mFloatManager;
    }

    public boolean isHostCreated() {
        return mState >= HOST_CREATED;
    }

    public boolean isHide() {
        return mHidden;
    }

    public boolean isInitializing() {
        return mState == INITIALIZING;
    }

    public boolean isStarted() {
        return mState >= STARTED;
    }

    /**
     * Posts through the host's handler; when no host is attached the runnable is dropped without
     * running.
     */
    public void post(Runnable run) {
        if (mHost != null) {
            mHost.handler.post(run);
        }
    }

    public void postDelayed(Runnable run, long delayMillis) {
        if (mHost != null) {
            mHost.handler.postDelayed(run, delayMillis);
        }
    }

    public void removeCallbacks(Runnable run) {
        if (mHost != null) {
            mHost.handler.removeCallbacks(run);
        }
    }

    public String getTitle() {
        return null;
    }

    public void setView(View view) {
        mView = view;
    }

    public ViewGroup getView() {
        return (ViewGroup) mView;
    }

    public View getRealView() {
        return mView;
    }

    @Override
    public Context getContext() {
        if (mHost != null) {
            return mHost.getContext();
        } else {
            return null;
        }
    }

    public String getString(@StringRes int res) {
        if (mHost != null) {
            return mHost.getString(res);
        } else {
            return null;
        }
    }

    @Override
    public String getString(@StringRes int res, Object... formatArgs) {
        if (mHost != null) {
            return mHost.getString(res, formatArgs);
        } else {
            return null;
        }
    }

    public Resources getResources() {
        if (mHost != null) {
            return mHost.getContext().getResources();
        } else {
            return null;
        }
    }

    public int getColor(@ColorRes int res) {
        if (mHost != null) {
            return mHost.getColor(res);
        } else {
            return 0;
        }
    }

    public int getDimensionPixelSize(@DimenRes int res) {
        if (mHost != null) {
            return mHost.getDimensionPixelSize(res);
        } else {
            return 0;
        }
    }

    /**
     * Unlike the other host helpers this one does not check mHost, so a host must be attached.
     */
    public Handler getHandler() {
        return mHost.handler;
    }

    /**
     * Requires mView to be set.
     */
    public View findViewById(@IdRes int id) {
        return mView.findViewById(id);
    }

    public FloatView getParentFloat() {
        return mParentFloat;
    }

    public <T extends FloatView> T getParentFloat(Class<T> cls) {
        return (T)getParentFloat();
    }

    /**
     * Adds child into the container with the given id through the child manager; the transaction
     * is only committed here, and performStart and performResume are where pending child
     * transactions get executed.
     */
    public void startFloat(FloatView child, @IdRes int id, String tag) {
        getChildFloatManager().beginTransaction().add(id, child, tag).commit();
    }

    /**
     * Uses an empty tag.
     */
    public void startFloat(FloatView child, @IdRes int id) {
        startFloat(child, id, "");
    }

    /**
     * Runs at once when the host is already created, stopped included. Otherwise the task waits for
     * the next performHostCreated, not for the next performStart.
     */
    protected void addLazyTask(Runnable run) {
        if (isHostCreated()) {
            run.run();
        } else {
            if (lazyTasks == null) {
                lazyTasks = new ArrayList<>();
            }
            lazyTasks.add(run);
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public Object getOwner() {
        return this;
    }

    /**
     * A dialog already stored for this id is dismissed and reused, so each id has at most one
     * dialog shown by this view. The cancel callback is bound to this view and the id, and the
     * dialog is shown through this view's FloatManager.
     */
    @Override
    public void showRequestProgress(int id, String msg, Object... obj) {
        if (progressArray == null) {
            progressArray = new SparseArray<>(1);
        }
        RequestProgressDialog progressDialog = progressArray.get(id);
        if (progressDialog == null) {
            progressDialog = new RequestProgressDialog();
            progressArray.put(id, progressDialog);
        } else {
            progressDialog.dismiss();
        }
        progressDialog.setMessage(msg);
        progressDialog.cancelCallback = new ProgressCancelCallback(this, id);
        progressDialog.show(getFloatManager(), "");
    }

    /**
     * The dialog stays in progressArray, so a later show with the same id reuses it; unknown ids
     * are ignored.
     */
    @Override
    public void dismissRequestProgress(int id) {
        if (progressArray != null) {
            RequestProgressDialog progressDialog = progressArray.get(id);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showRequestProgress(String msg) {
        showRequestProgress(REQUEST_DEFAULT_ID, msg);
    }

    @Override
    public void dismissRequestProgress() {
        dismissRequestProgress(REQUEST_DEFAULT_ID);
    }

    /**
     * Dismisses every stored dialog but leaves them in the array.
     */
    private void clearRequestProgress() {
        if (progressArray != null) {
            for (int i = 0; i < progressArray.size(); i++) {
                RequestProgressDialog progressDialog = progressArray.valueAt(i);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Off the main thread the toast is posted through getHandler, so a host must be attached; on
     * the main thread it is shown directly.
     */
    @Override
    public void toast(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getHandler().post(new ToastPostRunnable(this, msg));
        } else {
            ToastUtil.makeText(getContext(), msg).show();
        }
    }

    @Override
    public void toast(int msg) {
        toast(getString(msg));
    }

    /**
     * Same thread handling as toast: posted through getHandler off the main thread, shown directly
     * on it.
     */
    public void toastError(int errorCode, String defaultMsg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getHandler().post(new ToastErrorPostRunnable(this, errorCode, defaultMsg));
        } else {
            ToastUtil.showError(getContext(), errorCode, defaultMsg);
        }
    }

    public void toastError(int errorCode, int defualtMsg) {
        toastError(errorCode, getString(defualtMsg));
    }

    @Override
    public IEventSource getSource() {
        return this;
    }

    @Override
    public String toString() {
        // Output is the class name and the numeric state, for example "FloatView: mState = 4" for
        // a started view.
        StringBuffer buffer = new StringBuffer();
        buffer.append(myTag).append(": mState = ").append(mState);

        return buffer.toString();
    }
}
