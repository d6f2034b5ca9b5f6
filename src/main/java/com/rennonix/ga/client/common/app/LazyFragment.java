package com.rennonix.ga.client.common.app;

import android.os.Bundle;
import android.view.View;

/**
 * A tab fragment that loads its data only once it is shown: the first time it is visible with a
 * view, loadData runs (onPreLoad, onBeforeLoad, then refreshFirstPage); each later time it is
 * shown again, reloadPage runs. Requests that end call finishLoading (then onDataReady) and
 * finishRefresh (the host's pull-to-refresh spinner stops).
 */
public abstract class LazyFragment extends BaseFragment {

    protected String TAG = getClass().getSimpleName();
    protected String tabKey = getClass().getSimpleName();
    private boolean loadPending;
    private boolean loaded;
    protected boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPending = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            tryLoad();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        if (loaded) {
            reloadPage();
        } else {
            tryLoad();
        }
    }

    /** Asks for the first load; it runs as soon as the tab is shown with its view. */
    protected void loadData() {
        loadPending = true;
        tryLoad();
    }

    private void tryLoad() {
        if (loadPending && getView() != null && getUserVisibleHint()) {
            loadPending = false;
            loaded = true;
            loading = true;
            if (isPullToRefreshEnabled() && getParentFragment() instanceof unnamed.LoadingCallback) {
                ((unnamed.LoadingCallback) getParentFragment()).onLoadingStarted();
            }
            onPreLoad();
            onBeforeLoad();
            refreshFirstPage();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Loads the first page of the tab's data: by default, what the tab defers to its first showing. */
    protected void refreshFirstPage() {
        lazyLoad();
    }

    /** The tab is shown for the first time: by default, its lazyLoadData. */
    protected void lazyLoad() {
        lazyLoadData();
    }

    protected void lazyLoadData() {
    }

    protected void onPreLoad() {
    }

    protected void onBeforeLoad() {
    }

    /** The tab is shown again after its first load. */
    protected void reloadPage() {
        onReload();
    }

    protected void onReload() {
    }

    /** A request of the tab ended; onDataReady follows. */
    protected void finishLoading() {
        loading = false;
        onDataReady();
    }

    protected void onDataReady() {
    }

    /** A refresh ended: a host that runs the pull-to-refresh (a RefreshCallback) stops it. */
    protected void finishRefresh() {
        loading = false;
        if (getParentFragment() instanceof unnamed.RefreshCallback) {
            ((unnamed.RefreshCallback) getParentFragment()).onRefreshFinished();
        }
    }

    /** Whether the tab's first load shows the host's pull-to-refresh spinner. */
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    /** The view that scrolls the tab's content, if any. */
    public View getScrollableView() {
        return null;
    }

    /** A page of the tab (a web tab) started loading. */
    protected void onPageLoadStart() {
        loading = true;
    }

    /** The tab's page finished loading: as a finished load and refresh. */
    protected void onPageLoadEnd() {
        finishLoading();
        finishRefresh();
    }
}
