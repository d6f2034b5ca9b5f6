package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.rennonix.ga.base.util.Log;
import com.tt.mobile.statistic.TTStatisticService;
import com.tt.mobile.statistic.storage.IStatisticStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Keeps the statistics until they are sent: events go to the storage (at once, or batched through
 * {@link #queue}), counts and metrics are collected and stored as params every 10 s, and
 * {@link #uploadTask} sends what is stored through TTStatisticService, at most
 * {@link #UPLOAD_LIMIT} events at a time. Sent events are deleted when the server took them; a
 * failed upload is tried again after {@link #RETRY_DELAY_MS}. Messages of {@link #handler}: 1001
 * store the queue, 1002 upload, 1003 store the counts, 1004 store the metrics.
 */
public final class StatisticDataManager {

    private static final String TAG = "StatisticDataManager";

    public static final int MSG_FLUSH_QUEUE = 1001;
    public static final int MSG_UPLOAD = 1002;
    public static final int MSG_FLUSH_COUNTS = 1003;
    public static final int MSG_FLUSH_METRICS = 1004;
    public static final int UPLOAD_LIMIT = 50;
    public static final long UPLOAD_DELAY_MS = 30000L;
    public static final long RETRY_DELAY_MS = 60000L;
    public static final String ACTION_RESULT = "TT_STATISTIC_ACTION_RESULT";
    public static final String TABLE_PARAMS = "params";

    public final LinkedBlockingQueue<StatisticEvent> queue = new LinkedBlockingQueue<>();
    public final Map<String, CountRecord> countRecords = new ConcurrentHashMap<>();
    public final Map<String, MetricRecord> metricRecords = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Long> timingStarts;
    public final Handler handler;
    public final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            upload();
        }
    };

    private final Context context;
    private final IStatisticStorage storage;
    /** When the upload in flight started (0: none); one older than the retry delay is given up. */
    private long uploadingSince;

    public StatisticDataManager(Context context, IStatisticStorage storage) {
        this.context = context;
        this.storage = storage;
        HandlerThread thread = new HandlerThread("tt_statistic");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_FLUSH_QUEUE:
                        flushQueue();
                        break;
                    case MSG_UPLOAD:
                        upload();
                        break;
                    case MSG_FLUSH_COUNTS:
                        flushCounts();
                        break;
                    case MSG_FLUSH_METRICS:
                        flushMetrics();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                final StatisticResult result = StatisticResult.fromIntent(intent);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onUploadResult(result);
                    }
                });
            }
        }, new IntentFilter(ACTION_RESULT));
        // Events left from an earlier run are sent once the storage is open.
        storage.addDbOpenListener(this::scheduleUpload);
    }

    /** Stores one event and schedules an upload. */
    public void saveEvent(StatisticEvent event) {
        storage.insertEvent(event.eventId, EventRecord.of(event), event.type, null);
        scheduleUpload();
    }

    /** Stores the batched events. */
    public void flushQueue() {
        List<StatisticEvent> events = new ArrayList<>();
        queue.drainTo(events);
        if (!events.isEmpty()) {
            storage.insertEvents(events, null);
            scheduleUpload();
        }
    }

    private void flushCounts() {
        List<StatisticParam> params = new ArrayList<>();
        for (String key : new ArrayList<>(countRecords.keySet())) {
            CountRecord record = countRecords.remove(key);
            if (record != null) {
                params.add(record.toParam());
            }
        }
        storeParams(params);
    }

    private void flushMetrics() {
        List<StatisticParam> params = new ArrayList<>();
        for (String key : new ArrayList<>(metricRecords.keySet())) {
            MetricRecord record = metricRecords.remove(key);
            if (record != null) {
                params.add(record.toParam());
            }
        }
        storeParams(params);
    }

    private void storeParams(List<StatisticParam> params) {
        if (!params.isEmpty()) {
            storage.insertParams(params, null);
            scheduleUpload();
        }
    }

    private void scheduleUpload() {
        if (!handler.hasMessages(MSG_UPLOAD)) {
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, UPLOAD_DELAY_MS);
        }
    }

    /** Runs on the statistics thread: moves the params into one event and sends the oldest events. */
    private void upload() {
        long now = SystemClock.elapsedRealtime();
        if (uploadingSince != 0 && now - uploadingSince < RETRY_DELAY_MS) {
            scheduleUpload();
            return;
        }
        uploadingSince = 0;
        List<StatisticParam> params = storage.getPendingParams();
        if (!params.isEmpty()) {
            storage.deleteTable(TABLE_PARAMS);
            storage.insertEvent("params", EventRecord.ofParams(params), StatisticParam.TYPE_PARAMS, null);
        }
        EventRecord[] records = storage.getEventsByLimit(UPLOAD_LIMIT);
        if (records.length == 0) {
            return;
        }
        uploadingSince = Math.max(now, 1);
        StatisticPacket packet = StatisticPacket.create(records);
        Log.d(TAG, "upload %d events", records.length);
        context.startService(new Intent(context, TTStatisticService.class).putExtra("StatisticPacket", packet));
    }

    private void onUploadResult(StatisticResult result) {
        uploadingSince = 0;
        if (result.success) {
            storage.deleteEvents(result.keys);
            if (result.keys.length >= UPLOAD_LIMIT) {
                handler.post(uploadTask);
            }
        } else {
            Log.w(TAG, "upload failed, retry in %d ms", RETRY_DELAY_MS);
            handler.removeMessages(MSG_UPLOAD);
            handler.sendEmptyMessageDelayed(MSG_UPLOAD, RETRY_DELAY_MS);
        }
    }

    /** Stores one plain event (type 1) through the running statistics; dropped before they start. */
    public static void logEvent(String eventId) {
        StatisticManager manager = StatisticManager.instance;
        if (manager != null) {
            manager.dataManager.saveEvent(StatisticEvent.create(StatisticEvent.TYPE_SAVE, eventId, 0, null, null));
        }
    }
}
