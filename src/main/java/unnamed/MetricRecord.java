package unnamed;

/**
 * Values of one metric type (TTStatistic.recordMetric): the sum and number of values, so the
 * server can take their mean, the event id and the time of the last one.
 */
public final class MetricRecord {

    public final String key;
    private long sum;
    private int count;
    private int eventId;
    private long lastTime;

    public MetricRecord(String type) {
        this.key = type;
    }

    public synchronized void add(int value, long createTime, int eventId) {
        sum += value;
        count++;
        this.eventId = eventId;
        lastTime = Math.max(lastTime, createTime);
    }

    public synchronized StatisticParam toParam() {
        return new StatisticParam(eventId, key, sum, count, lastTime);
    }
}
