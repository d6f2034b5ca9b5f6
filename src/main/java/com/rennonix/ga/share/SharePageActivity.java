/*
 * Hosts only the share dialog. On a fresh start onCreate shows the dialog, and a fragment
 * lifecycle callback finishes the activity once the dialog's view is destroyed, so dismissing the
 * dialog closes the page.
 */
package com.rennonix.ga.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.rennonix.ga.R;

import java.util.HashMap;

/**
 * The share page (IntentRouter.toSharePage): shares the app through the share dialog, and closes
 * with it.
 */
public class SharePageActivity extends FragmentActivity {

    static final String TAG_DIALOG = "share_dialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before show so the dialog's teardown is seen; false watches only fragments
        // added directly to this manager.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                if (f instanceof ShareDialogFragment && !isFinishing()) {
                    finish();
                }
            }
        }, false);
        // After recreation the fragment manager restores the dialog itself, so adding it again
        // would show two.
        if (savedInstanceState == null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("title", getString(R.string.share_app_title));
            params.put("text", getString(R.string.share_app_text));
            params.put("ttShareType", 1);
            ShareDialogFragment dialog = ShareDialogFragment.newInstance();
            dialog.shareTitle = getString(R.string.share_to);
            dialog.setShareParams(params);
            dialog.show(getSupportFragmentManager(), TAG_DIALOG);
        }
    }
}
