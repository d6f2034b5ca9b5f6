package com.rennonix.ga.client.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

/**
 * Seeds the server stand-in for the contact area's tests: Alice (10001, signed in), Bob (10002),
 * Carol (10003) and Dave (10004), plus the extra keys given; and reads screens and answers.
 */
public final class ContactSeed {

    private ContactSeed() {
    }

    /** Seeds the accounts with Alice signed in and the extra keys ("" or ",\"key\":..."). */
    public static void seed(String extra) throws IOException {
        File file = File.createTempFile("contact", ".json");
        file.deleteOnExit();
        String json = "{\"accounts\":["
                + "{\"uid\":10001,\"account\":\"alice\",\"password\":\"p1\",\"nickname\":\"Alice\"},"
                + "{\"uid\":10002,\"account\":\"bob\",\"password\":\"p2\",\"nickname\":\"Bob\"},"
                + "{\"uid\":10003,\"account\":\"carol\",\"password\":\"p3\",\"nickname\":\"Carol\"},"
                + "{\"uid\":10004,\"account\":\"dave\",\"password\":\"p4\",\"nickname\":\"Dave\"}],"
                + "\"session\":{\"uid\":10001}" + extra + "}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
    }

    public static void clear() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    /** The server's answer data to a command (failing the test when it is refused). */
    public static JSONObject ask(String command, JSONObject body) {
        JSONObject answer = AppServer.get().request(command, body);
        if (answer.optInt("code") != 0) {
            throw new AssertionError(command + " refused: " + answer);
        }
        return answer.optJSONObject("data");
    }

    /** The texts of the shown text views under view. */
    public static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Lays the view out on a phone-sized screen, so lists make their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
