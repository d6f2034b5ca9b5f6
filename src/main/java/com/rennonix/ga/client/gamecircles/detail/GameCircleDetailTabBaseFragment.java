/*
 * Base class for the topic tabs in the circle detail pager. It holds the circle id, the entry
 * source and an extra id, and forwards loading and refresh-finished reports to optional callbacks;
 * when a callback is null, that report is simply dropped. Subclasses supply refreshData.
 */
package com.rennonix.ga.client.gamecircles.detail;

import android.view.View;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.LazyFragment;

import unnamed.LoadingCallback;
import unnamed.RefreshCallback;

public abstract class GameCircleDetailTabBaseFragment extends LazyFragment {

    protected static final String TAG = GameCircleDetailTabBaseFragment.class.getSimpleName();

    protected LoadingCallback loadingCallback;
    protected RefreshCallback refreshCallback;

    protected int userFrom;
    protected int circleId;
    protected int extraId = 0;

    public final void setLoadingCallback(LoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    public final void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public final void onNewIntent(int circleId, int userFrom, int extraId) {
        // onCircleChanged runs before the fields are overwritten, so an override still sees the
        // old circleId. refreshData runs on every call, even when no value changed.
        if (this.circleId != circleId) {
            onCircleChanged();
        }
        this.circleId = circleId;
        this.userFrom = userFrom;
        this.extraId = extraId;
        refreshData();
        Log.d(TAG, "onNewIntent gameCircle detail tab refresh");
    }

    /**
     * Returns null by default; subclasses may override it.
     */
    public View getTabView() {
        return null;
    }

    public void onCircleChanged() {

    }

    public abstract void refreshData();

    protected final void notifyRefresh() {
        if (refreshCallback != null) {
            refreshCallback.onRefreshFinished();
        }
    }

    protected final void notifyLoading() {
        if (loadingCallback != null) {
            loadingCallback.onLoadingStarted();
        }
    }
}
