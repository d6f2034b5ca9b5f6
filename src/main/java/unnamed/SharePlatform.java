package unnamed;

/**
 * A platform content can be shared to (QQ, Qzone, WeChat chat, WeChat moments), by its name.
 */
public class SharePlatform {

    public final String name;
    public final String label;

    public SharePlatform(String name, String label) {
        this.name = name;
        this.label = label;
    }
}
