/*
 * Opens UserInfoQrcodeActivity through IntentRouter as uid 10002 and checks that the name shown is
 * that account's nickname. No account is passed in the intent, so the page must take the name from
 * the signed-in session.
 */
package com.rennonix.ga.client.user.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.MeSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class UserInfoQrcodeActivityTest {

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    @Test
    public void showsTheSignedInUser() throws Exception {
        MeSeed.seed(10002, "");
        // loadSession comes after seed so that the session belongs to uid 10002 when the page
        // reads it.
        MeSeed.loadSession();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toUserQrcode(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserInfoQrcodeActivity activity = Robolectric.buildActivity(UserInfoQrcodeActivity.class, intent).setup().get();
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.qrcode_name)).getText().toString());
    }
}
