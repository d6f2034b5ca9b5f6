package unnamed;

/**
 * The state of the link to the server, as the codes that IConnectionEvent handlers receive.
 * 3 and 4 are sent by NotifyService when the net side unbinds from it or binds to it.
 */
public class ConnectionState {

    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int SERVICE_UNBOUND = 3;
    public static final int SERVICE_BOUND = 4;

    public int state = DISCONNECTED;
}
