/*
 * Drives the older sign-up form. SignUpFragment.show places the form in android.R.id.content.
 * submitForm fills its phone, password and nickname, presses its sign-in button, and returns the
 * VerifyCodeFragment tagged with its simple class name. A new phone with the sent code reaches the
 * home action and stores the nickname under the session uid. A seeded phone instead opens
 * PhoneExistFragment, whose own button signs into uid 10001.
 */
package com.rennonix.ga.client.user.signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.AccountTestSeed;
import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

/** The older sign-up form, its code entry (from type 1) and its phone-exists page. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFragmentTest {

    /**
     * Set by submitForm, which each test calls before reading it.
     */
    private SignUpActivity activity;

    @Before
    public void seed() throws Exception {
        AccountTestSeed.seed("");
    }

    @After
    public void clear() {
        AccountTestSeed.clear();
    }

    private VerifyCodeFragment submitForm(String phone) {
        activity = Robolectric.buildActivity(SignUpActivity.class, new Intent(IntentRouter.ACTION_SIGN_UP)).setup().get();
        // The form goes into the content view of a fresh SignUpActivity, which is why the lookup
        // below uses android.R.id.content.
        SignUpFragment.show(activity.getSupportFragmentManager());
        AccountTestSeed.idle();
        SignUpFragment form = (SignUpFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        form.phoneEdit.setText(phone);
        form.passwordEdit.setText("abc123");
        form.nicknameEdit.setText("Neo");
        form.getView().findViewById(R.id.sign_in_button).performClick();
        AccountTestSeed.idle();
        return (VerifyCodeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VerifyCodeFragment.class.getSimpleName());
    }

    @Test
    public void theFormSignsANewPhoneUpWithTheCode() throws Exception {
        VerifyCodeFragment verify = submitForm("13900000009");
        // The code comes from the stub for this phone, so it is always the right one.
        verify.codeInput.setText(AccountTestSeed.sentCode("13900000009"));
        verify.nextButton.performClick();
        AccountTestSeed.idle();

        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
        // The stored nickname is looked up under the uid the server session now holds.
        assertEquals("Neo", AppServer.get().accounts().get(AppServer.get().sessionUid()).getString("nickname"));
    }

    @Test
    public void aRegisteredPhoneSignsInOnThePhoneExistsPage() throws Exception {
        VerifyCodeFragment verify = submitForm("13800000001");
        verify.codeInput.setText(AccountTestSeed.sentCode("13800000001"));
        verify.nextButton.performClick();
        AccountTestSeed.idle();
        // For a registered phone the content view is replaced by the phone-exists page, which
        // carries the existing account's uid.
        PhoneExistFragment exist = (PhoneExistFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(10001, exist.uid);

        exist.getView().findViewById(R.id.sign_in_button).performClick();
        AccountTestSeed.idle();

        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
        // Signing in from that page leaves the server session on the existing account, and no new
        // account is made.
        assertEquals(10001, AppServer.get().sessionUid());
    }
}
