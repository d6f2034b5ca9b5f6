package unnamed;

/**
 * App behaviours reported to the server.
 */
public enum AppBehaviorType {
    LAUNCH_APP,
    /** The user opened a game circle. */
    ENTER_CIRCLE
}
