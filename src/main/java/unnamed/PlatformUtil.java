package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The share platforms by name: one SharePlatform per name.
 */
public final class PlatformUtil {

    private static final Map<String, SharePlatform> PLATFORMS = new LinkedHashMap<>();

    static {
        PLATFORMS.put("PLATFORM_NAME_QQ", new SharePlatform("PLATFORM_NAME_QQ", "QQ"));
        PLATFORMS.put("PLATFORM_NAME_QZONE", new SharePlatform("PLATFORM_NAME_QZONE", "QQ\u7a7a\u95f4"));
        PLATFORMS.put("PLATFORM_NAME_WX_CHAT", new SharePlatform("PLATFORM_NAME_WX_CHAT", "\u5fae\u4fe1\u597d\u53cb"));
        PLATFORMS.put("PLATFORM_NAME_WX_LINE", new SharePlatform("PLATFORM_NAME_WX_LINE", "\u5fae\u4fe1\u670b\u53cb\u5708"));
    }

    private PlatformUtil() {
    }

    /** The platform of the name, or null for an unknown name. */
    public static SharePlatform getPlatform(String name) {
        return PLATFORMS.get(name);
    }
}
