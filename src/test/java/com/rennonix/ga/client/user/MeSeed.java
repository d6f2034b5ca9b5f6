package com.rennonix.ga.client.user;

import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Seeds the server stand-in for the "me" tests: Alice (10001, signed in, phone account), Bob
 * (10002, phone account) and Carol (10003, no phone, no password), plus the extra keys given.
 */
public final class MeSeed {

    public static final String ACCOUNTS = "\"accounts\":["
            + "{\"uid\":10001,\"account\":\"13800000001\",\"password\":\"secret1\",\"nickname\":\"Alice\"},"
            + "{\"uid\":10002,\"account\":\"13800000002\",\"password\":\"secret2\",\"nickname\":\"Bob\"},"
            + "{\"uid\":10003,\"account\":\"carol\",\"password\":\"\",\"nickname\":\"Carol\"}]";

    private MeSeed() {
    }

    /** Seeds the accounts with uid signed in and the extra keys ("" or ",\"key\":..."). */
    public static void seed(int uid, String extra) throws IOException {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        String json = "{" + ACCOUNTS + ",\"session\":{\"uid\":" + uid + "},\"verifyCode\":\"246810\"" + extra + "}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    /**
     * Reads the signed-in session and its profile, as the app's first screens do before the "me"
     * pages open.
     */
    public static void loadSession() {
        unnamed.ServiceLocator.getUserSession().getMyInfo();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static void clear() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    /** The server's answer data to a command (failing the test when it is refused). */
    public static JSONObject ask(String command, JSONObject body) {
        JSONObject answer = AppServer.get().request(command, body);
        if (answer.optInt("code") != 0) {
            throw new AssertionError(command + " refused: " + answer);
        }
        return answer.optJSONObject("data");
    }
}
