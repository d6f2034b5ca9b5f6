package com.rennonix.ga.client.common.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that makes its view in createView and loads its data (loadData) only the first time
 * it is shown with its view; each time it is shown, onVisibleRefresh runs.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean loaded;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void loadData();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onVisibleToUser();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        if (!loaded) {
            loaded = true;
            loadData();
        }
        onVisibleRefresh();
    }

    /** The fragment is shown (again). */
    protected void onVisibleRefresh() {
    }
}
