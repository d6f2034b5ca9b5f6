package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** Stand-in for OnekeyShare's ShareCore: lets the callback customize the content, then shares it. */
public class ShareCore {

    private ShareContentCustomizeCallback callback;

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public boolean share(Platform platform, HashMap<String, Object> data) {
        if (platform == null || data == null) {
            return false;
        }
        if (callback != null) {
            callback.onShare(platform, data);
        }
        platform.share(data);
        return true;
    }
}
