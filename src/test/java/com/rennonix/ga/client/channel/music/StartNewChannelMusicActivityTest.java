/*
 * Tests the room music screen on room 502: scanning the device music folder, playing a local file
 * into the room's audio, refusing play without a mic, and the server-backed library with search.
 * Before each test, the seed is written to a temp file named by ga.server.seed, the server is
 * reset and RECORD_AUDIO is granted. After each test, the shared AudioSdk room is left and the
 * server is reset. open enters the room, optionally takes a mic, then builds the screen from the
 * route intent; waitForScan polls until the service's folder scan finishes.
 */
package com.rennonix.ga.client.channel.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.summer.MusicButton;
import com.rennonix.ga.service.channel.music3.decode.CustomAudioTrackV2;
import com.rennonix.ga.stub.AppServer;

import com.zego.AVRoom;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;

import lib.common.AudioSdk;

import unnamed.ChannelMusicService;
import unnamed.ChannelService;
import unnamed.GuildManager;
import unnamed.IntentRouter;
import unnamed.ProgressStatusLayout;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;

@RunWith(RobolectricTestRunner.class)
public class StartNewChannelMusicActivityTest {

    /**
     * Room 502 has song 2 in its history, and song 1 is marked as recommended; the library test
     * counts rows built from these.
     */
    private static final String SEED = "{"
            + "\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\", \"nickname\": \"Alice\"}],"
            + "\"session\": {\"uid\": 10001},"
            + "\"channels\": [{\"channelId\": 502, \"displayId\": 80502, \"type\": 4, \"name\": \"欢乐大厅\", \"micMode\": 2,"
            + "  \"musicHistory\": [2]}],"
            + "\"channelMusic\": [{\"id\": 1, \"name\": \"晴天\", \"singer\": \"周杰伦\", \"album\": \"叶惠美\", \"recommend\": true},"
            + " {\"id\": 2, \"name\": \"稻香\", \"singer\": \"周杰伦\", \"album\": \"魔杰座\"}]}";

