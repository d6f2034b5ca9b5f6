package unnamed;

/**
 * Time window checks in milliseconds.
 */
public class TimeHelper {

    /** True when now lies in [start, end]. */
    public boolean inPeriod(long now, long start, long end) {
        return now >= start && now <= end;
    }

    private long serverOffset;

    /** Takes the server's clock (milliseconds) as it is now, to convert local times to it. */
    public void setServerTime(long serverNow) {
        serverOffset = serverNow - System.currentTimeMillis();
    }

    /** The server's time at the local time. */
    public long convertLocalTimeToSrvTime(long localTime) {
        return localTime + serverOffset;
    }
}
