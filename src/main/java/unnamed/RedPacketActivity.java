package unnamed;

/**
 * A red packet activity the server announces, as IRedPacketEvent hands it on.
 */
public class RedPacketActivity {
}
