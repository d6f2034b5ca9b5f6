/*
 * Drives the two-step phone sign-up in SignUpActivity. toCodeStep fills the phone and password,
 * ticks the agreement and presses next, then returns the SummerSignupFragment tagged with its
 * simple class name. submit fills that step's code, nickname and password and confirms. The tests
 * cover a new phone reaching the home guide with a stored account, a wrong code that creates
 * nothing, and a seeded phone that is sent to the phone-exists page and signs in there. They also
 * check that going back to the first step, or recreating the activity, leaves exactly one
 * third-party panel. toCodeStep sets the controller and activity fields, so every test calls it
 * before using them.
 */
package com.rennonix.ga.client.user.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity;
import com.rennonix.ga.client.user.AccountTestSeed;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Kept so that a test can recreate the activity after toCodeStep has built it.
     */
    private ActivityController<SignUpActivity> controller;
    private SignUpActivity activity;

    @Before
    public void seed() throws Exception {
        AccountTestSeed.seed("");
    }

    @After
    public void clear() {
        AccountTestSeed.clear();
    }

    /** The first step (phone and password), then the code step the server's code opens. */
    private SummerSignupFragment toCodeStep(String phone) {
        // Each call builds a fresh activity, and both fields are replaced.
        controller = Robolectric.buildActivity(SignUpActivity.class, new Intent(IntentRouter.ACTION_SIGN_UP)).setup();
        activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_input_code)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_input_pwd)).setText("abc123");
        activity.findViewById(R.id.agreement_check).performClick();
        activity.findViewById(R.id.signup_next).performClick();
        AccountTestSeed.idle();
        // A null result means the next press did not open the code step, and the caller's first
        // use of it then fails.
        return (SummerSignupFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SummerSignupFragment.class.getSimpleName());
    }

    private void submit(SummerSignupFragment step, String code) {
        // The password given here matches the one from the first step.
        step.codeEdit.setText(code);
        step.nameEdit.setText("Neo");
        step.passwordEdit.setText("abc123");
        activity.findViewById(R.id.summer_signup_confirm).performClick();
        AccountTestSeed.idle();
    }

    @Test
    public void aNewPhoneSignsUpAndPassesTheHomeGuide() throws Exception {
        SummerSignupFragment step = toCodeStep("13900000009");
        // sentCode reads back the code the stub issued for this phone, so the test does not depend
        // on a fixed code.
        submit(step, AccountTestSeed.sentCode("13900000009"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageGuidePageActivity.class.getName(), next.getComponent().getClassName());
        // The new account is found by the session uid. Its stored nickname and phone must be the
        // values entered in the two steps.
        int uid = AppServer.get().sessionUid();
        assertEquals("Neo", AppServer.get().accounts().get(uid).getString("nickname"));
        assertEquals("13900000009", AppServer.get().accounts().get(uid).getString("phone"));
    }

    @Test
    public void aWrongCodeShowsItsMessage() throws Exception {
        SummerSignupFragment step = toCodeStep("13900000009");
        String code = AccountTestSeed.sentCode("13900000009");
        // Always submits a code that differs from the one sent: if the sent code is 000000 it
        // submits 111111, otherwise it submits 000000.
        submit(step, code.equals("000000") ? "111111" : "000000");

        assertEquals(activity.getString(R.string.verify_code_wrong), AccountTestSeed.dialogMessage());
        // The store still holds a single account, so the wrong code added none.
        assertEquals(1, AppServer.get().accounts().size());
    }

    @Test
    public void backToTheFirstStepShowsOneThirdPartyPanel() throws Exception {
        toCodeStep("13900000009");
        // Back from the code step asks for confirmation in a dialog tagged "verify_code_back", and
        // its positive button returns to the first step.
        activity.onBackPressed();
        AccountTestSeed.idle();
        ((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("verify_code_back"))
                .getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AccountTestSeed.idle();

        SummerVerifyCodeFragment first = (SummerVerifyCodeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // One child fragment and one view in the third-party area. A panel added a second time on
        // return would fail both counts.
        assertEquals(1, first.getChildFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) first.getView().findViewById(R.id.third_party_login_view)).getChildCount());
    }

    @Test
    public void theRecreatedCodeStepShowsOneThirdPartyPanel() throws Exception {
        toCodeStep("13900000009");
        // recreate() rebuilds the activity, so the lookup below goes through controller.get(),
        // because the activity field still refers to the old instance.
        controller.recreate();
        AccountTestSeed.idle();

        SummerSignupFragment step = (SummerSignupFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(SummerSignupFragment.class.getSimpleName());
        // The restored code step must hold one third-party panel, not a restored one plus a new
        // one.
        assertEquals(1, step.getChildFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) step.getView().findViewById(R.id.third_party_login_view)).getChildCount());
    }

    @Test
    public void aRegisteredPhoneOffersItsAccountToSignIn() throws Exception {
        SummerSignupFragment step = toCodeStep("13800000001");
        submit(step, AccountTestSeed.sentCode("13800000001"));

        // A phone that already has an account opens SummerPhoneExistFragment in the container. It
        // holds that account's uid and shows its nickname.
        SummerPhoneExistFragment exist = (SummerPhoneExistFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals(10001, exist.uid);
        assertEquals("Alice", ((android.widget.TextView) activity.findViewById(R.id.phone_exist_nickname)).getText().toString());
        // Confirming signs into the existing account, starts the home action and finishes the
        // sign-up activity.
        activity.findViewById(R.id.confirm_button).performClick();
        AccountTestSeed.idle();

        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(10001, AppServer.get().sessionUid());
        assertTrue(activity.isFinishing());
    }
}
