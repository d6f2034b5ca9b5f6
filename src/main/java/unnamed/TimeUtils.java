package unnamed;

/**
 * A package's exchange times as the red gift pages show them: the server gives them in seconds.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static String formatTime(long seconds) {
        return TimeFormatUtil.formatTime(seconds * 1000L);
    }
}
