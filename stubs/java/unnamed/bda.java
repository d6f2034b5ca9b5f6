package unnamed;

/**
 * Stand-in for the QQ open SDK's share to QQ空间: records the share with the server stand-in
 * ("share.record", platform QZone) and tells the listener how it went.
 */
public final class bda extends bcx {

    public bda(String appId) {
        super(appId, "QZone");
    }
}
