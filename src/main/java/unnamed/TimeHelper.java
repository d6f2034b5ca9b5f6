package unnamed;

/**
 * Time window checks in milliseconds.
 */
public class TimeHelper {

    /** True when now lies in [start, end]. */
    public boolean inPeriod(long now, long start, long end) {
        return now >= start && now <= end;
    }
}
