package com.rennonix.ga.stub;

import org.json.JSONObject;

/**
 * Stand-in for the QQ and WeChat sign-in SDKs, which can't be had: it says who signed in on this
 * device, as the server seed's "thirdParty" key names them (see AccountCommands); a platform
 * without an entry answers null, as a sign-in the user cancelled does.
 */
public final class ThirdPartyAuth {

    /** Who signed in: the platform's open id for the app, the nickname and the avatar URL. */
    public static final class Identity {
        public final String platform;
        public final String openId;
        public final String nickname;
        public final String avatar;

        Identity(String platform, String openId, String nickname, String avatar) {
            this.platform = platform;
            this.openId = openId;
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    private ThirdPartyAuth() {
    }

    /** platform: "qq" or "wechat". */
    public static Identity authorize(String platform) {
        JSONObject all = AppServer.get().seed().optJSONObject("thirdParty");
        JSONObject entry = all == null ? null : all.optJSONObject(platform);
        if (entry == null || entry.optString("openId").isEmpty()) {
            return null;
        }
        return new Identity(platform, entry.optString("openId"), entry.optString("nickname"),
                entry.optString("avatar"));
    }
}
