/*
 * Hosts GameFloatFragment and asks for the floating voice permissions each time it starts.
 * onCreate creates an ActionBarHelper and hands it to the fragment, whether that fragment is newly
 * attached or restored by the fragment manager. onStart tries the usage permission dialog first
 * and checks the overlay permission only when that dialog did not apply. onStop dismisses either
 * dialog that is still attached. Pressing back with an empty back stack opens the main page
 * instead of the default back behavior.
 */
package com.rennonix.ga.client.user.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.rennonix.ga.client.common.app.BackActionActivity;

import unnamed.TopStatusBarHelper;
import unnamed.ActionBarHelper;
import unnamed.StatPermissionPositiveListener;
import unnamed.StatPermissionNegativeListener;
import unnamed.FloatPermissionPositiveListener;
import unnamed.CircleNavigator;
import unnamed.AlertDialogConfig;
import unnamed.AlertDialogBuilder;
import unnamed.VoiceStatPermissionChecker;

public class FloatVoiceActivity extends BackActionActivity {
    /**
     * These flags are static, so they outlive this activity instance. Once set to true, they stay
     * true until the process ends.
     */
    private static boolean statPermissionDialogShown = false;
    private static boolean floatWindowDialogShown = false;
    ActionBarHelper floatWindowController;
    private DialogFragment statPermissionDialog;
    private DialogFragment floatWindowDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.floatWindowController = new ActionBarHelper(this);
        // On recreation the restored fragment is not added again. Only its controller is
        // reassigned, because a plain field is not restored with the fragment.
        if (savedInstanceState == null) {
            GameFloatFragment.attachTo(getSupportFragmentManager()).floatWindowController = this.floatWindowController;
        } else if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof GameFloatFragment) {
            ((GameFloatFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).floatWindowController = this.floatWindowController;
        }
    }

    public void onStart() {
        super.onStart();
        if (!checkAndShowStatPermissionDialog()) {
            checkAndShowFloatWindowPermissionDialog();
        }
    }

    public void onStop() {
        super.onStop();
        // dismissAllowingStateLoss is used because onStop can run after state is saved, when a
        // plain dismiss would throw.
        if (!(this.floatWindowDialog == null || this.floatWindowDialog.isDetached())) {
            this.floatWindowDialog.dismissAllowingStateLoss();
        }
        if (this.statPermissionDialog != null && !this.statPermissionDialog.isDetached()) {
            this.statPermissionDialog.dismissAllowingStateLoss();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        TopStatusBarHelper.hideSoftInput((Activity) this);
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            CircleNavigator.openMainPage(this);
        }
    }

    // Shows the usage permission dialog at most once per process; returns true when it applies.
    private boolean checkAndShowStatPermissionDialog() {
        if (statPermissionDialogShown || !VoiceStatPermissionChecker.needsPermission(this)) {
            return false;
        }
        if (this.statPermissionDialog == null) {
            AlertDialogConfig config = AlertDialogBuilder.create(this, (CharSequence) "显示语音球", (CharSequence) "开启【TT语音】权限，即可完美体验语音球的功能。", (CharSequence) "拒绝将无法正常显示语音球", new StatPermissionPositiveListener(this), new StatPermissionNegativeListener(this));
            config.setNotCancelable();
            config.setNotCanceledOnTouchOutside();
            this.statPermissionDialog = config.show();
            statPermissionDialogShown = true;
        } else {
            this.statPermissionDialog.show(getSupportFragmentManager(), null);
            statPermissionDialogShown = true;
        }
        return true;
    }

    /**
     * Returns false once this dialog has been shown in the process, or below API 23, where
     * canDrawOverlays does not exist and overlay access is not a runtime setting. Otherwise it
     * returns true, even when canDrawOverlays already holds and no dialog appears.
     */
    public final boolean checkAndShowFloatWindowPermissionDialog() {
        if (floatWindowDialogShown || Build.VERSION.SDK_INT < 23) {
            return false;
        }
        if (!Settings.canDrawOverlays(this)) {
            if (this.floatWindowDialog == null) {
                AlertDialogConfig config = AlertDialogBuilder.create(this, (CharSequence) "提示", (CharSequence) "开启TT语音权限，即可在游戏中体验强大的语音球功能。", (CharSequence) "拒绝将无法显示语音球", new FloatPermissionPositiveListener(this), null);
                config.setNotCancelable();
                config.setNotCanceledOnTouchOutside();
                this.floatWindowDialog = config.show();
                floatWindowDialogShown = true;
            } else {
                this.floatWindowDialog.show(getSupportFragmentManager(), null);
                floatWindowDialogShown = true;
            }
        }
        return true;
    }
}
