package unnamed;

/**
 * The connection to the server as the app sees it.
 */
public enum NetworkState {
    /** No network. */
    NONE,
    CONNECTING,
    /** Connected over a mobile (or other non-Wi-Fi) network. */
    CONNECTED,
    /** Connected over Wi-Fi. */
    WIFI,
    DISCONNECTED;

    /** No network, as the forms that check it before sending name it. */
    public static final NetworkState UNAVAILABLE = NONE;
}
