/*
 * Walks BindingPhoneActivity through its fragment flow against the stub server: the status page,
 * the phone input, a code page that depends on whether the account has a password, and the success
 * page. One test moves uid 10001's bound phone to a new number, meeting a badly formed phone, a
 * wrong code and a wrong password along the way. The other test gives uid 10003 a password while
 * binding and first meets a phone that is already taken. Every activity built here is tracked and
 * destroyed in tearDown before ServiceLocator.reset and MeSeed.clear run, so no page or registered
 * service carries into the next test.
 */
package com.rennonix.ga.client.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.MeSeed;
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment;
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneSuccess;
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class BindingPhoneActivityTest {

    /**
     * The controllers built in this test, so tearDown can take each through pause, stop and
     * destroy.
     */
    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Each tracked page is destroyed before the service locator is reset.
            controller.pause().stop().destroy();
        }
        ServiceLocator.reset();
        MeSeed.clear();
    }

    /**
     * Records the controller and returns it unchanged, so the call can wrap a builder chain.
     */
    private <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    private BindingPhoneActivity open() {
        MeSeed.loadSession();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toBindPhone(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return track(Robolectric.buildActivity(BindingPhoneActivity.class, intent).setup()).get();
    }

    /**
     * Idles the main looper first so pending fragment transactions commit, then returns whatever
     * fragment fills the container.
     */
    private static Fragment top(BindingPhoneActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns the input fragment so a caller can type another number after a refusal.
     */
    private static BindingPhoneInputFragment enterPhone(BindingPhoneActivity activity, String phone) {
        BindingPhoneInputFragment input = (BindingPhoneInputFragment) top(activity);
        input.phoneEdit.setText(phone);
        input.nextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    @Test
    public void aBoundAccountMovesToAnotherPhoneWithItsPassword() throws Exception {
        MeSeed.seed(10001, "");
        BindingPhoneActivity activity = open();
        assertTrue(((TextView) activity.findViewById(R.id.binding_phone_number)).getText().toString().contains("13800000001"));
        activity.findViewById(R.id.binding_phone_change).performClick();

        // A seven-digit number fails the phone check, and the code page never appears.
        BindingPhoneInputFragment input = enterPhone(activity, "1390000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        input.phoneEdit.setText("13900000009");
        input.nextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // uid 10001 has a password, so this code page also asks for the existing password.
        PasswordSetVerifyCodeFragment code = (PasswordSetVerifyCodeFragment) top(activity);
        assertEquals("13900000009", code.phone);
        // 111111 is refused as a wrong code; 246810 is accepted below.
        code.verifyCodeEdit.setText("111111");
        code.passwordEdit.setText("secret1");
        code.agreementCheck.setChecked(true);
        code.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        code.verifyCodeEdit.setText("246810");
        code.passwordEdit.setText("wrong1");
        code.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        code.passwordEdit.setText("secret1");
        // There is no idle after this click; top() idles before it reads the fragment.
        code.submitButton.performClick();
        assertTrue(top(activity) instanceof BindingPhoneSuccess);
        assertEquals("13900000009", MeSeed.ask("user.me", new JSONObject()).optString("phone"));
    }

    @Test
    public void anAccountWithoutPasswordSetsOneAsItBinds() throws Exception {
        // uid 10003 starts with no password, so the phone input leads to the code page that sets a
        // new password.
        MeSeed.seed(10003, "");
        BindingPhoneActivity activity = open();
        activity.findViewById(R.id.binding_phone_begin_button).performClick();
        enterPhone(activity, "13800000002");
        // the code is sent; the phone is Bob's, which the server refuses on submit
        PasswordUnSetVerifyCodeFragment code = (PasswordUnSetVerifyCodeFragment) top(activity);
        code.verifyCodeEdit.setText("246810");
        code.newPasswordEdit.setText("carol123");
        code.confirmPasswordEdit.setText("carol124");
        code.agreementCheck.setChecked(true);
        // The mismatched confirmation is caught on the page itself: the toast is read without
        // idling the looper.
        code.submitButton.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        code.confirmPasswordEdit.setText("carol123");
        code.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());

        // Back returns from the code page to the phone input, so another number can be entered.
        activity.onBackPressed();
        enterPhone(activity, "13700000007");
        code = (PasswordUnSetVerifyCodeFragment) top(activity);
        code.verifyCodeEdit.setText("246810");
        code.newPasswordEdit.setText("carol123");
        code.confirmPasswordEdit.setText("carol123");
        code.agreementCheck.setChecked(true);
        code.submitButton.performClick();
        assertTrue(top(activity) instanceof BindingPhoneSuccess);
        assertEquals("13700000007", MeSeed.ask("user.me", new JSONObject()).optString("phone"));
        assertTrue(MeSeed.ask("user.me", new JSONObject()).optBoolean("hasPassword"));
    }
}
