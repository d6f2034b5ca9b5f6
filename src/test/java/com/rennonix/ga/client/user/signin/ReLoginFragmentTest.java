/*
 * Drives the sign-in screen for a user who signed in once and was then signed out. Setup signs in
 * by name with the seeded phone and password, sets the stub server's session uid to zero and
 * refreshes the client session, so LoginActivity opens in its re-login form. One test signs
 * straight back in with the right password. The other shows that a refused password reveals the
 * drag-verify control, and that the next try goes nowhere until the code check inside it passes.
 * Each action is followed by AccountTestSeed.idle() before its outcome is asserted.
 */
package com.rennonix.ga.client.user.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.AccountTestSeed;
import com.rennonix.ga.client.widget.base.dialog.IdentifyCodeCheckingDialogFragment;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

@RunWith(RobolectricTestRunner.class)
public class ReLoginFragmentTest {

    @Before
    public void signedInOnceThenOut() throws Exception {
        AccountTestSeed.seed("");
        // The tests later expect this phone and password to belong to uid 10001, whose nickname is
        // Alice.
        ServiceLocator.getLoginService().loginByName("13800000001", "secret1", ToastUtil.dismissProgressCallback);
        AccountTestSeed.idle();
        // A zero uid leaves the stub server with no signed-in session, and refresh() lets the
        // client session pick that up before each test builds its activity.
        AppServer.get().setSessionUid(0);
        ServiceLocator.getUserSession().refresh();
    }

    @After
    public void clear() {
        AccountTestSeed.clear();
    }

    @Test
    public void theLastAccountSignsInAgainWithItsPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent(IntentRouter.ACTION_SIGN_IN)).setup().get();
        // The re-login form names the account that signed in during setup.
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.relogin_nickname)).getText().toString());

        ((EditText) activity.findViewById(R.id.password_input)).setText("secret1");
        activity.findViewById(R.id.login_button).performClick();
        AccountTestSeed.idle();

        // Success shows in two places: the next started activity carries the home action, and the
        // server session is back on uid 10001.
        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(10001, AppServer.get().sessionUid());
    }

    @Test
    public void aRefusedPasswordAsksForTheCheckBeforeTheNextTry() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent(IntentRouter.ACTION_SIGN_IN)).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.password_input);
        password.setText("wrong");
        activity.findViewById(R.id.login_button).performClick();
        AccountTestSeed.idle();
        // The refusal comes as a dialog message that the seed helper reads back.
        assertEquals("密码错误", AccountTestSeed.dialogMessage());
        View verify = activity.findViewById(R.id.drag_verify);
        assertEquals(View.VISIBLE, verify.getVisibility());

        // without the check the next try does not reach the server
        password.setText("secret1");
        activity.findViewById(R.id.login_button).performClick();
        AccountTestSeed.idle();
        // The password is right this time, yet the uid is still 0, so the unchecked try did not
        // sign in.
        assertEquals(0, AppServer.get().sessionUid());

        // Clicking the control opens the code check under the tag "identify_code". Copying the
        // displayed code into its input and calling check() passes it, which marks the control
        // selected.
        verify.performClick();
        AccountTestSeed.idle();
        IdentifyCodeCheckingDialogFragment check = (IdentifyCodeCheckingDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("identify_code");
        check.input.setText(check.codeView.getText());
        check.check();
        AccountTestSeed.idle();
        assertTrue(verify.isSelected());

        activity.findViewById(R.id.login_button).performClick();
        AccountTestSeed.idle();
        // Once the check has passed, the same password signs in as uid 10001.
        assertEquals(10001, AppServer.get().sessionUid());
    }
}
