package com.rennonix.ga.client.guild;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Seeds the server stand-in for the guild tests: Alice (10001), Bob (10002), Carol (10003) and
 * Dave (10004, in no guild); guild 301 "星辰公会" (Alice chairman, Bob member, game 1, a notice, an album photo, a
 * broadcast, no verification) and guild 302 "风云公会" (Carol chairman, game 2, verification on);
 * the game catalogue 1..3 and one tribe announcement. The session uid and changes to the guilds
 * are given per test.
 */
public final class GuildSeed {

    private GuildSeed() {
    }

    public static JSONObject base(int sessionUid) throws Exception {
        return new JSONObject("{"
                + "\"accounts\":[{\"uid\":10001,\"account\":\"alice\",\"password\":\"p\",\"nickname\":\"Alice\"},"
                + "{\"uid\":10002,\"account\":\"bob\",\"password\":\"p\",\"nickname\":\"Bob\"},"
                + "{\"uid\":10003,\"account\":\"carol\",\"password\":\"p\",\"nickname\":\"Carol\"},"
                + "{\"uid\":10004,\"account\":\"dave\",\"password\":\"p\",\"nickname\":\"Dave\"}],"
                + "\"session\":{\"uid\":" + sessionUid + "},"
                + "\"games\":[{\"gameId\":1,\"name\":\"王者荣耀\",\"url\":\"https://example.com/1.apk\",\"desc\":\"5v5\"},"
                + "{\"gameId\":2,\"name\":\"和平精英\",\"url\":\"https://example.com/2.apk\"},"
                + "{\"gameId\":3,\"name\":\"原神\",\"url\":\"https://example.com/3.apk\"}],"
                + "\"guildAnnounces\":[{\"title\":\"部落新版本上线\",\"url\":\"https://example.com/n/1\",\"time\":1700000000}],"
                + "\"guilds\":[{\"guildId\":301,\"displayId\":5301,\"name\":\"星辰公会\",\"desc\":\"一起开黑\","
                + "\"manifesto\":\"团结友爱\",\"gameLimit\":2,\"giftCount\":2,\"level\":2,\"contribution\":80,\"starLevel\":3,"
                + "\"starScores\":[{\"today\":40,\"yesterday\":12,\"total\":40,\"limit\":100},{\"today\":2,\"yesterday\":1,\"total\":12,\"limit\":10}],"
                + "\"members\":[{\"uid\":10001,\"role\":1,\"memberLv\":3,\"checkinDays\":5,\"missedDays\":1,\"unread\":[3]},"
                + "{\"uid\":10002,\"role\":3,\"memberLv\":1,\"checkinDays\":2,\"checkedInToday\":true}],"
                + "\"notices\":[{\"noticeId\":1,\"type\":1,\"title\":\"周末活动\",\"content\":\"周六晚八点开黑\",\"creatorUid\":10001,\"createTime\":1700000000}],"
                + "\"games\":[{\"gameId\":1,\"desc\":\"公会主玩\",\"isNew\":true}],"
                + "\"downloads\":[{\"uid\":10002,\"gameId\":1,\"time\":1700000500}],"
                + "\"album\":[{\"photoId\":1,\"uid\":10002,\"text\":\"开黑合影\",\"time\":1700000600}],"
                + "\"broadcasts\":[{\"id\":1,\"uid\":10001,\"content\":\"周六公会活动\",\"time\":1700000700}],"
                + "\"topics\":[{\"topicId\":1,\"uid\":10002,\"title\":\"求带上分\",\"time\":1700000800}]},"
                + "{\"guildId\":302,\"displayId\":5302,\"name\":\"风云公会\",\"needVerify\":true,"
                + "\"members\":[{\"uid\":10003,\"role\":1}],\"games\":[{\"gameId\":2}]}]}");
    }

    /** Seeds the server with the seed and starts it afresh. */
    public static void seed(JSONObject seed) throws IOException {
        File file = File.createTempFile("guild-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    public static void seed(int sessionUid) throws Exception {
        seed(base(sessionUid));
    }

    public static void clear() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    /** The server's live guild with the id. */
    public static JSONObject guild(long guildId) {
        JSONArray guilds = AppServer.get().seed().optJSONArray("guilds");
        for (int i = 0; i < guilds.length(); i++) {
            if (guilds.optJSONObject(i).optLong("guildId") == guildId) {
                return guilds.optJSONObject(i);
            }
        }
        return null;
    }

    /** The server's answer to a request as the signed-in user: {"code", "data"}. */
    public static JSONObject ask(String command, JSONObject body) {
        return AppServer.get().request(command, body);
    }

    /** Runs what waits on the main looper (the server's answers). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
