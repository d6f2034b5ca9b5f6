/*
 * Builds a FrameLayout content view with a fixed resource id and adds a titled TitleBarHelper. It
 * keeps a reference to the single CommissionInfoFragment so that onBackPressed can ask it first.
 */
package com.rennonix.ga.client.commission;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.TitleBarHelper;

/**
 * The commission screen: the commission page (CommissionInfoFragment) under the screen's bar; back
 * goes back in the page first.
 */
public class CommissionActivity extends BaseActivity {

    private TitleBarHelper toolBar;
    private CommissionInfoFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.commission_container);
        setContentView(container);
        toolBar = new TitleBarHelper(this, true);
        toolBar.setTitle(R.string.commission_title);
        // On recreation the fragment manager restores the earlier fragment, so it is looked up by
        // the fixed container id instead of being added a second time.
        if (savedInstanceState == null) {
            fragment = CommissionInfoFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.commission_container, fragment).commit();
        } else {
            fragment = (CommissionInfoFragment) getSupportFragmentManager().findFragmentById(R.id.commission_container);
        }
    }

    public TitleBarHelper getToolBar() {
        return toolBar;
    }

    @Override
    public void onBackPressed() {
        // When handleBackPress returns true, the page has used the press and the activity stays
        // open.
        if (!fragment.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
