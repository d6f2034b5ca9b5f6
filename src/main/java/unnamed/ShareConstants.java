package unnamed;

/**
 * Share constants: DEFAULT_URL is the path, on the app's web server, of the app's own page, the
 * link of a share that has none of its own.
 */
public final class ShareConstants {

    public static final String DEFAULT_URL = "/web/app";

    private ShareConstants() {
    }
}