    @Before
    public void seed() throws Exception {
        File file = File.createTempFile("music-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), SEED.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void clear() {
        AudioSdk.INSTANCE.leaveRoom();
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters the room (and takes a place on its mics when asked), then opens the music route. */
    private static StartNewChannelMusicActivity open(boolean onMic) {
        ChannelService channels = ServiceLocator.get(ChannelService.class);
        // Each request's answer is idled in before the next step, so the mic is taken inside the
        // room just entered.
        channels.requestEnterChannel(502, 0, "", null);
        idle();
        if (onMic) {
            // Takes a mic in room 502; the second test shows that playing a song without one is
            // refused.
            channels.requestTakeMic(502, 0, null);
            idle();
        }
        // setPackage limits resolution to this app, and the assertion fails if the action no
        // longer maps to the music screen.
        Intent route = new Intent(IntentRouter.ACTION_CHANNEL_MUSIC).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartNewChannelMusicActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        StartNewChannelMusicActivity activity = Robolectric.buildActivity(StartNewChannelMusicActivity.class, route).setup().get();
        idle();
        return activity;
    }

    private static void waitForScan() throws InterruptedException {
        // Polls at most 50 times at 50 ms, about 2.5 s. The final idle runs whether or not the
        // loop ran out.
        for (int i = 0; i < 50 && ServiceLocator.get(ChannelMusicService.class).isScanningLocalMusic(); i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    @Test
    public void listsTheSongsOfTheDevicesMusicFolderAndPlaysTheTappedOneIntoTheRoom() throws Exception {
        File dir = ChannelMusicService.getMusicDirectory();
        dir.mkdirs();
        byte[] tone;
        try (InputStream in = getClass().getResourceAsStream("/music/tone_1s_16khz_stereo.mp3")) {
            tone = in.readAllBytes();
        }
        File song = new File(dir, "周杰伦 - 晴天.mp3");
        Files.write(song.toPath(), tone);
        // Appends the tone twice more, so the file holds three copies back to back; the duration
        // asserted below depends on this.
        for (int i = 1; i < 3; i++) {
            Files.write(song.toPath(), tone, StandardOpenOption.APPEND);
        }
        StartNewChannelMusicActivity activity = open(true);
        waitForScan();

        ListView list = (ListView) activity.findViewById(R.id.music_list_view);
        // The count is 2 with the song at position 1, so one row precedes the single scanned file.
        assertEquals(2, list.getCount());
        assertEquals("晴天", ((unnamed.LocalMusicInfo) list.getItemAtPosition(1)).title);

        // Measured and laid out so the ListView creates the row views that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        idle();

        JSONObject detail = AppServer.get().request("channel.detail", new JSONObject().put("channelId", 502)).getJSONObject("data");
        // The server records the tapped song as the room's playing music.
        assertEquals("晴天", detail.getJSONObject("playing").getString("musicName"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom_play_bar).getVisibility());
        assertEquals("晴天", ((TextView) activity.findViewById(R.id.tv_summer_play_bar_song_name)).getText().toString());

        // The song is decoded and the room's audio takes in its PCM: what the user sends has its level.
        ChannelMusicService music = ServiceLocator.get(ChannelMusicService.class);
        AVRoom room = new AVRoom();
        float level = 0;
        // Polls up to 100 times at 20 ms until there is both a non-zero capture level and playback
        // progress, keeping the highest level seen.
        for (int i = 0; i < 100 && (level == 0 || music.getCurrentMusicProgress() == 0); i++) {
            Thread.sleep(20);
            level = Math.max(level, room.GetCaptureSoundLevel());
        }
        assertTrue("level " + level, level > 0);
        assertEquals(3240, CustomAudioTrackV2.Companion.get().getDuration());
        // Advances the main looper clock by one second so the play bar's progress updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MusicButton button = (MusicButton) activity.findViewById(R.id.mb_summer_play_bar_play);
        assertTrue(button.getProgress() > 0);

        // The first click on the playing button pauses.
        button.performClick();
        idle();
        // Waits up to 2 s for the audio-state bit checked below to clear.
        for (int i = 0; i < 100 && (room.GetAudioState() & 16) != 0; i++) {
            Thread.sleep(20);
        }
        assertEquals("paused, the room takes no music", 0, room.GetAudioState() & 16);
        Thread.sleep(100); // the player marks itself paused just after
        assertEquals(ChannelMusicService.STATUS_PAUSED, button.getStatus());

        // Played on, the song stops at its end: the bar hides and the room is told nobody plays.
        button.performClick();
        // Up to 250 polls of 20 ms, about 5 s, for playback to reach the end and hide the bar.
        for (int i = 0; i < 250 && activity.findViewById(R.id.rl_bottom_play_bar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_play_bar).getVisibility());
        // Once the song has ended, the room's detail no longer has a playing entry.
        assertTrue(!AppServer.get().request("channel.detail", new JSONObject().put("channelId", 502)).getJSONObject("data").has("playing"));
    }

    @Test
    public void aUserNotOnAMicIsToldToTakeOneFirst() throws Exception {
        File dir = ChannelMusicService.getMusicDirectory();
        dir.mkdirs();
        // A one-byte file only has to show up in the scan.
        Files.write(new File(dir, "稻香.mp3").toPath(), new byte[]{0});
        // No mic is taken, so the tap on the song must be refused.
        StartNewChannelMusicActivity activity = open(false);
        waitForScan();
        ListView list = (ListView) activity.findViewById(R.id.music_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 is the scanned file, as in the first test.
        list.getChildAt(1).performClick();
        idle();

        assertEquals(activity.getString(R.string.channel_music_need_mic), ShadowToast.getTextOfLatestToast());
        assertTrue(!AppServer.get().request("channel.detail", new JSONObject().put("channelId", 502)).getJSONObject("data").has("playing"));
    }

    @Test
    public void theLibraryListsTheRoomsHistoryAndRecommendationsAndSearchesTheServer() throws Exception {
        StartNewChannelMusicActivity list = open(true);
        // The list header opens the library. Its intent is read from the started-activity queue
        // and built into a real activity.
        list.findViewById(R.id.header_container).performClick();
        Intent library = shadowOf(list).getNextStartedActivity();
        assertEquals(ChannelMusicLibraryActivity.class.getName(), library.getComponent().getClassName());
        ChannelMusicLibraryActivity activity = Robolectric.buildActivity(ChannelMusicLibraryActivity.class, library).setup().get();
        idle();

        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.music_recycler_view);
        // frame, history title, 稻香, recommend title, 晴天, frame
        assertEquals(6, songs.getAdapter().getItemCount());

        unnamed.MusicSearchView bar = (unnamed.MusicSearchView) activity.findViewById(R.id.music_search_bar);
        bar.getEditText().setText("晴");
        bar.getEditText().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        songs = (RecyclerView) activity.findViewById(R.id.music_recycler_view);
        // The search narrows the adapter to two rows.
        assertEquals(2, songs.getAdapter().getItemCount());

        unnamed.MusicSearchView searchBar = (unnamed.MusicSearchView) activity.findViewById(R.id.music_search_bar);
        searchBar.getEditText().setText("");
        searchBar.getEditText().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        ProgressStatusLayout status = (ProgressStatusLayout) activity.findViewById(R.id.common_status);
        // An empty query leaves the status layout showing its empty-input message instead of a
        // result list.
        assertEquals("请输入搜索内容", status.getEmptyText().toString());
    }
}
