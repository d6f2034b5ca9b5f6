package unnamed;

/**
 * What the lottery pull header shows: nothing (DISABLE), the pull to help the guild (NORMAL), the
 * activity about to start (PREPARED), repeated pulls with a count (REPEATED) or its end (END). The
 * value is what a saved state keeps.
 */
public enum HeaderMode {
    DISABLE(0), NORMAL(1), PREPARED(2), REPEATED(3), END(4);

    public final int value;

    HeaderMode(int value) {
        this.value = value;
    }

    /** The mode saved as value; DISABLE for an unknown one. */
    public static HeaderMode fromValue(int value) {
        for (HeaderMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return DISABLE;
    }
}
