package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the app shows them: "MM-dd HH:mm" in the device's time zone, from milliseconds.
 */
public final class TimeFormatUtil {

    private TimeFormatUtil() {
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
