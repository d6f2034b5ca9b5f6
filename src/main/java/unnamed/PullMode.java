package unnamed;

/**
 * Which pulls a pull-to-refresh view allows: none, from the start (top), from the end (bottom) or
 * both; the flags are the XML attribute ptrMode's.
 */
public enum PullMode {
    DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3),
    /** From the end, without showing the pull's footer (loading more as the list ends). */
    PULL_FROM_END_NO_UI(0x2);

    public final int flags;

    PullMode(int flags) {
        this.flags = flags;
    }

    public static PullMode fromFlags(int flags) {
        for (PullMode mode : values()) {
            if (mode.flags == flags) {
                return mode;
            }
        }
        return PULL_FROM_START;
    }

    public boolean allowsPullFromStart() {
        return (flags & PULL_FROM_START.flags) != 0;
    }

    public boolean allowsPullFromEnd() {
        return (flags & PULL_FROM_END.flags) != 0;
    }

    public boolean allowsPull() {
        return flags != 0;
    }
}
