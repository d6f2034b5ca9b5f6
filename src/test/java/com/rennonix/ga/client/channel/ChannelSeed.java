package com.rennonix.ga.client.channel;

import com.rennonix.ga.stub.AppServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The server seed of the channel tests: Alice (10001, signed in) chairman of guild 301, Bob
 * (10002) and Carol (10003); guild room 501 (Alice admin, Bob on seat 2, seat 4 locked, one
 * message), public room 502, Bob's personal room 503 and a small song library.
 */
final class ChannelSeed {

    static final String JSON = "{"
            + "\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\", \"password\": \"p\", \"nickname\": \"Alice\"},"
            + " {\"uid\": 10002, \"account\": \"13800000002\", \"password\": \"p\", \"nickname\": \"Bob\"},"
            + " {\"uid\": 10003, \"account\": \"13800000003\", \"password\": \"p\", \"nickname\": \"Carol\"}],"
            + "\"session\": {\"uid\": 10001},"
            + "\"guilds\": [{\"guildId\": 301, \"name\": \"星辰\", \"members\": [{\"uid\": 10001, \"role\": 1}, {\"uid\": 10002, \"role\": 3}]}],"
            + "\"channels\": ["
            + " {\"channelId\": 501, \"displayId\": 80501, \"type\": 1, \"name\": \"公会大厅\", \"guildId\": 301, \"creatorUid\": 10001,"
            + "  \"admins\": [10001], \"members\": [10002, 10003], \"micMode\": 1,"
            + "  \"mics\": [{\"micId\": 2, \"uid\": 10002}, {\"micId\": 4, \"state\": 2}],"
            + "  \"messages\": [{\"uid\": 10002, \"text\": \"大家好\"}],"
            + "  \"richMembers\": [{\"uid\": 10002, \"richValue\": 12000}]},"
            + " {\"channelId\": 502, \"displayId\": 80502, \"type\": 4, \"name\": \"欢乐大厅\", \"creatorUid\": 10003, \"micMode\": 2},"
            + " {\"channelId\": 503, \"displayId\": 80503, \"type\": 3, \"name\": \"Bob的房间\", \"creatorUid\": 10002,"
            + "  \"password\": \"1234\", \"micMode\": 2}],"
            + "\"channelMusic\": [{\"id\": 1, \"name\": \"晴天\", \"singer\": \"周杰伦\", \"album\": \"叶惠美\", \"recommend\": true},"
            + " {\"id\": 2, \"name\": \"稻香\", \"singer\": \"周杰伦\", \"album\": \"魔杰座\"}]"
            + "}";

    private ChannelSeed() {
    }

    /** Writes the seed (JSON, or this seed when null) and starts the server stand-in from it. */
    static File install(String json) throws IOException {
        File file = File.createTempFile("channel-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), (json == null ? JSON : json).getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        return file;
    }

    static void uninstall() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }
}
