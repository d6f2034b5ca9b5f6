package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** Stand-in for OnekeyShare's hook: changes the content for one platform just before sharing. */
public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, HashMap<String, Object> data);
}
