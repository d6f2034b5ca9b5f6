package com.rennonix.ga.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The server stand-in's commands for statistics and the shared services' requests, answered from the state
 * this area keeps (read from the seed).
 *
 * HTTP "/statistic": POST takes a statistics packet ({"events": [...]}) and keeps its events
 * (answer {"code": 0, "received": n}; a body that isn't such a packet gets 400); GET lists the
 * events taken so far ({"events": [...]}).
 *
 * Seed: {"statistics": {"available": false}} makes the statistics collector answer 503 (it is
 * available when absent).
 */
final class ServiceCommands {

    private ServiceCommands() {
    }

    static void register(AppServer server) throws JSONException {
        JSONObject seed = server.seed().optJSONObject("statistics");
        final boolean available = seed == null || seed.optBoolean("available", true);
        final JSONArray received = new JSONArray();
        server.addHttpContext("/statistic", exchange -> {
            try {
                if ("GET".equals(exchange.getRequestMethod())) {
                    synchronized (received) {
                        answer(exchange, 200, new JSONObject().put("events", new JSONArray(received.toString())));
                    }
                } else if (!available) {
                    answer(exchange, 503, new JSONObject().put("code", 503).put("message", "statistics unavailable"));
                } else {
                    JSONArray events;
                    try {
                        events = new JSONObject(read(exchange.getRequestBody())).getJSONArray("events");
                    } catch (JSONException e) {
                        answer(exchange, 400, new JSONObject().put("code", AppServer.ERR_BAD_REQUEST)
                                .put("message", "not a statistics packet"));
                        return;
                    }
                    synchronized (received) {
                        for (int i = 0; i < events.length(); i++) {
                            received.put(events.get(i));
                        }
                    }
                    answer(exchange, 200, new JSONObject().put("code", AppServer.OK).put("received", events.length()));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
