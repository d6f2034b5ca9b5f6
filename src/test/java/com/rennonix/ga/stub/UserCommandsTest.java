/*
 * Checks four behaviours of UserCommands: levels derived from experience, version packing for the
 * upgrade check, the answer to a profile request with nobody signed in, and that a deleted contact
 * is gone for both users. MeSeed seeds the server with a signed-in uid and extra JSON, and
 * tearDown clears it.
 */
package com.rennonix.ga.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennonix.ga.client.user.MeSeed;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCommandsTest {

    @After
    public void tearDown() {
        MeSeed.clear();
    }

    @Test
    public void levelsFollowExp() {
        // Experience of 0 and 99 gives level 1, 100 gives level 2, and both 300 and 599 give level
        // 3.
        assertEquals(1, UserCommands.levelOf(0));
        assertEquals(1, UserCommands.levelOf(99));
        assertEquals(2, UserCommands.levelOf(100));
        assertEquals(3, UserCommands.levelOf(300));
        assertEquals(3, UserCommands.levelOf(599));
    }

    @Test
    public void anUpgradeIsOfferedOnlyForANewerVersion() throws Exception {
        MeSeed.seed(10001, ",\"upgrade\":{\"version\":\"2.1.0\",\"url\":\"u\"}");
        // A suffix such as -SNAPSHOT is accepted; 2.0.5 is older than the seeded 2.1.0 and 3.0.0
        // is newer, so only the first is offered the upgrade.
        int v205 = UserCommands.packVersion("2.0.5");
        int v300 = UserCommands.packVersion("3.0.0-SNAPSHOT");
        assertTrue(MeSeed.ask("app.upgrade.check", new JSONObject().put("versionInBit", v205)).optBoolean("hasNew"));
        assertFalse(MeSeed.ask("app.upgrade.check", new JSONObject().put("versionInBit", v300)).optBoolean("hasNew"));
    }

    @Test
    public void nobodySignedInGetsNoProfile() throws Exception {
        // Seeding uid 0 leaves no session, and user.me is sent with a null body.
        MeSeed.seed(0, "");
        JSONObject answer = AppServer.get().request("user.me", null);
        assertEquals(UserCommands.ERR_NOT_SIGNED_IN, answer.optInt("code"));
    }

    @Test
    public void deletingAFriendEndsItOnBothSides() throws Exception {
        MeSeed.seed(10001, ",\"contacts\":[{\"uid\":10001,\"contactUid\":10002,\"remark\":\"B\"}]");
        // The contact is deleted from the first user's side; the other user's view then shows no
        // friendship either.
        MeSeed.ask("contact.delete", new JSONObject().put("account", "13800000002"));
        AppServer.get().setSessionUid(10002);
        assertFalse(MeSeed.ask("user.detail", new JSONObject().put("account", "13800000001")).optBoolean("friend"));
    }
}
