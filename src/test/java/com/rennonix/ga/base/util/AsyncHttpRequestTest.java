/*
 * Drives AsyncHttpRequest against a local JDK HttpServer started fresh for each test and stopped
 * afterwards. The server counts every hit and answers three ways: "/hello" echoes its query,
 * "/file.bin" returns a fixed 1024-byte body, and any other path returns 404. A recording handler
 * turns each success or failure callback into a "success N" or "failure N" string. The tests check
 * the response body, downloads to a file path with a temporary file, the reuse of an existing file
 * with no second network hit, and cleanup after a 404.
 */
package com.rennonix.ga.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncHttpRequestTest {

    /**
     * Sixteen ASCII characters repeated 64 times give a 1024-byte body, which the content-length
     * assertion later compares against.
     */
    private static final byte[] FILE_BYTES = "0123456789abcdef".repeat(64).getBytes(StandardCharsets.US_ASCII);

    private HttpServer server;
    private String base;
    /**
     * Incremented on the server's handler thread and read on the test thread, so an AtomicInteger
     * is used.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final List<String> outcomes = new ArrayList<>();
    private Context context;

    /**
     * Records the status code with each outcome so the tests can tell a 200 success from a 404
     * failure.
     */
    private final AsyncHttpRequestHandler recorder = new AsyncHttpRequestHandler() {
        @Override
        public void onSuccess(AsyncHttpRequest request) {
            outcomes.add("success " + request.getStatusCode());
        }

        @Override
        public void onFailure(AsyncHttpRequest request) {
            outcomes.add("failure " + request.getStatusCode());
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, so tests do not collide on a fixed port; the real
        // port is read back once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int status = 200;
            if (path.equals("/hello")) {
                body = ("hello " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/file.bin")) {
                body = FILE_BYTES;
            } else {
                status = 404;
                body = "no such page".getBytes(StandardCharsets.UTF_8);
            }
            // The exact body length is sent as the fixed content length, which is what the
            // download test expects getContentLength to report.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Built from the bound address only after start, because the port is not known before
        // binding.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A zero delay closes the server at once so the next test can bind a new one.
        server.stop(0);
    }

    @Test
    public void getKeepsTheBodyAndTellsHandlers() {
        AsyncHttpRequest request = new AsyncHttpRequest(base + "/hello", recorder, false);
        request.putParam("uid", 42);
        // The assertions follow get directly, so the callbacks must already have run by the time
        // it returns under Robolectric.
        request.get(context);

        assertEquals(List.of("success 200"), outcomes);
        // putParam("uid", 42) becomes the query "uid=42", which the server echoes back after
        // "hello ".
        assertEquals("hello uid=42", new String(request.getResponseData(), StandardCharsets.UTF_8));
        assertFalse(request.isLoading());
    }

    @Test
    public void downloadLandsAtFilePathAndSkipsTheNetworkOnceThere() throws Exception {
        File target = new File(context.getFilesDir(), "downloads/file.bin");
        AsyncHttpRequest request = new AsyncHttpRequest(base + "/file.bin", recorder, false);
        request.setFilePath(target.getPath());
        request.get(context);

        assertEquals(List.of("success 200"), outcomes);
        assertArrayEquals(FILE_BYTES, Files.readAllBytes(target.toPath()));
        // After a successful download the temporary path derived from the target must be gone,
        // leaving only the final file.
        assertFalse(new File(FileUtils.createTmpFilePath(target.getPath())).exists());
        assertEquals(FILE_BYTES.length, request.getContentLength());

        AsyncHttpRequest again = new AsyncHttpRequest(base + "/file.bin", recorder, false);
        again.setFilePath(target.getPath());
        again.get(context);
        // The second request for a target that already exists must not reach the server, so hits
        // stays at 1, yet it still reports success.
        assertEquals(1, hits.get());
        assertEquals(List.of("success 200", "success 200"), outcomes);
    }

    @Test
    public void missingPageFailsAndLeavesNoFile() {
        File target = new File(context.getFilesDir(), "missing.bin");
        AsyncHttpRequest request = new AsyncHttpRequest(base + "/missing.bin", recorder, false);
        request.setFilePath(target.getPath());
        request.get(context);

        assertEquals(List.of("failure 404"), outcomes);
        // A 404 must leave neither the target nor its temporary file behind.
        assertFalse(target.exists());
        assertFalse(new File(FileUtils.createTmpFilePath(target.getPath())).exists());
        // One hit shows the failed request was not retried.
        assertEquals(1, hits.get());
    }
}
