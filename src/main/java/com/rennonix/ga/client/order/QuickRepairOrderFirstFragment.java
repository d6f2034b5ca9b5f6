/*
 * Fragment on a text title bar base that adds no behavior of its own. View creation and setup go
 * entirely to TextTitleBarFragment, and the title bar hook is left empty.
 */
package com.rennonix.ga.client.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;

import unnamed.TabBarBase;

public class QuickRepairOrderFirstFragment extends TextTitleBarFragment {

    public static QuickRepairOrderFirstFragment newInstance() {
        return new QuickRepairOrderFirstFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Declared final, so subclasses cannot customize the title bar; the TabBarBase passed in by
     * the base class is left untouched.
     */
    @Override
    protected final void initTitleBar(TabBarBase v) {

    }
}
