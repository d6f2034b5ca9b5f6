package unnamed;

/**
 * A share platform: its name (PlatformUtil's key) and the name of the share SDK's platform.
 */
public class SharePlatform {

    public final String name;
    public final String sdkName;

    public SharePlatform(String name, String sdkName) {
        this.name = name;
        this.sdkName = sdkName;
    }
}
