/*
 * Tests the room invitation card that RoomInviteActivity shows, using server data from a temporary
 * JSON file named by the ga.server.seed property. seed() writes the file, sets the property and
 * resets AppServer, and clear() undoes both after each test. open() checks that the ROOM_INVITES
 * action resolves to RoomInviteActivity, starts it and drains the main looper. The card is then
 * found by its "invite_card" tag, its texts are read, and its enter button is expected to join
 * channel 502, start the channel screen and finish the activity.
 */
package com.dorratro.tt.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ChannelService;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class InviteEnterRoomDialogTest {

    /**
     * Two accounts, with 10001 signed in; 10002 has the nickname Bob, which appears in the card's
     * header.
     */
    private static final String ACCOUNTS = "\"accounts\": [{\"uid\": 10001, \"account\": \"a1\", \"nickname\": \"Alice\"},"
            + " {\"uid\": 10002, \"account\": \"a2\", \"nickname\": \"Bob\"}], \"session\": {\"uid\": 10001}";

    /**
     * One invitation to the signed-in user 10001, sent by 10002, for channel 502, the only channel
     * in the data.
     */
    private static final String INVITE = "{" + ACCOUNTS + ", \"channels\": [{\"channelId\": 502, \"type\": 4, \"name\": \"欢乐大厅\", \"micMode\": 2}],"
            + " \"channelInvites\": [{\"uid\": 10001, \"fromUid\": 10002, \"channelId\": 502, \"description\": \"来玩\","
            + " \"descColor\": \"#FFFFFF\"}]}";

    /**
     * The property must be set before AppServer.reset, so that the server reads the new file when
     * it is rebuilt.
     */
    private static void seed(String json) throws Exception {
        File file = File.createTempFile("invite-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    @After
    public void clear() {
        // Without this, the next test class would still see this test's file and server state.
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    private static RoomInviteActivity open() {
        Intent route = new Intent("com.rennonix.ga.action.ROOM_INVITES").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager checks that the action is routed to
        // RoomInviteActivity, not only that the class can be built.
        assertEquals(RoomInviteActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        RoomInviteActivity activity = Robolectric.buildActivity(RoomInviteActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theInvitationShowsAsACardWhoseButtonEntersTheRoom() throws Exception {
        seed(INVITE);
        RoomInviteActivity activity = open();
        InviteEnterRoomDialog card = (InviteEnterRoomDialog) activity.getSupportFragmentManager().findFragmentByTag("invite_card");
        View view = card.getView();

        assertEquals("欢乐大厅", ((TextView) view.findViewById(R.id.roomName)).getText().toString());
        // The header is built from the sender's nickname, Bob for uid 10002.
        assertEquals("Bob 邀请你进入房间", ((TextView) view.findViewById(R.id.headDesc)).getText().toString());
        assertEquals("来玩", ((TextView) view.findViewById(R.id.roomDes)).getText().toString());

        view.findViewById(R.id.btnEnterRoom).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One click has three effects: the current channel becomes 502, the channel screen is
        // started and the invite screen finishes.
        assertEquals(502, ServiceLocator.get(ChannelService.class).getCurrentChannelId());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_CHANNEL, started.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedCardStillShowsAndEntersItsRoom() throws Exception {
        seed(INVITE);
        Intent route = new Intent("com.rennonix.ga.action.ROOM_INVITES").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        org.robolectric.android.controller.ActivityController<RoomInviteActivity> controller =
                Robolectric.buildActivity(RoomInviteActivity.class, route).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate tears the activity down and builds it again; the card the fragment manager
        // restores must still hold its invitation and be able to enter room 502.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View view = ((InviteEnterRoomDialog) controller.get().getSupportFragmentManager().findFragmentByTag("invite_card")).getView();
        assertEquals("欢乐大厅", ((TextView) view.findViewById(R.id.roomName)).getText().toString());
        view.findViewById(R.id.btnEnterRoom).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(502, ServiceLocator.get(ChannelService.class).getCurrentChannelId());
    }

    @Test
    public void anInviteWithoutARoomLineShowsTheCompactCard() {
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // An empty InviteInfo has no room line, and the card takes its compact layout: a
        // background 345 dp high, with a delta of 1 to allow for pixel rounding.
        InviteEnterRoomDialog card = InviteEnterRoomDialog.Companion.newInstance(new app.common.ChannelInviteProto.InviteInfo());
        card.show(host.getSupportFragmentManager(), "invite_card");
        shadowOf(Looper.getMainLooper()).idle();

        View bg = card.getView().findViewById(R.id.bg_layout);
        assertEquals(com.rennonix.ga.base.util.ScreenUtils.dpToPx(host, 345F), bg.getLayoutParams().height, 1);
    }

    @Test
    public void withoutInvitationsTheUserIsToldSo() throws Exception {
        // The seed has accounts and a session but no channelInvites, so the screen shows the
        // no-invite toast and finishes.
        seed("{" + ACCOUNTS + "}");
        RoomInviteActivity activity = open();

        assertEquals(activity.getString(R.string.channel_no_invite), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
