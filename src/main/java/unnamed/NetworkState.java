package unnamed;

/**
 * The connection to the server as the app sees it.
 */
public enum NetworkState {
    NONE, CONNECTING, CONNECTED, DISCONNECTED
}
