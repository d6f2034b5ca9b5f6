/*
 * Tests the statistics pipeline: events are dispatched or tracked, kept in a StatisticDatabase,
 * and uploaded by TTStatisticService to the local AppServer's HTTP collector. The outcome of each
 * upload arrives as a local broadcast. Before each test the static start flag and the manager
 * singleton are reset, so start can run again. The IntentService is then run by hand from the
 * start intent Robolectric recorded. What the server received is read back with a GET on
 * /statistic, and the storage is checked for what remains pending.
 */
package com.tt.mobile.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventTracker;
import unnamed.StatisticDatabase;
import unnamed.StatisticEvent;
import unnamed.StatisticHttpNetwork;
import unnamed.StatisticManager;
import unnamed.StatisticResult;

@RunWith(RobolectricTestRunner.class)
public class TTStatisticServiceTest {

    private Application app;
    private File seed;
    private StatisticDatabase storage;
    /**
     * Every result broadcast received, in arrival order.
     */
    private final List<StatisticResult> results = new ArrayList<>();
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            results.add(StatisticResult.fromIntent(intent));
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The statistics start once per process; each test starts them afresh on its own app.
        Field enabled = TTStatistic.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, false);
        StatisticManager.instance = null;
        // Registered per test and unregistered in tearDown, so results from one test do not reach
        // the next.
        LocalBroadcastManager.getInstance(app).registerReceiver(resultReceiver,
                new IntentFilter("TT_STATISTIC_ACTION_RESULT"));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(resultReceiver);
        // Clears any seed and resets the server, then deletes the seed file if a test wrote one.
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        if (seed != null) {
            seed.delete();
        }
    }

    /** Starts the statistics as EventTracker.start does, keeping the storage at hand. */
    private void start() {
        // The storage is opened before the config starts, and the tests read this same instance.
        storage = new StatisticDatabase(app);
        storage.open();
        new TTStatisticConfig(new StatisticHttpNetwork(), storage).start(app);
    }

    private void seed(String json) throws Exception {
        // Written only by tests that need a seeded server; tearDown deletes it.
        seed = File.createTempFile("seed", ".json");
        Files.write(seed.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", seed.getPath());
        AppServer.reset();
    }

    /** Runs the upload the statistics started, as the system would run the IntentService. */
    private void runStartedUpload() {
        Intent started = null;
        // Busy-polls for up to five seconds (5_000_000_000 ns) until the upload's start intent
        // appears.
        long end = System.nanoTime() + 5_000_000_000L;
        while (started == null && System.nanoTime() < end) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no upload started", started);
        assertEquals(TTStatisticService.class.getName(), started.getComponent().getClassName());
        // The service is built with that intent and onHandleIntent is called directly, so the
        // upload runs on the test thread before the assertions.
        Robolectric.buildIntentService(TTStatisticService.class, started).create().get().onHandleIntent(started);
    }

    private static String http(String method, String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        // Statuses of 400 and above are read from the error stream, because getInputStream throws
        // for them.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            bytes.write(b);
        }
        // Returns the status, a space and the body, for example "200 {...}".
        return status + " " + bytes.toString("UTF-8");
    }

    private JSONArray receivedByServer() throws Exception {
        String answer = http("GET", AppServer.get().httpBaseUrl() + "/statistic", null);
        // Skips past the first space, dropping the status, before parsing the body.
        return new JSONObject(answer.substring(answer.indexOf(' ') + 1)).getJSONArray("events");
    }

    @Test
    public void anUrgentEventReachesTheServerAndLeavesTheStorage() throws Exception {
        // No seed property is set here, so the server starts from its defaults.
        AppServer.reset();
        start();
        TTStatistic.dispatch(StatisticEvent.create(StatisticEvent.TYPE_URGENT, "login", 1, "click", null));

        runStartedUpload();

        // Exactly one result broadcast arrives, and it reports success.
        assertEquals(1, results.size());
        assertTrue(results.get(0).success);
        JSONArray received = receivedByServer();
        assertEquals(1, received.length());
        assertEquals("login", received.getJSONObject(0).getString("name"));
        assertEquals("click", received.getJSONObject(0).getJSONObject("content").getString("opr"));
        // The sent events are deleted from the storage once the server took them.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!storage.getPendingEvents().isEmpty() && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        assertTrue(storage.getPendingEvents().isEmpty());
    }

    @Test
    public void aRefusedUploadKeepsTheEventsForTheRetry() throws Exception {
        // With statistics marked unavailable, the server refuses the upload and the event stays
        // pending.
        seed("{\"statistics\": {\"available\": false}}");
        start();
        TTStatistic.dispatch(StatisticEvent.create(StatisticEvent.TYPE_URGENT, "pay", 1, "open", null));

        runStartedUpload();

        assertFalse(results.get(0).success);
        assertEquals(0, receivedByServer().length());
        assertEquals("pay", storage.getPendingEvents().get(0).eventId);
    }

    @Test
    public void trackedEventsAreBatchedAndTimingsMeasured() {
        start();
        EventTracker.report("page_open", "page", "home");
        // A tracked event lands in the in-memory queue, and peek reads it without removing it.
        StatisticEvent batched = StatisticManager.instance.dataManager.queue.peek();
        assertEquals("page_open", batched.eventId);
        assertEquals("home", batched.params.get("page"));

        // Ending a timing that never started records nothing; load_home starts at 1000 and ends at
        // 1250, giving a stored duration of 1250 − 1000 = 250ms.
        TTStatistic.endTiming("never_started", "load", 900, 1);
        TTStatistic.startTiming("load_home", 1000);
        TTStatistic.endTiming("load_home", "load", 1250, 1);

        // Only the timing reached storage; the tracked event is still in the queue.
        List<StatisticEvent> stored = storage.getPendingEvents();
        assertEquals(1, stored.size());
        assertEquals("load_home", stored.get(0).eventId);
        assertEquals("250ms", stored.get(0).params.get("duration"));
    }

    @Test
    public void theCollectorRefusesWhatIsNotAPacket() throws Exception {
        AppServer.reset();
        // A body that is not a packet is answered with status 400.
        assertTrue(http("POST", AppServer.get().httpBaseUrl() + "/statistic", "hello").startsWith("400 "));
    }
}
