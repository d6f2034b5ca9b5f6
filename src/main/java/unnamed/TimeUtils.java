package unnamed;

/**
 * Times the server gives in seconds since the epoch: formatted as the red gift pages show them,
 * and elapsed until now.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String formatTime(long seconds) {
        return TimeFormatUtil.formatTime(seconds * 1000L);
    }

    /** The seconds from the given time (seconds since the epoch) until now. */
    public static long getElapsedSeconds(long epochSeconds) {
        return System.currentTimeMillis() / 1000L - epochSeconds;
    }
}
