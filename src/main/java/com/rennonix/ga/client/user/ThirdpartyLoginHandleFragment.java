/*
 * Holds the state for a third-party login flow. A login event handler is created in the
 * constructor and registered with EventCenter in addEvents, with this fragment as its source. A
 * panel fragment is created in onCreate. Other classes read and set the verification dialog
 * through the static accessors, and onDestroy clears that dialog's listener before teardown.
 */
package com.rennonix.ga.client.user;

import android.os.Bundle;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.user.signup.ThirdPartyLoginPanelFragment;
import com.rennonix.ga.client.widget.base.dialog.IdentifyCodeCheckingDialogFragment;
import com.rennonix.ga.service.user.ILoginEvent;

import unnamed.ThirdpartyLoginEvent;

public class ThirdpartyLoginHandleFragment extends BaseFragment {

    public ThirdPartyLoginPanelFragment loginPanelFragment;
    private IdentifyCodeCheckingDialogFragment checkingDialog;

    ILoginEvent loginEvent;

    public ThirdpartyLoginHandleFragment() {
        loginEvent = new ThirdpartyLoginEvent(this);
    }

    /**
     * Static accessors let other classes reach the private dialog field through a fragment
     * reference.
     */
    public static IdentifyCodeCheckingDialogFragment getCheckingDialog(ThirdpartyLoginHandleFragment fragment) {
        return fragment.checkingDialog;
    }

    /**
     * Returns the value it stored, so a caller can assign and use the dialog in one expression.
     */
    public static IdentifyCodeCheckingDialogFragment setCheckingDialog(ThirdpartyLoginHandleFragment fragment,
            IdentifyCodeCheckingDialogFragment checkingDialog) {
        fragment.checkingDialog = checkingDialog;
        return checkingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPanelFragment = new ThirdPartyLoginPanelFragment();
    }

    @Override
    public void onDestroy() {
        // The dialog may never have been set; when it was, its listener is cleared so the dialog
        // keeps no listener reference after this fragment is destroyed.
        if (checkingDialog != null) {
            checkingDialog.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, this.loginEvent);
    }
}
