package unnamed;

/**
 * Counts collected under one name (TTStatistic.recordCount): the sum, how many were added, the
 * subject id and the time of the last one.
 */
public final class CountRecord {

    private final String name;
    private long sum;
    private int count;
    private int subEventId;
    private long lastTime;

    public CountRecord(String name) {
        this.name = name;
    }

    public String getKey() {
        return name;
    }

    public synchronized void add(int value, long createTime, int subEventId) {
        sum += value;
        count++;
        this.subEventId = subEventId;
        lastTime = Math.max(lastTime, createTime);
    }

    public synchronized StatisticParam toParam() {
        return new StatisticParam(subEventId, name, sum, count, lastTime);
    }
}
