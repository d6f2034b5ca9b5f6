/*
 * Lets activities be closed by broadcast: each instance registers a receiver for the
 * "com.rennonix.ga.client.UI.FINISH" action in onCreate and unregisters it in onDestroy.
 * handleFinish finishes the activity only for code 0 and ignores calls once finishing has begun. A
 * toast confirms permissions when request code 1 returns and PermissionChecker verifies the
 * results.
 */
package com.rennonix.ga.client.common.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;

import unnamed.FinishBroadcastReceiver;
import unnamed.PermissionChecker;
import unnamed.ToastHelper;

public class FinishActivity extends FragmentActivity {

    /**
     * Evaluated per instance, so it names the concrete subclass; used as the log tag.
     */
    public String className = getClass().getSimpleName();
    private BroadcastReceiver finishReceiver = new FinishBroadcastReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.rennonix.ga.client.UI.FINISH");
        registerReceiver(finishReceiver, intentFilter);
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
	}

	public void handleFinish(int code) {
        if (isFinishing()) {
            return;
        }
        if (code == 0) {
            finish();
            Log.d(className, "finish activity " + className);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 &&
                PermissionChecker.verifyPermissions(permissions, grantResults)) {
            ToastHelper.showToast(this, getString(R.string.summer_permission_granted));
        }
    }
}
