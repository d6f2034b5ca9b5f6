package com.dorratro.tt.core.app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import r.b.BackgroundColorHost;

/**
 * Base of the AndroidX screens: initActivity runs first (window features), then the screen's
 * fragment from createFragment, if it makes one, fills the content; a BackgroundColorHost gets
 * its window background colour. A FragmentActivity, not an AppCompat one: the app's layouts of
 * the AppCompat window decor name the support library's classes, which AndroidX's AppCompat
 * can't use.
 */
public class BaseActivity extends FragmentActivity {

    public final String myTag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity(savedInstanceState);
        if (this instanceof BackgroundColorHost) {
            getWindow().setBackgroundDrawableResource(((BackgroundColorHost) this).getBackgroundColor());
        }
        Fragment fragment = createFragment();
        if (fragment != null) {
            FrameLayout container = new FrameLayout(this);
            Fragment restored = savedInstanceState == null ? null
                    : getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
            container.setId(restored != null ? restored.getId() : View.generateViewId());
            setContentView(container);
            if (restored == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(container.getId(), fragment, fragment.getClass().getSimpleName())
                        .commit();
            }
        }
    }

    /** Runs in onCreate before the content is set. */
    public void initActivity(Bundle savedInstanceState) {
    }

    /** The fragment that fills the screen, or null for a screen that sets its own content. */
    public Fragment createFragment() {
        return null;
    }

    /** The factory of the screen's view models; null: the default one. */
    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory() {
        return null;
    }

    /** Whether the status bar shows dark icons. */
    public boolean isStatusBarDark() {
        return false;
    }

    /** color: a colour resource id. */
    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }
}
