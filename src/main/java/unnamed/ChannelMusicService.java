package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.service.channel.music.IChannelMusicEvent;
import com.rennonix.ga.service.channel.music.IChannelMusicEvent$IMusicScanEvent;
import com.rennonix.ga.service.channel.music2.IChannelMusicEventV2;
import com.rennonix.ga.service.channel.music3.decode.ChannelMusicPlayerV3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lib.common.ChannelMusic;
import lib.common.MusicPlayer;

/**
 * The music of the current voice room: the songs on the device (found in its music folder), the
 * server's song library for the room (history, recommendations, search), the song the user plays
 * into the room (play status 1 playing, 2 paused, 3 stopped; the server tells the room who plays
 * what) and the music volume (kept per device). Only a user on a mic may play. A song of the device
 * is decoded by the room's player (ChannelMusicPlayerV3), whose PCM the room's audio takes in and
 * whose progress the play bars show; it stops at the song's end.
 */
public class ChannelMusicService implements IChannelMusicService {

    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int ERR_NOT_ON_MIC = -1402;

    static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".wav", ".flac", ".ogg"};
    private static final String PREFS = "channel_music";
    private static final String KEY_VOLUME = "volume";
    private static final int MAX_VOLUME = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<LocalMusicInfo> localMusic = new ArrayList<>();
    private boolean scanning;
    private final List<ChannelMusicInfo> history = new ArrayList<>();
    private final List<ChannelMusicInfo> recommend = new ArrayList<>();
    private int listChannelId;
    private ChannelMusicInfo currentLibrarySong;
    private LocalMusicInfo current;
    private int status = STATUS_STOPPED;
    private volatile int progress;
    private ChannelMusicPlayerV3 player;

    private static ChannelService channels() {
        return ServiceLocator.get(ChannelService.class);
    }

    // ---- the songs on the device ----

    public boolean isScanningLocalMusic() {
        return scanning;
    }

    public List<LocalMusicInfo> getLocalMusicList() {
        return new ArrayList<>(localMusic);
    }

    /** The folder the device keeps its music in. */
    public static File getMusicDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    }

    /**
     * Looks through the music folder again (off the main thread); IMusicScanEvent handlers hear
     * the start and the songs found (isNew: the list changed).
     */
    public void queryLocalMusic() {
        if (scanning) {
            return;
        }
        scanning = true;
        EventCenter.notifyClients(IChannelMusicEvent$IMusicScanEvent.class, "onMusicScanning");
        final File dir = getMusicDirectory();
        new Thread(() -> {
            final List<LocalMusicInfo> found = new ArrayList<>();
            scan(dir, found);
            Collections.sort(found, (a, b) -> a.title.compareToIgnoreCase(b.title));
            main.post(() -> {
                boolean isNew = !samePaths(found, localMusic);
                localMusic.clear();
                localMusic.addAll(found);
                scanning = false;
                EventCenter.notifyClients(IChannelMusicEvent$IMusicScanEvent.class, "onMusicScanComplete",
                        new ArrayList<>(found), Boolean.valueOf(isNew));
            });
        }, "channel-music-scan").start();
    }

    private static boolean samePaths(List<LocalMusicInfo> a, List<LocalMusicInfo> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).path.equals(b.get(i).path)) {
                return false;
            }
        }
        return true;
    }

    private static void scan(File dir, List<LocalMusicInfo> found) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, found);
                continue;
            }
            String name = file.getName();
            for (String ext : AUDIO_EXTENSIONS) {
                if (name.toLowerCase(Locale.ROOT).endsWith(ext)) {
                    found.add(fromFile(file, name.substring(0, name.length() - ext.length())));
                    break;
                }
            }
        }
    }

    /** A song file "artist - title.mp3" reads as that artist and title; its folder is its album. */
    static LocalMusicInfo fromFile(File file, String base) {
        LocalMusicInfo info = new LocalMusicInfo();
        info.path = file.getAbsolutePath();
        info.id = info.path.hashCode();
        int dash = base.indexOf(" - ");
        info.title = dash > 0 ? base.substring(dash + 3).trim() : base;
        info.artist = dash > 0 ? base.substring(0, dash).trim() : "";
        File parent = file.getParentFile();
        info.album = parent == null || parent.equals(getMusicDirectory()) ? "" : parent.getName();
        return info;
    }

    // ---- the server's library for the room ----

    /** The room's songs played before and the ones recommended, as last answered. */
    @Override
    public List<ChannelMusicInfo> getHistoryMusicList(int channelId) {
        return channelId == listChannelId ? new ArrayList<>(history) : new ArrayList<ChannelMusicInfo>();
    }

    @Override
    public List<ChannelMusicInfo> getRecommendMusicList(int channelId) {
        return channelId == listChannelId ? new ArrayList<>(recommend) : new ArrayList<ChannelMusicInfo>();
    }

    /** Asks the server for the room's history and recommendations. */
    public void requestMusicList(final int channelId, final ShareCallback callback) {
        YProtocol.request("channel.music.list", body("channelId", channelId), (code, data) -> {
            if (code == 0) {
                listChannelId = channelId;
                fill(history, data.optJSONArray("history"));
                fill(recommend, data.optJSONArray("recommend"));
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    /** Songs of the library whose name, singer or album holds the key; the callback's extra is the list. */
    @Override
    public void searchMusic(String key, final ShareCallback callback) {
        YProtocol.request("channel.music.search", body("key", key == null ? "" : key), (code, data) -> {
            List<ChannelMusicInfo> results = new ArrayList<>();
            if (code == 0) {
                fill(results, data.optJSONArray("results"));
            }
            ShareCallback.deliver(callback, code, message(data), results);
        });
    }

    private static void fill(List<ChannelMusicInfo> list, JSONArray array) {
        list.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(ChannelMusicInfo.fromJson(array.optJSONObject(i)));
        }
    }

    @Override
    public String getMusicCoverUrl(int musicId) {
        for (List<ChannelMusicInfo> list : java.util.Arrays.asList(history, recommend)) {
            for (ChannelMusicInfo song : list) {
                if (song.id == musicId) {
                    return song.cover;
                }
            }
        }
        return currentLibrarySong != null && currentLibrarySong.id == musicId ? currentLibrarySong.cover : "";
    }

    @Override
    public ChannelMusicInfo getCurrentChannelMusic() {
        return status == STATUS_STOPPED ? null : currentLibrarySong;
    }

    // ---- playing into the room ----

    /** The song playing (or paused) into the room, or null. */
    public LocalMusicInfo getCurrentMusic() {
        return status == STATUS_STOPPED ? null : current;
    }

    /** 1 playing, 2 paused, 3 stopped: the status of the song with this id (stopped unless current). */
    @Override
    public int getMusicPlayStatus(int musicId) {
        return current != null && current.id == musicId ? status : STATUS_STOPPED;
    }

    @Override
    public int getCurrentMusicProgress() {
        return status == STATUS_STOPPED ? 0 : progress;
    }

    /** The played part of the current song, 0 to 100, as the player reports it. */
    public void setCurrentMusicProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
    }

    /** The player of the device's songs (made on first use), telling this service how its song goes. */
    private ChannelMusicPlayerV3 player() {
        if (player == null) {
            player = new ChannelMusicPlayerV3();
            player.setPlayListener(new MusicPlayer.PlayListener() {
                @Override
                public void onProgress(int progress) {
                    setCurrentMusicProgress(progress);
                }

                @Override
                public void onStart(ChannelMusic music) {
                }

                @Override
                public void onPause(ChannelMusic music) {
                }

                @Override
                public void onStop(ChannelMusic music) {
                }

                @Override
                public void onError(int errorCode, String msg, ChannelMusic music, String playPath) {
                    onComplete(music);
                }

                @Override
                public void onComplete(ChannelMusic music) {
                    main.post(() -> {
                        if (music == current) {
                            stopMusic();
                        }
                    });
                }
            });
        }
        return player;
    }

    /** Plays a song of the device into the room. */
    public void playLocalMusic(LocalMusicInfo music, ShareCallback callback) {
        play(music, null, body("name", music.title), callback);
    }

    /** Plays a song of the library into the room (it goes into the room's history). */
    public void playChannelMusic(ChannelMusicInfo song, ShareCallback callback) {
        LocalMusicInfo music = new LocalMusicInfo();
        music.id = song.id;
        music.title = song.name;
        music.artist = song.singer;
        music.album = song.album;
        play(music, song, body("musicId", song.id), callback);
    }

    private void play(final LocalMusicInfo music, final ChannelMusicInfo song, JSONObject body, final ShareCallback callback) {
        final int channelId = channels().getCurrentChannelId();
        if (!channels().isOnMic()) {
            ShareCallback.deliver(callback, ERR_NOT_ON_MIC, ResourceHelper.getString(com.rennonix.ga.R.string.channel_music_need_mic));
            return;
        }
        put(body, "channelId", channelId);
        YProtocol.request("channel.music.play", body, (code, data) -> {
            if (code == 0) {
                current = music;
                currentLibrarySong = song;
                status = STATUS_PLAYING;
                progress = 0;
                if (song == null) {
                    player().playMusic(music, getMusicVolume());
                } else if (player != null) {
                    player.stop();
                }
                channels().setSvrPlayingMusic(PlayingMusic.fromJson(data.optJSONObject("playing")));
                EventCenter.notifyClients(IChannelMusicEvent.class, "onMusicPlay", String.valueOf(channelId), music);
                EventCenter.notifyClients(IChannelMusicEventV2.ISvrPlayMusicStatusChange.class, "onSvrPlayMusicStatusChange",
                        Integer.valueOf(channelId), channels().getSvrPlayingMusic());
            }
            EventCenter.notifyClients(IChannelMusicEvent.class, "onPlayResult", Integer.valueOf(code), String.valueOf(channelId));
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    /** Pauses the playing song, or plays the paused one again. */
    public void pauseOrResume() {
        if (current == null || status == STATUS_STOPPED) {
            return;
        }
        status = status == STATUS_PLAYING ? STATUS_PAUSED : STATUS_PLAYING;
        if (currentLibrarySong == null) {
            if (status == STATUS_PAUSED) {
                player().pause();
            } else {
                player().resume();
            }
        }
        String channelId = String.valueOf(channels().getCurrentChannelId());
        EventCenter.notifyClients(IChannelMusicEvent.class, status == STATUS_PLAYING ? "onMusicPlay" : "onMusicPause", channelId, current);
    }

    /** Stops the song: the room is told nobody plays any more. */
    public void stopMusic() {
        if (current == null || status == STATUS_STOPPED) {
            return;
        }
        final int channelId = channels().getCurrentChannelId();
        final LocalMusicInfo stopped = current;
        status = STATUS_STOPPED;
        progress = 0;
        if (currentLibrarySong == null) {
            player().stop();
        }
        YProtocol.request("channel.music.play", put(body("channelId", channelId), "playing", false), (code, data) -> {
            if (code == 0) {
                channels().setSvrPlayingMusic(null);
                EventCenter.notifyClients(IChannelMusicEventV2.ISvrPlayMusicStatusChange.class, "onSvrPlayMusicStatusChange",
                        Integer.valueOf(channelId), null);
            }
        });
        EventCenter.notifyClients(IChannelMusicEvent.class, "onMusicStop", String.valueOf(channelId), stopped);
    }

    // ---- volume ----

    @Override
    public int getMusicMaxVolume() {
        return MAX_VOLUME;
    }

    @Override
    public int getMusicVolume() {
        return ResourceHelper.getPreferencesProxy(PREFS).getInt(KEY_VOLUME, MAX_VOLUME / 2);
    }

    public void setMusicVolume(int volume) {
        ResourceHelper.getPreferencesProxy(PREFS).putInt(KEY_VOLUME, Math.max(0, Math.min(volume, MAX_VOLUME)));
        if (player != null) {
            player.setVolume(getMusicVolume());
        }
    }

    /** The song playing into the room, as the server tells the room (null: nobody plays). */
    public PlayingMusic getSvrPlayingMusic() {
        return channels().getSvrPlayingMusic();
    }

    private static JSONObject body(String key, Object value) {
        return put(new JSONObject(), key, value);
    }

    private static JSONObject put(JSONObject body, String key, Object value) {
        try {
            return body.put(key, value);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    private static String message(JSONObject data) {
        return data == null ? "" : data.optString("message");
    }
}
