/*
 * Static front end for statistics. Each public method is ignored until init has run once; after
 * that it forwards to an enum singleton that holds the StatisticDataManager taken from the shared
 * StatisticManager.instance. Events, counts and metrics go into the manager's queue or maps, and a
 * delayed handler message is scheduled so they are processed in batches. Some event types instead
 * flush at once. startTiming and endTiming are paired by key through a map of start times, so init
 * must come before any other call for it to have an effect.
 */
package com.tt.mobile.statistic;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CountRecord;
import unnamed.ExceptionReporter;
import unnamed.MetricRecord;
import unnamed.StatisticDataManager;
import unnamed.StatisticEvent;
import unnamed.StatisticManager;

/**
 * 数据统计类API
 */
public final class TTStatistic {

    /**
     * 私有的构造器
     */
    private TTStatistic() {

    }

    /**
     * Set only by init, under the class lock; the public methods read it without locking.
     */
    private static boolean enabled = false;

    /**
     * 初始化数据统计
     *
     * @param context 上下文
     * @param config  配置信息
     */
    static synchronized void init(Context context, TTStatisticConfig config) {
        // Later calls do nothing, so a config passed after the first successful init is ignored.
        if (!enabled) {
            InternalInstance.INSTANCE.init(context, config);
            enabled = true;
        }
    }

    /**
     * A single-constant enum gives one instance, built by the JVM when the enum class is first
     * initialized.
     */
    private enum InternalInstance {
        INSTANCE;

        private StatisticDataManager dataManager;

        private void init(Context context, TTStatisticConfig config) {
            // An existing StatisticManager.instance is reused, and in that case the config passed
            // here is not applied.
            if (StatisticManager.instance == null) {
                StatisticManager.instance = new StatisticManager(context, config);
            }
            // Every other instance method dereferences dataManager, which is why they are only
            // reached once enabled is true.
            dataManager = StatisticManager.instance.dataManager;
        }

        private void dispatch(StatisticEvent event) {
            StatisticDataManager manager = dataManager;
            // Type 1 is saved directly. Type 2 is queued and flushed, its pending 1002 message is
            // cancelled and uploadTask is posted. Type 7 is queued and batched. Any other type is
            // dropped.
            switch (event.type) {
                case 1:
                    manager.saveEvent(event);
                    break;
                case 2: {
                    try {
                        manager.queue.put(event);
                    } catch (InterruptedException e) {
                        // If put is interrupted the event is lost, but the flush and upload below
                        // still run.
                        ExceptionReporter.report(e);
                    }
                    manager.flushQueue();
                    if (manager.handler.hasMessages(1002)) {
                        manager.handler.removeMessages(1002);
                    }
                    manager.handler.post(manager.uploadTask);
                    break;
                }
                case 7:
                    try {
                        manager.queue.put(event);
                    } catch (InterruptedException e) {
                        ExceptionReporter.report(e);
                    }
                    // flush at once when the queue grows large, otherwise batch with a delay
                    if (manager.queue.size() > 100) {
                        // For example, with 101 events queued, the pending 1001 message is removed
                        // and flushQueue runs now. With 5 events queued, a 1001 message is
                        // scheduled 10000 ms later unless one is already pending, so the first
                        // event in a window sets the flush time.
                        if (manager.handler.hasMessages(1001)) {
                            manager.handler.removeMessages(1001);
                        }
                        manager.flushQueue();
                        break;
                    }
                    if (!manager.handler.hasMessages(1001)) {
                        Message message = manager.handler.obtainMessage(1001);
                        manager.handler.sendMessageDelayed(message, 10000L);
                    }
                    break;
                default:
                    break;
            }
        }

        private void recordCount(int subEventId, String name, int value, long createTime) {
            StatisticDataManager manager = dataManager;
            // An existing record for the name accumulates the value; otherwise a new one is made.
            // Both branches store the record under record.getKey(), not under name.
            if (manager.countRecords.containsKey(name)) {
                CountRecord record = manager.countRecords.get(name);
                record.add(value, createTime, subEventId);
                manager.countRecords.put(record.getKey(), record);
            } else {
                CountRecord record = new CountRecord(name);
                record.add(value, createTime, subEventId);
                manager.countRecords.put(record.getKey(), record);
            }
            // At most one 1003 message is pending at a time, so all counts recorded within the
            // 10000 ms window share one scheduled run.
            if (!manager.handler.hasMessages(1003)) {
                Message message = manager.handler.obtainMessage(1003);
                manager.handler.sendMessageDelayed(message, 10000L);
            }
        }

