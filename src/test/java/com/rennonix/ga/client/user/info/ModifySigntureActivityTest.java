/*
 * Checks that ModifySigntureActivity edits the signed-in user's signature on the stub server. The
 * page loads the current value and keeps confirm disabled until the text changes; on confirm it
 * saves and finishes. A second test removes the input's own length cap to show that a refusal from
 * the server appears as a toast and leaves both the page and the stored signature unchanged.
 * open() loads the session before the page is built and idles the looper afterwards, so the
 * initial load has landed before any assertion runs.
 */
package com.rennonix.ga.client.user.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rennonix.ga.client.user.MeSeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class ModifySigntureActivityTest {

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    private static ModifySigntureActivity open() {
        // The session is loaded first so that a signed-in user exists when the page is created.
        MeSeed.loadSession();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toModifySignature(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ModifySigntureActivity activity = Robolectric.buildActivity(ModifySigntureActivity.class, intent).setup().get();
        // Idling lets the initial fetch fill the signature field before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savesTheSignatureOnTheServer() throws Exception {
        // The seed fragment adds a users entry that gives uid 10001 an existing signature.
        MeSeed.seed(10001, ",\"users\":[{\"uid\":10001,\"signature\":\"old words\"}]");
        ModifySigntureActivity activity = open();
        assertEquals("old words", activity.signatureInput.getText().toString());
        assertFalse("confirm waits for an edit", activity.titleBar.rightView.isEnabled());

        activity.signatureInput.setText("new words");
        // "new words" is 9 characters against a limit of 50.
        assertEquals("9/50", activity.counter.getText().toString());
        activity.titleBar.rightView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("new words", MeSeed.ask("user.me", null).optString("signature"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedSignatureKeepsThePageAndSaysWhy() throws Exception {
        MeSeed.seed(10001, "");
        ModifySigntureActivity activity = open();
        // the server keeps 50 characters at most; the field's own limit is lifted to reach it
        activity.signatureInput.setFilters(new android.text.InputFilter[0]);
        // Builds 51 'x' characters by making 51 NUL characters and replacing each one.
        activity.signatureInput.setText(new String(new char[51]).replace('\0', 'x'));
        activity.titleBar.rightView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("签名不能超过50个字", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The signature is still empty, which shows that nothing was saved.
        assertEquals("", MeSeed.ask("user.me", null).optString("signature"));
    }
}
