package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rennonix.ga.share.util.TT;

import java.util.ArrayList;
import java.util.List;

/**
 * The platforms content can be shared to, by name: TT (in the app), WeChat, Moments, QQ, Qzone.
 */
public final class PlatformRegistry {

    private static final String[] NAMES = {TT.NAME, Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};

    private PlatformRegistry() {
    }

    /** A new platform of that name, or null when there is none. */
    public static Platform getPlatform(String name) {
        if (TT.NAME.equals(name)) {
            return new TT();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }

    /** Every platform, in the grid's default order. */
    public static List<Platform> getPlatforms() {
        List<Platform> platforms = new ArrayList<>();
        for (String name : NAMES) {
            platforms.add(getPlatform(name));
        }
        return platforms;
    }
}
