package unnamed;

/**
 * Where back goes from a screen opened with the "back_target" extra.
 */
public enum BackTarget {
    NONE(0), HOME(1);

    public final int value;

    BackTarget(int value) {
        this.value = value;
    }

    public static boolean hasTarget(int value) {
        return value != NONE.value;
    }
}
