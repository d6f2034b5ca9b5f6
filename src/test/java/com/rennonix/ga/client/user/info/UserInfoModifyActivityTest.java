/*
 * Checks the remark editor UserInfoModifyActivity, opened through IntentRouter with account,
 * nickname and current remark. A remark saves for a contact listed in the seed and is read back
 * through user.detail. For a stranger the save is refused with a toast. A blank field keeps
 * confirm disabled. The static isMatches check is also tested directly here.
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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class UserInfoModifyActivityTest {

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    /**
     * The three arguments become the intent extras that the page starts from.
     */
    private static UserInfoModifyActivity open(String account, String nickname, String remark) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toRemarkModify(host, account, nickname, remark);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(UserInfoModifyActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheRemarkOfAFriend() throws Exception {
        // The contacts entry links uid 10001 to 10002, which makes 10002 a friend whose remark can
        // be saved.
        MeSeed.seed(10001, ",\"contacts\":[{\"uid\":10001,\"contactUid\":10002}]");
        UserInfoModifyActivity activity = open("13800000002", "Bob", "");
        assertEquals("a blank remark starts from the nickname", "Bob", activity.remarkInput.getText().toString());

        activity.remarkInput.setText("Bobby");
        activity.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Reading the remark back through user.detail shows it was stored on the server, not only
        // that the page closed.
        assertEquals("Bobby", MeSeed.ask("user.detail", new JSONObject().put("account", "13800000002")).optString("remark"));
    }

    @Test
    public void aStrangerHasNoRemark() throws Exception {
        // With no contacts entry, uid 10002 is a stranger and the save is refused.
        MeSeed.seed(10001, "");
        UserInfoModifyActivity activity = open("13800000002", "Bob", "");
        activity.remarkInput.setText("Bobby");
        activity.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("对方还不是你的好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmNeedsARemark() throws Exception {
        MeSeed.seed(10001, "");
        UserInfoModifyActivity activity = open("13800000002", "Bob", "B");
        // A remark of only whitespace counts as blank, so confirm stays disabled.
        activity.remarkInput.setText("  ");
        assertFalse(activity.confirmButton.isEnabled());
        // isMatches is static and is called without the page: "tt_123" passes and an empty string
        // does not.
        assertTrue(UserInfoModifyActivity.isMatches("tt_123"));
        assertFalse(UserInfoModifyActivity.isMatches(""));
    }
}
