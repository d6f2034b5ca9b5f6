/*
 * Drives sign-up through a third-party identity, starting from the sign-in screen. The seed adds a
 * thirdParty entry for "qq" with an openId and a nickname. Clicking the qq button on LoginActivity
 * starts ThirdPartySignUpActivity, and the test builds that activity from the started intent.
 * Continuing with no invite code creates an account that holds the openId and then opens the home
 * guide. An unknown invite code leaves no session and no new account.
 */
package com.rennonix.ga.client.user.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity;
import com.rennonix.ga.client.user.AccountTestSeed;
import com.rennonix.ga.client.user.signin.LoginActivity;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignUpActivityTest {

    @Before
    public void seed() throws Exception {
        // The JSON fragment is passed to the seed. Its nickname is the text the confirm page is
        // expected to show, and its openId is what the new account must store.
        AccountTestSeed.seed("\"thirdParty\":{\"qq\":{\"openId\":\"q-7\",\"nickname\":\"QQ Neo\"}}");
    }

    @After
    public void clear() {
        AccountTestSeed.clear();
    }

    @Test
    public void aNewQqUserSignsUpThroughTheConfirmPage() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent(IntentRouter.ACTION_SIGN_IN)).setup();
        LoginActivity login = controller.get();
        login.findViewById(R.id.third_party_qq).performClick();
        AccountTestSeed.idle();
        // Robolectric records the started intent without launching it. The login controller is
        // paused before the confirm page is built from that intent.
        Intent confirm = shadowOf(login).getNextStartedActivity();
        controller.pause();
        assertEquals(ThirdPartySignUpActivity.class.getName(), confirm.getComponent().getClassName());

        ThirdPartySignUpActivity activity = Robolectric.buildActivity(ThirdPartySignUpActivity.class, confirm).setup().get();
        // The confirm page names the third-party nickname in its message text.
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.summer_more_error_text)).getText().toString().contains("QQ Neo"));
        activity.findViewById(R.id.login_dialog_continue).performClick();
        AccountTestSeed.idle();

        assertEquals(HomePageGuidePageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int uid = AppServer.get().sessionUid();
        // optString gives an empty string when the key is absent, so a missing link fails this
        // equality instead of throwing.
        assertEquals("q-7", AppServer.get().accounts().get(uid).optString("qq"));
    }

    @Test
    public void anUnknownInviteCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(IntentRouter.ACTION_SIGN_IN)).setup().get();
        login.findViewById(R.id.third_party_qq).performClick();
        AccountTestSeed.idle();
        // The started intent is used directly here and its target is not checked again.
        ThirdPartySignUpActivity activity = Robolectric.buildActivity(ThirdPartySignUpActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.login_dialog_code)).setText("nobody");
        activity.findViewById(R.id.login_dialog_continue).performClick();
        AccountTestSeed.idle();

        assertEquals(0, AppServer.get().sessionUid());
        // The store keeps the single account it had, so the refused code created none.
        assertEquals(1, AppServer.get().accounts().size());
    }
}
