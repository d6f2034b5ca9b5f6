package unnamed;

/**
 * What the third-party share dialog shares to one platform (see ShareContent).
 */
public class SharePlatformConfig extends ShareContent {

    public SharePlatformConfig(String title, String text, String url, String imageUrl, String defaultUrl) {
        super(title, text, url, imageUrl, defaultUrl);
    }
}
