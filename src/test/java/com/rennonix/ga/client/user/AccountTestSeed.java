package com.rennonix.ga.client.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.rennonix.ga.stub.AppServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The sign-in tests' server seed (Alice, 13800000001 / secret1, and what a test adds), and
 * what they read back: the code the SMS stand-in sent, the message of the dialog on show.
 */
public final class AccountTestSeed {

    public static final String ALICE = "{\"uid\":10001,\"account\":\"13800000001\",\"password\":\"secret1\",\"nickname\":\"Alice\"}";

    private AccountTestSeed() {
    }

    /** extra: more top-level keys of the seed, e.g. "\"thirdParty\":{...}" (or ""). */
    public static void seed(String extra) throws IOException {
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        String json = "{\"accounts\":[" + ALICE + "]" + (extra.isEmpty() ? "" : "," + extra) + "}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
    }

    public static void clear() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 6-digit code in the last text the SMS stand-in sent to the phone. */
    public static String sentCode(String phone) throws JSONException {
        JSONObject body = new JSONObject().put("phone", phone);
        org.json.JSONArray texts = AppServer.get().request("sms.inbox", body).getJSONObject("data").getJSONArray("messages");
        return texts.getString(texts.length() - 1).replaceAll("\\D*(\\d{6}).*", "$1");
    }

    /** The message of the dialog on show. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
