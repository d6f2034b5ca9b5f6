/*
 * Tests PublishThemeChannelDialog against server data seeded from a temporary JSON file made of a
 * session part, fixed accounts and themes, and per-test user tags. open() seeds the data, resets
 * AppServer and shows the dialog in a new activity, then returns its view. tapTheme picks a theme
 * row by its text, and tap drains the main looper after each click so alerts and started intents
 * can be checked at once. The tests cover one publish that succeeds and three that do not: missing
 * profile data, an unpaid priced theme and a signed-out user.
 */
package com.dorratro.tt.publishChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class PublishThemeChannelDialogTest {

    private static final String SESSION = "\"session\": {\"uid\": 10001}, ";
    /**
     * Three themes: tag 1 with channel type 0, tag 7 with channel type 1 and the same name as the
     * game card tag, and tag 9 with channel type 0 and a price of 6.
     */
    private static final String ACCOUNTS = "\"accounts\": [{\"uid\": 10001, \"account\": \"a1\", \"nickname\": \"Alice\"}],"
            + " \"channelThemes\": [{\"tagId\": 1, \"tagName\": \"聊天\", \"channelType\": 0},"
            + " {\"tagId\": 7, \"tagName\": \"王者荣耀\", \"channelType\": 1}, {\"tagId\": 9, \"tagName\": \"K歌\", \"channelType\": 0, \"price\": 6}]";

    /**
     * Kept so that a test can check whether the dialog dismissed itself after a publish.
     */
    private PublishThemeChannelDialog dialog;

    private View open(String userTags) throws Exception {
        return open(SESSION, userTags);
    }

    /**
     * session is the raw JSON member for the signed-in user; an empty string leaves the seed
     * without a session, which means signed out.
     */
    private View open(String session, String userTags) throws Exception {
        File file = File.createTempFile("publish-seed", ".json");
        file.deleteOnExit();
        // session ends with a comma and a space, so an empty session still gives valid JSON.
        Files.write(file.toPath(), ("{" + session + ACCOUNTS + ", \"userTags\": " + userTags + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = new PublishThemeChannelDialog();
        dialog.show(activity.getSupportFragmentManager(), "publish");
        idle();
        return dialog.getView();
    }

    @After
    public void clear() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Scans the direct children of the theme list; a missing name fails the test instead of
     * silently tapping nothing.
     */
    private static void tapTheme(View root, String name) {
        ViewGroup list = root.findViewById(R.id.themeChannelList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no theme " + name);
    }

    private static Intent nextStarted() {
        // Each call takes the next started intent off the queue, and gives null when nothing was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aThemeWithThePersonalLabelItNeedsPublishesTheRoomAndEntersIt() throws Exception {
        // A user tag of type 5 is the personal label this theme needs, so publishing goes through.
        View root = open("[{\"uid\": 10001, \"tagType\": 5, \"tagId\": 3, \"tagName\": \"声控\"}]");
        // With activity checks on, the shadow application checks that each started intent resolves
        // to an activity, which is why the label-list tap must start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(root.findViewById(R.id.themeChannelAllLayout)); // no screen takes the label list: nothing opens
        assertNull(nextStarted());

        tapTheme(root, "聊天");
        tap(root.findViewById(R.id.publishBtn));

        Intent room = nextStarted();
        assertEquals(IntentRouter.ACTION_CHANNEL, room.getAction());
        int channelId = room.getIntExtra(IntentRouter.EXTRA_CHANNEL_ID, 0);
        // A positive id shows a room was created, and the channel service must be in that same
        // room.
        assertTrue(channelId > 0);
        assertEquals(channelId, ServiceLocator.getChannelService().getCurrentChannelId());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aMissingPersonalLabelOrUnfilledGameCardAsksToCompleteItAndPublishesNothing() throws Exception {
        // The only user tag is a type-4 game card for tag 7 whose single value is blank, and there
        // is no type-5 personal label. Picking chat therefore asks for the label, and picking the
        // game asks for the card.
        View root = open("[{\"uid\": 10001, \"tagType\": 4, \"tagId\": 7, \"tagName\": \"王者荣耀\","
                + " \"gameTags\": [{\"name\": \"区服\", \"value\": \" \"}]}]");
        tapTheme(root, "聊天");
        tap(root.findViewById(R.id.publishBtn));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("完善个人标签才能创建房间哟~", shadowOf(prompt).getMessage().toString());
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(IntentRouter.ACTION_MODIFY_USER_LABEL, nextStarted().getAction());

        tapTheme(root, "王者荣耀");
        tap(root.findViewById(R.id.publishBtn));
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("填写完整 王者荣耀 的游戏卡片，会有更多小伙伴和你开黑哦", shadowOf(prompt).getMessage().toString());
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent card = nextStarted();
        assertEquals(IntentRouter.ACTION_MODIFY_GAME_CARD, card.getAction());
        // The game card screen gets the tag id of the chosen theme, 7 here.
        assertEquals(7, card.getIntExtra("tag_id", 0));

        // Neither prompt publishes a room, and the publish button is enabled again for another
        // attempt.
        assertEquals(0, ServiceLocator.getChannelService().getCurrentChannelId());
        assertTrue(root.findViewById(R.id.publishBtn).isEnabled());
    }

    @Test
    public void aPricedThemeStaysUnpickedWhileThePaymentIsUnpaid() throws Exception {
        View root = open("[{\"uid\": 10001, \"tagType\": 5, \"tagId\": 3, \"tagName\": \"声控\"}]");
        // Picking a priced theme asks for a payment at once; while it is unpaid the theme stays
        // unpicked, so publishing starts nothing and joins no channel.
        tapTheme(root, "K歌");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().contains("第三方支付未完成"));

        tap(root.findViewById(R.id.publishBtn));
        assertNull(nextStarted());
        assertFalse(ServiceLocator.getChannelService().isInChannel());
    }

    @Test
    public void signedOutThePublishCheckFailsAndTheButtonComesBack() throws Exception {
        // No session and no user tags: the publish check fails, so no screen opens and the dialog
        // stays up with its button usable.
        View root = open("", "[]");
        tapTheme(root, "聊天");
        tap(root.findViewById(R.id.publishBtn));

        assertNull(nextStarted());
        assertTrue(root.findViewById(R.id.publishBtn).isEnabled());
        assertTrue(dialog.isAdded());
    }
}
