/*
 * Runs one third-party request on behalf of the UiController singleton. onCreate takes the pending
 * type, bundle and DataListener from that singleton, and doThirdPlatformWork starts the matching
 * request with a listener bound to this activity. Results return through onActivityResult to
 * bcv.a(). onDestroy notifies the DataListener before dropping the bfx handle.
 */
package com.rennonix.g.onestepshare.controler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.DataListener;
import unnamed.LogUtil;
import unnamed.LoginUiListener;
import unnamed.ShareUiListener;
import unnamed.StringIds;
import unnamed.ToastUtil;
import unnamed.UiController;
import unnamed.bcq;
import unnamed.bcv;
import unnamed.bcx;
import unnamed.bda;
import unnamed.bdy;
import unnamed.bfx;

public class UiControlActivity extends Activity {
    public static final String TAG = UiControlActivity.class.getSimpleName();
    private bfx tencent;
    private LoginUiListener listener;
    private ShareUiListener shareListener;

    public DataListener dataListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tencent = bfx.a("YOUR_QQ_APP_ID", this);
        UiController controler = UiController.getInstance();
        this.dataListener = controler.dataListener;
        // With no DataListener the activity closes at once. Only type 1 also shows the
        // login_failed toast; other types close silently.
        if (this.dataListener == null) {
            LogUtil.log(TAG, "DataListener is null");
            if (controler.type == 1) {
                ToastUtil.show(this, StringIds.login_failed);
            }
            finish();
        } else {
            // Both listeners are built only on this path, so they stay null when onCreate finished
            // early.
            this.listener = new LoginUiListener(this);
            this.shareListener = new ShareUiListener(this);
            doThirdPlatformWork(controler.type, controler.bundle);
        }
    }

    /**
     * Type 1 calls a on the bcq at this.tencent.a with scope "all" and the login listener. Types 3
     * and 4 build a bcx or bda from this.tencent.a.a and pass the bundle with the share listener.
     * Any other type finishes the activity, so it never stays open with no request running.
     */
    private void doThirdPlatformWork(int type, Bundle data) {
        LogUtil.log(TAG, "doThirdPlatformWork type: " + type);
        // 启动第三方代码
        switch (type) {
            case 1: {
                bdy.c("openSDK_LOG.Tencent", "login() with activity, scope is " + "all");
                bcq qqAuth = this.tencent.a;
                bdy.c("openSDK_LOG.QQAuth", "login()");
                bdy.c("openSDK_LOG.QQAuth", "-->login activity: " + this);
                qqAuth.a(this, "all", listener);
                break;
            }
            case 3:
                bdy.c("openSDK_LOG.Tencent", "shareToQQ()");
                new bcx(this.tencent.a.a).a(this, data, shareListener);
                break;
            case 4:
                bdy.c("openSDK_LOG.Tencent", "shareToQzone()");
                new bda(this.tencent.a.a).a(this, data, shareListener);
                break;
            default:
                LogUtil.log(TAG, "send Request no match type");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent data) {
        LogUtil.log(TAG, "onActivityResult");
        super.onActivityResult(requestcode, resultcode, data);
        LoginUiListener resultListener = this.listener;
        bdy.c("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestcode + ", resultcode = " + resultcode
                + ", data = null ? " + (data == null) + ", listener = null ? " + (resultListener == null));
        // Only the login listener is handed on here, whichever type started the activity.
        bcv.a().a(requestcode, resultcode, data, resultListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(TAG, "onDestroy:");
        // dataListener is null when onCreate finished early; no destroy callback is sent then.
        if (this.dataListener != null) {
            this.dataListener.onDestroyActivity();
        }
        clearData();
    }

    private void clearData() {
        LogUtil.log(TAG, "clearData");
        if (this.tencent != null) {
            this.tencent = null;
            LogUtil.log(TAG,"clearData: mTencent");
        }
    }

}
