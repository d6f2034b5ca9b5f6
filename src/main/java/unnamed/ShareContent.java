package unnamed;

/**
 * What is shared: title, text, link (null: none), image url and the link used when there is no
 * link of its own (a path on the app's web server, or null).
 */
public class ShareContent {

    public final String title;
    public final String text;
    public final String url;
    public final String imageUrl;
    public final String defaultUrl;

    public ShareContent(String title, String text, String url, String imageUrl, String defaultUrl) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
        this.defaultUrl = defaultUrl;
    }

    /** The link that goes with the share (its own, else the default one on the app's web server), or null. */
    public String getLink() {
        if (url != null && !url.isEmpty()) {
            return url;
        }
        return defaultUrl == null ? null : com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + defaultUrl;
    }
}
