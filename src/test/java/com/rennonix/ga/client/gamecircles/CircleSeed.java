package com.rennonix.ga.client.gamecircles;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rennonix.ga.stub.AppServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The server seed of the game circle tests: Alice (10001, signed in, chairman of guild 301) and
 * Bob (10002, its member); circle 11
 * (game 1) with two topics (Bob's highlighted) and a message to Alice, circle 12 (game 3, new), guild 301 with a
 * recruit for game 1, two ranked games (only game 1 hot), one official message.
 */
public final class CircleSeed {

    public static final String JSON = "{"
            + "\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\", \"password\": \"p\", \"nickname\": \"Alice\"},"
            + " {\"uid\": 10002, \"account\": \"13800000002\", \"password\": \"p\", \"nickname\": \"Bob\"}],"
            + "\"session\": {\"uid\": 10001},"
            + "\"games\": [{\"gameId\": 1, \"name\": \"王者荣耀\"}, {\"gameId\": 3, \"name\": \"原神\"}],"
            + "\"guilds\": [{\"guildId\": 301, \"displayId\": 5301, \"name\": \"星辰公会\", \"members\": [{\"uid\": 10001, \"role\": 1}, {\"uid\": 10002, \"role\": 3}],"
            + "  \"games\": [{\"gameId\": 1}]}],"
            + "\"circles\": [{\"id\": 11, \"name\": \"王者荣耀\", \"type\": 1, \"gameId\": 1, \"gameName\": \"王者荣耀\","
            + "  \"followers\": [10001, 10002], \"servers\": [\"微信一区\"]},"
            + " {\"id\": 12, \"name\": \"原神\", \"type\": 1, \"gameId\": 3, \"gameName\": \"原神\", \"newGame\": true, \"followers\": []}],"
            + "\"topics\": [{\"id\": 101, \"circleId\": 11, \"creatorUid\": 10002, \"title\": \"上分心得\", \"content\": \"多练打野\","
            + "  \"createTime\": 1765800000, \"highlight\": true, \"likes\": [10001]},"
            + " {\"id\": 102, \"circleId\": 11, \"creatorUid\": 10001, \"title\": \"求组队\", \"content\": \"来两个辅助\", \"createTime\": 1765803600}],"
            + "\"circleMessages\": [{\"id\": 301, \"uid\": 10001, \"circleId\": 11, \"topicId\": 102, \"fromUid\": 10002,"
            + "  \"content\": \"我来当辅助\", \"time\": 1765804000}],"
            + "\"recruits\": [{\"id\": 501, \"gameId\": 1, \"guildId\": 301, \"guildName\": \"星辰公会\", \"guildDisplayId\": 5301,"
            + "  \"server\": \"微信一区\", \"content\": \"招活跃成员\", \"platformType\": 1, \"createTime\": 1765795000}],"
            + "\"officialMessages\": [{\"id\": 401, \"account\": \"100@official\", \"content\": \"欢迎来到游戏圈\", \"time\": 1765790000}],"
            + "\"topGames\": [{\"gameId\": 1, \"name\": \"王者荣耀\", \"intro\": \"5v5 对战\", \"hot\": true, \"downloads\": 12000},"
            + " {\"gameId\": 3, \"name\": \"原神\", \"intro\": \"开放世界\", \"downloads\": 8000}]"
            + "}";

    private CircleSeed() {
    }

    /** Writes the seed (JSON, or this seed when null) and starts the server stand-in from it. */
    public static void install(String json) throws IOException {
        File file = File.createTempFile("circle-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), (json == null ? JSON : json).getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    public static void uninstall() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
