package unnamed;

/**
 * Times given in seconds since the epoch (as the server sends them).
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The seconds from the given time (seconds since the epoch) until now. */
    public static long getElapsedSeconds(long epochSeconds) {
        return System.currentTimeMillis() / 1000L - epochSeconds;
    }
}
