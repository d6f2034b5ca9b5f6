/*
 * Drives LiveRoomActivity against a seeded AppServer and checks its LiveRoomFragment end to end:
 * header, seats, chat, presents, mic, magic expressions, music line, floating window, more menu
 * and guild info. Each test calls open once, which writes a formatted seed file and points the
 * ga.server.seed property at it. open then resets the server and builds the activity from the
 * live-room intent for room 601. Clicks that reach the server are followed by idle, so the answers
 * reach the views before the assertions. tearDown finishes the activity, leaves the shared
 * AudioSdk room and resets the server, so the next test starts from its own seed.
 */
package com.rennonix.ga.client.channel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.floatwindow.app.MainAppFloat;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lib.common.AudioSdk;
import unnamed.ChannelMusicInfo;
import unnamed.ChannelMusicService;
import unnamed.ChannelService;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The live room as its route opens it, on a seeded server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFragmentTest {

    /**
     * Holds the seed file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** %1$d: Alice's T-coins, %2$d: who is signed in, %3$b: chat locked, %4$d: the room's type. */
    private static final String SEED = "{"
            + "\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\", \"password\": \"p\", \"nickname\": \"Alice\"},"
            + "  {\"uid\": 10002, \"account\": \"13800000002\", \"password\": \"p\", \"nickname\": \"Bob\"}],"
            + "\"session\": {\"uid\": %2$d},"
            + "\"channels\": [{\"channelId\": 601, \"displayId\": 80601, \"type\": %4$d, \"name\": \"K歌直播间\", \"creatorUid\": 10002,"
            + "  \"guildId\": 301, \"micMode\": 6, \"members\": [10002], \"mics\": [{\"micId\": 1, \"uid\": 10002}, {\"micId\": 2}],"
            + "  \"messages\": [{\"uid\": 10002, \"text\": \"欢迎来到直播间\"}]}],"
            + "\"channelMusic\": [{\"id\": 1, \"name\": \"稻香\", \"singer\": \"周杰伦\"}],"
            + "\"guilds\": [{\"guildId\": 301, \"name\": \"星辰公会\", \"manifesto\": \"一起开黑\","
            + "  \"members\": [{\"uid\": 10002, \"role\": 1}]}],"
            + "\"liveRooms\": [{\"channelId\": 601, \"hostUid\": 10002, \"topic\": \"周末K歌\", \"liveShowing\": true,"
            + "  \"lockMessageScreen\": %3$b}],"
            + "\"livePresents\": [{\"itemId\": 1, \"name\": \"玫瑰\", \"price\": 10}, {\"itemId\": 2, \"name\": \"跑车\", \"price\": 520}],"
            + "\"liveUsers\": [{\"uid\": 10001, \"tcoin\": %1$d, \"exp\": 95, \"vipExp\": 990}]}";

    /**
     * Kept so a test can drive the lifecycle past finish, as the back test does with pause, stop
     * and destroy.
     */
    private ActivityController<LiveRoomActivity> controller;
    /**
     * Set by open. tearDown finishes it only when it is non-null, so a test that destroys the
     * activity itself clears this field.
     */
    private LiveRoomActivity activity;

    /**
     * Opens the default room: Alice (10001) signed in, chat not locked, type 4. Only her T-coin
     * balance varies; for example, open(5) leaves too little for the 10-coin rose.
     */
    private LiveRoomFragment open(int tcoin) throws Exception {
        return open(tcoin, 10001, false, 4);
    }

    /**
     * TemporaryFolder.newFile throws if seed.json already exists, so this can run only once per
     * test. RECORD_AUDIO is granted before setup, since the first test expects the room's voice to
     * have joined AudioSdk by then.
     */
    private LiveRoomFragment open(int tcoin, int uid, boolean chatLocked, int type) throws Exception {
        File seed = folder.newFile("seed.json");
        Files.write(seed.toPath(), String.format(SEED, tcoin, uid, chatLocked, type).getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", seed.getPath());
        AppServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(IntentRouter.ACTION_LIVE_ROOM).putExtra(IntentRouter.EXTRA_CHANNEL_ID, 601);
        controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        activity = controller.get();
        idle();
        // Takes the live fragment as the first fragment the activity's manager holds.
        LiveRoomFragment fragment = (LiveRoomFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(fragment.getView());
        return fragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks row which, passing which as the id too, in the most recent AlertDialog, then idles so
     * the chosen action's server call completes.
     */
    private static void chooseInLatestDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    @After
    public void tearDown() {
        // Null when no room was opened, or after the back test destroyed the activity itself.
        if (activity != null) {
            activity.finish();
            idle();
        }
        // AudioSdk.INSTANCE is one instance shared by all tests. Leaving its room keeps isInRoom
        // and isMicOn from carrying over into the next test.
        AudioSdk.INSTANCE.leaveRoom();
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    @Test
    public void opensTheRoomWithItsHostMicsChatAndVoice() throws Exception {
        open(600);

        assertEquals("K歌直播间", text(R.id.liveRoomTitle));
        assertEquals("话题：周末K歌", text(R.id.liveRoomTopic));
        ViewGroup mics = activity.findViewById(R.id.liveRoomMics);
        // There is one view per seeded mic: mic 1 held by host Bob, and mic 2 empty.
        assertEquals(2, mics.getChildCount());
        assertEquals("主播 Bob", ((TextView) mics.getChildAt(0)).getText().toString());
        assertEquals("2号麦", ((TextView) mics.getChildAt(1)).getText().toString());
        ListView chat = activity.findViewById(R.id.liveRoomChat);
        assertEquals("Bob: 欢迎来到直播间", chat.getAdapter().getItem(0));
        assertEquals(View.GONE, activity.findViewById(R.id.liveShowFinish).getVisibility());
        // The room's voice joined the room audio SDK with the mic closed.
        assertTrue(AudioSdk.INSTANCE.isInRoom());
        assertFalse(AudioSdk.INSTANCE.isMicOn());
    }

    @Test
    public void takesASeatAndOpensTheMic() throws Exception {
        open(600);
        ViewGroup mics = activity.findViewById(R.id.liveRoomMics);

        // Child 1 is the empty seat 2; tapping it seats the signed-in Alice.
        mics.getChildAt(1).performClick();
        idle();
        assertEquals("Alice", ((TextView) mics.getChildAt(1)).getText().toString());

        Button mic = activity.findViewById(R.id.liveRoomMicBtn);
        // The mic button is visible to a seated user, and its label switches once the mic is open.
        assertEquals(View.VISIBLE, mic.getVisibility());
        mic.performClick();
        idle();
        assertTrue(AudioSdk.INSTANCE.isMicOn());
        assertEquals("闭麦", mic.getText().toString());
    }

    @Test
    public void sendsAPresentToTheHostAndLevelsUp() throws Exception {
        LiveRoomFragment fragment = open(600);

        activity.findViewById(R.id.liveRoomPresentBtn).performClick();
        idle();
        assertEquals("送给 Bob", text(R.id.liveRoomPresentTarget));
        ViewGroup presents = activity.findViewById(R.id.liveRoomPresentList);
        assertEquals("玫瑰 10", ((Button) presents.getChildAt(0)).getText().toString());

        presents.getChildAt(0).performClick();
        idle();

        // The balance is 600 minus the rose's price of 10.
        assertEquals("T豆：590", text(R.id.liveRoomBalance));
        ListView chat = activity.findViewById(R.id.liveRoomChat);
        // The gift line is the newest chat row, at getCount() - 1.
        assertEquals("Alice 送给 Bob 玫瑰 x1", chat.getAdapter().getItem(chat.getCount() - 1));
        // 95 + 10 experience reaches level 2; 990 + 10 spent makes VIP 1.
        assertEquals("Alice 升到了 2 级", text(R.id.liveRoomLevelUpText));
        assertEquals("恭喜成为 VIP1", text(R.id.liveRoomVipLevelUp));
        // The info line reads 10 after one 10-coin rose.
        assertEquals("魅力 10", text(R.id.liveRoomInfo));
        // The fragment stays attached after the level-up views update.
        assertTrue(fragment.isAdded());
    }

    @Test
    public void aPresentBeyondTheWalletIsRefused() throws Exception {
        LiveRoomFragment fragment = open(5);
        // Reaches the present list through onGiftNotice, with Bob's account, uid, name and room
        // 601, instead of through the present button.
        fragment.onGiftNotice("13800000002", 10002, "Bob", 601);
        idle();

        ((ViewGroup) activity.findViewById(R.id.liveRoomPresentList)).getChildAt(0).performClick();
        idle();

        assertEquals("T豆余额不足", ShadowToast.getTextOfLatestToast());
        // The balance is unchanged when the send is refused.
        assertEquals("T豆：5", text(R.id.liveRoomBalance));
    }

    @Test
    public void sendsAChatLineAndABlankOneGetsTheServersMessage() throws Exception {
        open(600);
        activity.findViewById(R.id.liveRoomInputBtn).performClick();
        // The input panel opens at once, with no idle, when chat is not locked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.liveRoomInputPanel).getVisibility());

        ((EditText) activity.findViewById(R.id.liveRoomInputEdit)).setText("大家好");
        activity.findViewById(R.id.liveRoomSend).performClick();
        idle();
        ListView chat = activity.findViewById(R.id.liveRoomChat);
        // The sent line is appended as the newest chat row, prefixed with the sender's nickname.
        assertEquals("Alice: 大家好", chat.getAdapter().getItem(chat.getCount() - 1));

        ((EditText) activity.findViewById(R.id.liveRoomInputEdit)).setText("  ");
        // A whitespace-only line still goes through the send button, and the toast is read after
        // idling.
        activity.findViewById(R.id.liveRoomSend).performClick();
        idle();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsToldWhatTheRoomDoesNotLetHimDo() throws Exception {
        // Chat is locked, and Alice is signed in but holds no seat.
        open(600, 10001, true, 4);

        activity.findViewById(R.id.liveRoomInputBtn).performClick();
        // These refusals are checked without idling, so each click must show its toast
        // synchronously.
        assertEquals("房间已禁止公屏发言", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.liveRoomInputPanel).getVisibility());

        activity.findViewById(R.id.liveRoomMicBtn).performClick();
        assertEquals("上麦后才能开麦", ShadowToast.getTextOfLatestToast());
        assertFalse(AudioSdk.INSTANCE.isMicOn());

        activity.findViewById(R.id.liveRoomMagicBtn).performClick();
        assertEquals("上麦后才能发魔法表情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserOnASeatSendsAMagicExpressionOverIt() throws Exception {
        open(600);
        ViewGroup mics = activity.findViewById(R.id.liveRoomMics);
        mics.getChildAt(1).performClick();
        idle();

        activity.findViewById(R.id.liveRoomMagicBtn).performClick();
        // Picks row 1 of the expression dialog; the seat's label then gains the chosen expression.
        chooseInLatestDialog(1);

        assertEquals("Alice 👏", ((TextView) mics.getChildAt(1)).getText().toString());
    }

    @Test
    public void aSongPlayedFromASeatShowsOnTheMusicLine() throws Exception {
        open(600);
        ((ViewGroup) activity.findViewById(R.id.liveRoomMics)).getChildAt(1).performClick();
        idle();

        ChannelMusicInfo song = new ChannelMusicInfo(1);
        song.name = "稻香";
        // Plays song id 1 straight through ChannelMusicService with a null callback, after the
        // seat taken above.
        ServiceLocator.get(ChannelMusicService.class).playChannelMusic(song, null);
        idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.liveRoomMusic).getVisibility());
        assertEquals("正在播放：稻香", text(R.id.liveRoomMusic));
    }

    @Test
    public void backLeavesTheRoomAndItsVoice() throws Exception {
        open(600);

        activity.onBackPressed();
        // onBackPressed only marks the activity as finishing. The controller then runs pause, stop
        // and destroy, so the room's leave path executes.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        idle();

        assertFalse(AudioSdk.INSTANCE.isInRoom());
        // 0 means the channel service holds no current room.
        assertEquals(0, ServiceLocator.get(ChannelService.class).getCurrentChannelId());
        // The activity is already destroyed, so tearDown must not finish it again.
        activity = null;
    }

    @Test
    public void theFloatButtonOpensTheRoomsFloatingWindow() throws Exception {
        LiveRoomFragment fragment = open(600);

        activity.findViewById(R.id.liveRoomFloatBtn).performClick();
        idle();

        // The window is a child fragment of LiveRoomFragment tagged float, not a fragment of the
        // activity.
        MainAppFloat window = (MainAppFloat) fragment.getChildFragmentManager().findFragmentByTag("float");
        assertNotNull(window);
        // The first child of its root is the panel, whose first view carries the room name.
        ViewGroup panel = (ViewGroup) ((ViewGroup) window.getView()).getChildAt(0);
        assertEquals("K歌直播间", ((TextView) panel.getChildAt(0)).getText().toString());
    }

    @Test
    public void theHostEndsTheLiveShowFromTheMoreDialog() throws Exception {
        // Bob (10002) is signed in; he is both the room's creator and its live host.
        open(600, 10002, false, 4);
        assertEquals(View.GONE, activity.findViewById(R.id.liveShowFinish).getVisibility());

        activity.findViewById(R.id.liveRoomMoreBtn).performClick();
        // For the host, row 0 of the more dialog ends the show and reveals the finish view.
        chooseInLatestDialog(0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.liveShowFinish).getVisibility());
    }

    @Test
    public void aGuestCollectsTheRoomFromTheMoreDialog() throws Exception {
        open(600);
        assertEquals("收藏", text(R.id.liveRoomCollect));

        activity.findViewById(R.id.liveRoomMoreBtn).performClick();
        // For a guest, row 1 collects the room and switches the label.
        chooseInLatestDialog(1);

        assertEquals("已收藏", text(R.id.liveRoomCollect));
    }

    @Test
    public void aSeatsUserOpensHisCardAndIsAskedToBeAFriend() throws Exception {
        open(600);
        ((ViewGroup) activity.findViewById(R.id.liveRoomMics)).getChildAt(0).performClick();
        // Tapping the host's seat, child 0, opens his card as the latest AlertDialog. Its neutral
        // button sends the friend request.
        AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();

        card.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();

        assertEquals("已发送好友请求", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuildRoomShowsItsGuildAndManifesto() throws Exception {
        // Type 1 makes this a guild room, so guild 301's name, its single seeded member and its
        // manifesto appear.
        open(600, 10001, false, 1);

        assertEquals("星辰公会", text(R.id.liveRoomGuildName));
        assertEquals("1 名会员", text(R.id.liveRoomGuildMembers));
        assertEquals("一起开黑", text(R.id.liveRoomNotice));
    }
}
