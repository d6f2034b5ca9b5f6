package com.rennonix.ga.client.user.setting.bindingphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.MeSeed;
import com.rennonix.ga.client.user.setting.BindingPhoneActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    private static BindingPhoneActivity open() {
        MeSeed.loadSession();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        IntentRouter.toBindPhone(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        BindingPhoneActivity activity = Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment top(BindingPhoneActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** From the start screen to the code screen for the phone. */
    private static Fragment toCodeScreen(BindingPhoneActivity activity, String phone) {
        activity.findViewById(R.id.binding_phone_begin_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BindingPhoneInputFragment input = (BindingPhoneInputFragment) top(activity);
        input.phoneEdit.setText(phone);
        assertTrue(input.nextView.isEnabled());
        input.nextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return top(activity);
    }

    @Test
    public void anAccountWithoutPasswordBindsAPhoneAndSetsOne() throws Exception {
        MeSeed.seed(10003, "");
        BindingPhoneActivity activity = open();
        PasswordUnSetVerifyCodeFragment code = (PasswordUnSetVerifyCodeFragment) toCodeScreen(activity, "13900000003");
        assertEquals("60秒后重新发送", code.countdownText.getText().toString());
        code.verifyCodeEdit.setText("246810");
        code.newPasswordEdit.setText("secret3");
        code.confirmPasswordEdit.setText("secret3");
        code.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(top(activity) instanceof BindingPhoneSuccess);
        assertEquals("已绑定手机：13900000003",
                ((TextView) activity.findViewById(R.id.binding_phone_number)).getText().toString());
        JSONObject me = MeSeed.ask("user.me", null);
        assertEquals("13900000003", me.optString("phone"));
        assertTrue(me.optBoolean("hasPassword"));
        // the bound phone now signs in with the new password
        MeSeed.ask("auth.login", new JSONObject().put("account", "13900000003").put("password", "secret3"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        MeSeed.seed(10003, "");
        BindingPhoneActivity activity = open();
        PasswordUnSetVerifyCodeFragment code = (PasswordUnSetVerifyCodeFragment) toCodeScreen(activity, "13900000003");
        code.verifyCodeEdit.setText("111111");
        code.newPasswordEdit.setText("secret3");
        code.confirmPasswordEdit.setText("secret3");
        code.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", MeSeed.ask("user.me", null).optString("phone"));
    }

    @Test
    public void differentPasswordsAreRefusedBeforeSending() throws Exception {
        MeSeed.seed(10003, "");
        BindingPhoneActivity activity = open();
        PasswordUnSetVerifyCodeFragment code = (PasswordUnSetVerifyCodeFragment) toCodeScreen(activity, "13900000003");
        code.verifyCodeEdit.setText("246810");
        code.newPasswordEdit.setText("secret3");
        code.confirmPasswordEdit.setText("secret4");
        code.submitButton.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoundAccountConfirmsItsPasswordToChangeThePhone() throws Exception {
        MeSeed.seed(10001, "");
        BindingPhoneActivity activity = open();
        assertEquals("已绑定手机：13800000001",
                ((TextView) activity.findViewById(R.id.binding_phone_number)).getText().toString());
        activity.findViewById(R.id.binding_phone_change).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BindingPhoneInputFragment input = (BindingPhoneInputFragment) top(activity);
        input.phoneEdit.setText("13900000001");
        input.nextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PasswordSetVerifyCodeFragment code = (PasswordSetVerifyCodeFragment) top(activity);
        code.verifyCodeEdit.setText("246810");
        code.passwordEdit.setText("wrong");
        code.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        code.passwordEdit.setText("secret1");
        code.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13900000001", MeSeed.ask("user.me", null).optString("phone"));
    }

    @Test
    public void aPhoneOfAnotherAccountCantBeBound() throws Exception {
        MeSeed.seed(10003, "");
        BindingPhoneActivity activity = open();
        PasswordUnSetVerifyCodeFragment code = (PasswordUnSetVerifyCodeFragment) toCodeScreen(activity, "13800000002");
        code.verifyCodeEdit.setText("246810");
        code.newPasswordEdit.setText("secret3");
        code.confirmPasswordEdit.setText("secret3");
        code.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheCodeScreenReturnsToTheNumber() throws Exception {
        MeSeed.seed(10003, "");
        BindingPhoneActivity activity = open();
        toCodeScreen(activity, "13900000003");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(activity) instanceof BindingPhoneInputFragment);
        assertFalse(activity.isFinishing());
    }
}
