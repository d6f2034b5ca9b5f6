/*
 * Opens the login-problem screen for Alice's phone and confirms it, so a code is sent and the
 * code-entry fragment appears. It then checks the dialog shown for a wrong code and the
 * confirmation asked when leaving during the countdown.
 */
package com.rennonix.ga.client.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signin.LoginProblemActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeFragmentTest {

    private LoginProblemActivity activity;
    private VerifyCodeFragment verify;

    /**
     * Runs before each test: with only Alice seeded, confirming her phone sends the code, and the
     * fragment is then found under its simple class name as tag.
     */
    @Before
    public void openCodeEntry() throws Exception {
        AccountTestSeed.seed("");
        activity = Robolectric.buildActivity(LoginProblemActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        activity.findViewById(R.id.confirm_phone_button).performClick();
        AccountTestSeed.idle();
        verify = (VerifyCodeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VerifyCodeFragment.class.getSimpleName());
    }

    @After
    public void clear() {
        AccountTestSeed.clear();
    }

    @Test
    public void aWrongCodeShowsItsMessage() throws Exception {
        String code = AccountTestSeed.sentCode("13800000001");
        // Picks a code sure to differ from the one sent: 000000, or 111111 if 000000 was the sent
        // code.
        verify.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        verify.nextButton.performClick();
        AccountTestSeed.idle();

        assertEquals(activity.getString(R.string.verify_code_wrong), AccountTestSeed.dialogMessage());
    }

    @Test
    public void backWhileCountingAsksFirst() {
        assertTrue(verify.countDown.isCounting());
        activity.onBackPressed();
        AccountTestSeed.idle();

        assertEquals(activity.getString(R.string.verify_code_back_confirm), AccountTestSeed.dialogMessage());
        // The same fragment is still found under its tag, so the back press did not pop it.
        assertEquals(verify, activity.getSupportFragmentManager().findFragmentByTag(VerifyCodeFragment.class.getSimpleName()));
    }
}
