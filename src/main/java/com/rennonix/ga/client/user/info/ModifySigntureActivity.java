/*
 * Lets the user edit their own signature and submit it. On creation it loads the current user's
 * info into a static field, fills the input from its signature and attaches a text watcher; the
 * title bar's confirm item starts disabled and its config is kept in a public field. Confirming
 * reads the input, shows a cancelable progress dialog and hands the text to the user-info manager
 * with a callback bound to this activity, which can close the dialog through dismissProgress.
 */
package com.rennonix.ga.client.user.info;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithcTStyleActivity;

import unnamed.MenuItem;
import unnamed.ServiceLocator;
import unnamed.SignatureModifyCallback;
import unnamed.SignatureTextWatcher;
import unnamed.TitleBarConfig2;
import unnamed.UserInfo2;

public class ModifySigntureActivity extends TextTitleBarWithcTStyleActivity {

    public EditText signatureInput;
    public TextView counter;
    /**
     * Static, so it is shared by every instance and replaced each time one is created.
     */
    private static UserInfo2 userInfo;
    ProgressDialog progressDialog;

    void showProgress(String s) {
        progressDialog = ProgressDialog.show(this, "", s, true);
        progressDialog.setCancelable(true);
    }

    public void dismissProgress() {
        // Guards the case where no progress dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.modify_signature_layout);
        // Must come before initView, which reads userInfo.signature.
        userInfo = ServiceLocator.getAccountManager().getMyInfo();
        initView();
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 titleBarConfig) {
        titleBar = titleBarConfig;
        titleBarConfig.setTitleRes(R.string.modify_signature_title);
        titleBarConfig.setRightText(getString(R.string.ok));
        // The confirm button stays disabled until the text is edited
        titleBarConfig.setRightEnabled(false);
    }

    @Override
    public void onMenuItemClick(int index, MenuItem menuItem, View view) {
        modifySignture(signatureInput.getText().toString());
    }

    public TitleBarConfig2 titleBar;

    private void initView() {
        signatureInput = (EditText) findViewById(R.id.signture_input);
        counter = (TextView) findViewById(R.id.counter);
        if (!TextUtils.isEmpty(userInfo.signature)) {
            signatureInput.setText(userInfo.signature);
            signatureInput.setSelection(signatureInput.getText().length());
            // The counter is set only here, as length over 50, e.g. a 20-character signature gives
            // 20/50; with an empty signature this code leaves the counter untouched.
            counter.setText(userInfo.signature.length() + "/50");
        } else {
            signatureInput.setText("");
        }
        signatureInput.addTextChangedListener(new SignatureTextWatcher(ModifySigntureActivity.this));
    }

    private void modifySignture(String signature) {
        showProgress(getString(R.string.loading));
        ServiceLocator.getUserInfoManager().userInfoSignTureModify(signature, new SignatureModifyCallback(this, this));
    }
}