        private void recordMetric(int eventId, String type, int value, long createTime) {
            StatisticDataManager manager = dataManager;
            // Same accumulate-and-store pattern as recordCount, keyed by type and stored under
            // record.key, with message 1004.
            if (manager.metricRecords.containsKey(type)) {
                MetricRecord record = manager.metricRecords.get(type);
                record.add(value, createTime, eventId);
                manager.metricRecords.put(record.key, record);
            } else {
                MetricRecord record = new MetricRecord(type);
                record.add(value, createTime, eventId);
                manager.metricRecords.put(record.key, record);
            }
            if (!manager.handler.hasMessages(1004)) {
                Message message = manager.handler.obtainMessage(1004);
                manager.handler.sendMessageDelayed(message, 10000L);
            }
        }

        private void startTiming(String key, long startTime) {
            StatisticDataManager manager = dataManager;
            // The start map is created lazily; a later call with the same key overwrites the
            // earlier start time.
            if (manager.timingStarts == null) {
                manager.timingStarts = new ConcurrentHashMap<>();
            }
            manager.timingStarts.put(key, startTime);
        }

        private void endTiming(String key, String opr, long endTime, int seq) {
            StatisticDataManager manager = dataManager;
            // When the map did not exist yet, it is created and nothing is recorded, the same
            // result as for a key that was never started.
            if (manager.timingStarts == null) {
                manager.timingStarts = new ConcurrentHashMap<>();
            } else if (manager.timingStarts.containsKey(key)) {
                long startTime = manager.timingStarts.get(key).longValue();
                // An end time earlier than the start produces no event.
                if (endTime >= startTime) {
                    Map<String, String> map = new HashMap<>();
                    // For example, start 1000 and end 1250 give "250ms".
                    map.put("duration", String.valueOf(endTime - startTime) + "ms");
                    // Saved directly as a type 7 event through saveEvent, bypassing the queue and
                    // batching that dispatch uses for type 7. The start entry is kept, so another
                    // endTiming on the same key measures from the same start.
                    manager.saveEvent(StatisticEvent.create(7, key, seq, opr, map));
                }
            }
        }

        static void logEvent(String eventId) {
            StatisticDataManager.logEvent(eventId);
        }
    }

    /**
     * 分发数据
     */
    public static void dispatch(StatisticEvent packet) {
        // Before init, events are silently discarded.
        if (enabled) {
            InternalInstance.INSTANCE.dispatch(packet);
        }
    }

    /**
     * 记录计数
     *
     * @param subEventId 科目ID
     * @param name       记录的名称
     * @param value      记录的值
     * @param createTime 创建时间
     */
    public static void recordCount(int subEventId, String name, int value, long createTime) {
        if (enabled) {
            InternalInstance.INSTANCE.recordCount(subEventId, name, value, createTime);
        }
    }

    /**
     * 记录事件ID
     *
     * @param eventId 事件ID
     * @param type    类型
     * @param value   记录的值
     */
    public static void recordMetric(int eventId, String type, int value, long createTime) {
        if (enabled) {
            InternalInstance.INSTANCE.recordMetric(eventId, type, value, createTime);
        }
    }

    /***
     * 记录某个函数的耗时
     *
     * @param key 唯一标识该函数的Key
     * @param startTime 开始时间
     */
    public static void startTiming(String key, long startTime) {
        if (enabled) {
            InternalInstance.INSTANCE.startTiming(key, startTime);
        }
    }

    /**
     * 记录某个函数的耗时
     *
     * @param key 唯一标识该函数的Key，用于识别一个已经开始的KEY
     * @param opr 如果该key未开启,则该kv对不会下发
     */
    public static void endTiming(String key, String opr, long endTime, int seq) {
        if (enabled) {
            InternalInstance.INSTANCE.endTiming(key, opr, endTime, seq);
        }
    }

    /**
     * 记录某个事件
     *
     * @param eventId 事件ID
     */
    public static void logEvent(final String eventId) {
        if (enabled) {
            InternalInstance.INSTANCE.logEvent(eventId);
        }
    }
}
