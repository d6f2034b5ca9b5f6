/*
 * Covers the forgotten-password path: from the sign-in page to LoginProblemActivity, a code sent
 * to the phone, the code page, and the reset page. It ends with a direct auth.login on the stub
 * server using the new password. The second test starts LoginProblemActivity with only a phone
 * extra and checks that an unregistered number stops at the server's message, with no code page
 * added.
 */
package com.rennonix.ga.client.user.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.AccountTestSeed;
import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class LoginProblemActivityTest {

    @Before
    public void seed() throws Exception {
        AccountTestSeed.seed("");
    }

    @After
    public void clear() {
        AccountTestSeed.clear();
    }

    @Test
    public void aPhoneGetsACodeAndANewPassword() throws Exception {
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, new Intent(IntentRouter.ACTION_SIGN_IN)).setup().get();
        ((EditText) signIn.findViewById(R.id.login_account)).setText("13800000001");
        // The account typed on the sign-in page goes into the started intent; verify.phone below
        // checks that it arrived.
        signIn.findViewById(R.id.login_forget_password).performClick();
        LoginProblemActivity activity = Robolectric.buildActivity(LoginProblemActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.confirm_phone_button).performClick();
        AccountTestSeed.idle();
        // The code page is found by the tag made from its simple class name; the reset page below
        // is found by its container id.
        VerifyCodeFragment verify = (VerifyCodeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VerifyCodeFragment.class.getSimpleName());
        assertEquals("13800000001", verify.phone);

        // sentCode reads the code the stub server issued for this phone, so the test does not
        // depend on a fixed code.
        verify.codeInput.setText(AccountTestSeed.sentCode("13800000001"));
        verify.nextButton.performClick();
        AccountTestSeed.idle();
        ResetPasswordFragment reset = (ResetPasswordFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        reset.passwordInput.setText("newpass1");
        reset.submitButton.performClick();
        AccountTestSeed.idle();

        assertTrue(activity.isFinishing());
        JSONObject login = new JSONObject().put("account", "13800000001").put("password", "newpass1");
        // A direct login on the stub server returns code 0, which shows the new password was
        // stored, not only that the page closed.
        assertEquals(0, AppServer.get().request("auth.login", login).getInt("code"));
    }

    @Test
    public void anUnregisteredPhoneGetsTheServersMessage() {
        // A bare intent holding only the phone extra skips the sign-in page.
        LoginProblemActivity activity = Robolectric.buildActivity(LoginProblemActivity.class,
                new Intent().putExtra("phone", "13900000009")).setup().get();
        activity.findViewById(R.id.confirm_phone_button).performClick();
        AccountTestSeed.idle();

        assertEquals("该手机号未注册", AccountTestSeed.dialogMessage());
        // A null lookup by tag shows that the code page was never added.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(VerifyCodeFragment.class.getSimpleName()));
    }
}
