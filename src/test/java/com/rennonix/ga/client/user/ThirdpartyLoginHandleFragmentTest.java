/*
 * Signs in through the login screen's WeChat button with a seeded account already bound to the
 * WeChat identity the server returns. It then checks that home opens and that the server's session
 * belongs to that account.
 */
package com.rennonix.ga.client.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signin.LoginActivity;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class ThirdpartyLoginHandleFragmentTest {

    @After
    public void clear() {
        AccountTestSeed.clear();
    }

    @Test
    public void aBoundWechatIdentitySignsItsAccountInAndGoesHome() throws Exception {
        // The seed is written inline because AccountTestSeed.seed always uses Alice's phone
        // account; here the account's wechat value wx-1 equals the third-party openId wx-1, the
        // binding this test depends on.
        java.io.File file = java.io.File.createTempFile("seed", ".json");
        file.deleteOnExit();
        java.nio.file.Files.write(file.toPath(), ("{\"accounts\":[{\"uid\":10001,\"account\":\"a\",\"password\":\"p\","
                + "\"nickname\":\"Alice\",\"wechat\":\"wx-1\"}],\"thirdParty\":{\"wechat\":{\"openId\":\"wx-1\",\"nickname\":\"WX\"}}}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        // The reset follows the property so the server can see the new seed, and
        // AccountTestSeed.clear undoes both after the test.
        AppServer.reset();

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent(IntentRouter.ACTION_SIGN_IN)).setup().get();
        activity.findViewById(R.id.third_party_wechat).performClick();
        AccountTestSeed.idle();

        assertEquals(IntentRouter.ACTION_HOME, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(10001, AppServer.get().sessionUid());
    }
}
