package unnamed;

/**
 * Whether the whole app process is on its way out. The exit path sets it; the services read it
 * to give up binding, rebinding and restarting.
 */
public final class ExitChecker {

    private static volatile boolean exiting = false;

    private ExitChecker() {
    }

    public static boolean isExiting() {
        return exiting;
    }

    public static void setExiting(boolean value) {
        exiting = value;
    }
}
