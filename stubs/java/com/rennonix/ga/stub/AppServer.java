package com.rennonix.ga.stub;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: one in-process server that keeps the
 * accounts, users and the signed-in session in memory and answers each request from that state.
 * It starts from the JSON seed file that the system property "ga.server.seed" names (empty state
 * without one). The protocol layer reaches it through {@link #request}; HTTP (statistics, images,
 * web pages) goes to {@link #httpBaseUrl()}, a loopback port that "ga.server.httpPort" names
 * (0 or unset: any free port).
 *
 * Seed: {"accounts": [{"uid": 1, "account": "a", "password": "p", "nickname": "n"}],
 *        "session": {"uid": 1}}  (session: the signed-in user, absent when nobody is)
 */
public final class AppServer {

    public interface Callback {
        void onResponse(int code, JSONObject response);
    }

    /** A command of the protocol: answers a request body from the server's state. */
    public interface Command {
        JSONObject handle(AppServer server, JSONObject body) throws JSONException;
    }

    /** A request the server refuses (a missing item, an empty field): the answer's code and message. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int OK = 0;
    public static final int ERR_UNKNOWN_COMMAND = -1;
    public static final int ERR_NOT_CONNECTED = -2;
    public static final int ERR_BAD_REQUEST = -3;

    private static AppServer instance;

    private final Map<String, Command> commands = new HashMap<>();
    private final Map<Integer, JSONObject> accounts = new HashMap<>();
    private JSONObject seed = new JSONObject();
    private int sessionUid;
    /**
     * The device's link: up from the start, dropped by the app's connection layer when the network
     * goes and made again when it comes back; while it is down every request is refused.
     */
    private boolean connected = true;
    private HttpServer httpServer;

    public static synchronized AppServer get() {
        if (instance == null) {
            instance = new AppServer(System.getProperty("ga.server.seed"));
        }
        return instance;
    }

    /** Starts again from the seed file (tests give their own through the property). */
    public static synchronized void reset() {
        if (instance != null && instance.httpServer != null) {
            instance.httpServer.stop(0);
        }
        instance = null;
    }

    private AppServer(String seedPath) {
        if (seedPath != null && !seedPath.isEmpty()) {
            try {
                seed = new JSONObject(new String(Files.readAllBytes(new File(seedPath).toPath()),
                        StandardCharsets.UTF_8));
                load(seed);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("can't read the seed " + seedPath, e);
            }
        }
        registerCommands();
        // Each area keeps its own state (read from the seed) and answers its own commands.
        try {
            ServiceCommands.register(this);
            AccountCommands.register(this);
            UserCommands.register(this);
            ChannelCommands.register(this);
            LiveRoomCommands.register(this);
            GuildCommands.register(this);
            GuildMemberCommands.register(this);
            CircleCommands.register(this);
            ContactCommands.register(this);
            DiscoveryCommands.register(this);
            ShareCommands.register(this);
            FeedCommands.register(this);
        } catch (JSONException e) {
            throw new IllegalStateException("bad seed " + seedPath, e);
        }
    }

    /** The seed file's content (an empty object without one). */
    public JSONObject seed() {
        return seed;
    }

    private void load(JSONObject seed) throws JSONException {
        JSONArray list = seed.optJSONArray("accounts");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject account = list.getJSONObject(i);
            accounts.put(account.getInt("uid"), account);
        }
        JSONObject session = seed.optJSONObject("session");
        if (session != null && accounts.containsKey(session.optInt("uid"))) {
            sessionUid = session.getInt("uid");
        }
    }

    private void registerCommands() {
        // The signed-in user of this device, or an empty answer when nobody is signed in.
        commands.put("auth.session", (server, body) -> {
            JSONObject account = accounts.get(sessionUid);
            JSONObject user = new JSONObject();
            if (account != null) {
                user.put("uid", sessionUid);
                user.put("account", account.optString("account"));
                user.put("nickname", account.optString("nickname"));
            }
            return user;
        });
    }

    public synchronized void addCommand(String name, Command command) {
        commands.put(name, command);
    }

    public Map<Integer, JSONObject> accounts() {
        return accounts;
    }

    public int sessionUid() {
        return sessionUid;
    }

    public void setSessionUid(int uid) {
        sessionUid = uid;
    }

    public synchronized boolean connect() {
        connected = true;
        return true;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** Answers at once: {"code": 0, "data": {...}}, or an error code with {"message": ...} as data. */
    public synchronized JSONObject request(String name, JSONObject body) {
        JSONObject response = new JSONObject();
        try {
            if (!connected) {
                return response.put("code", ERR_NOT_CONNECTED).put("data", new JSONObject().put("message", "not connected"));
            }
            Command command = commands.get(name);
            if (command == null) {
                return response.put("code", ERR_UNKNOWN_COMMAND).put("data", new JSONObject().put("message", "unknown command " + name));
            }
            return response.put("code", OK).put("data", command.handle(this, body == null ? new JSONObject() : body));
        } catch (Failure e) {
            try {
                return response.put("code", e.code).put("data", new JSONObject().put("message", e.getMessage()));
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        } catch (JSONException e) {
            try {
                return response.put("code", ERR_BAD_REQUEST).put("data", new JSONObject().put("message", e.getMessage()));
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    /** The same request, answered through the callback on the main looper. */
    public void request(String name, JSONObject body, Callback callback) {
        final JSONObject response = request(name, body);
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResponse(response.optInt("code"), response.optJSONObject("data")));
    }

    /**
     * The app's web pages (help, feedback, mission, rich list, ...): the page's name and query,
     * for the signed-in user.
     */
    private void serveWebPage(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/web/".length());
        JSONObject account = accounts.get(sessionUid);
        String user = account == null ? "" : account.optString("nickname");
        String query = exchange.getRequestURI().getQuery();
        byte[] html = ("<html><head><title>" + page + "</title></head><body><h1>" + page + "</h1><p>" + user
                + "</p><p>" + (query == null ? "" : query) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, html.length);
        exchange.getResponseBody().write(html);
        exchange.close();
    }

    /** Serves a path of the HTTP stand-in (statistics, images, pages), each from the server's state. */
    public synchronized void addHttpContext(String path, HttpHandler handler) {
        httpBaseUrl();
        httpServer.createContext(path, handler);
    }

    /** Starts the loopback HTTP server on first use. */
    public synchronized String httpBaseUrl() {
        if (httpServer == null) {
            try {
                int port = Integer.getInteger("ga.server.httpPort", 0);
                httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                httpServer.createContext("/web/", this::serveWebPage);
                httpServer.start();
            } catch (IOException e) {
                throw new IllegalStateException("can't start the HTTP stand-in", e);
            }
        }
        return "http://" + httpServer.getAddress().getHostString() + ":" + httpServer.getAddress().getPort();
    }
}
