package unnamed;

/**
 * App behaviours reported to the server.
 */
public enum AppBehaviorType {
    LAUNCH_APP
}
