package unnamed;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The share platforms by name: one SharePlatform per name, with its share SDK platform.
 */
public final class PlatformUtil {

    private static final Map<String, SharePlatform> PLATFORMS = new LinkedHashMap<>();

    static {
        PLATFORMS.put("PLATFORM_NAME_QQ", new SharePlatform("PLATFORM_NAME_QQ", QQ.NAME));
        PLATFORMS.put("PLATFORM_NAME_QZONE", new SharePlatform("PLATFORM_NAME_QZONE", QZone.NAME));
        PLATFORMS.put("PLATFORM_NAME_WX_CHAT", new SharePlatform("PLATFORM_NAME_WX_CHAT", Wechat.NAME));
        PLATFORMS.put("PLATFORM_NAME_WX_LINE", new SharePlatform("PLATFORM_NAME_WX_LINE", WechatMoments.NAME));
    }

    private PlatformUtil() {
    }

    /** The platform of the name, or null for an unknown name. */
    public static SharePlatform getPlatform(String name) {
        return PLATFORMS.get(name);
    }
}
