package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server stand-in's commands for sharing (what was shared, to which platform), answered from the state this
 * area keeps (read from the seed):
 * <pre>
 * "shares": [{"shareId": 1, "uid": 10001, "platform": "QQ", "title": "t", "text": "", "url": "", "shareType": 4}]
 *            (what was shared to which platform, by whom)
 * </pre>
 */
final class ShareCommands {

    static final int ERR_NOT_SIGNED_IN = -1501;
    static final int ERR_NO_ITEM = -1502;

    private ShareCommands() {
    }

    static void register(AppServer server) throws JSONException {
        JSONArray shares = copy(server, "shares");
        // a share to a platform (QQ, Wechat, ...): recorded with its sender; answers its id and
        // how many shares the sender has made
        server.addCommand("share.record", (srv, body) -> {
            int uid = me(srv);
            String platform = body.optString("platform").trim();
            if (platform.isEmpty()) {
                throw new AppServer.Failure(ERR_NO_ITEM, "请选择分享平台");
            }
            if (body.optString("title").trim().isEmpty() && body.optString("text").trim().isEmpty()
                    && body.optString("url").trim().isEmpty()) {
                throw new AppServer.Failure(ERR_NO_ITEM, "没有可分享的内容");
            }
            JSONObject share = new JSONObject().put("shareId", shares.length() + 1).put("uid", uid)
                    .put("platform", platform).put("title", body.optString("title"))
                    .put("text", body.optString("text")).put("url", body.optString("url"))
                    .put("shareType", body.optInt("shareType"));
            shares.put(share);
            int count = 0;
            for (int i = 0; i < shares.length(); i++) {
                count += shares.getJSONObject(i).optInt("uid") == uid ? 1 : 0;
            }
            return new JSONObject().put("shareId", share.getInt("shareId")).put("count", count);
        });
        // the signed-in user's shares, oldest first
        server.addCommand("share.list", (srv, body) -> {
            int uid = me(srv);
            JSONArray list = new JSONArray();
            for (int i = 0; i < shares.length(); i++) {
                if (shares.getJSONObject(i).optInt("uid") == uid) {
                    list.put(shares.getJSONObject(i));
                }
            }
            return new JSONObject().put("shares", list);
        });
    }

    private static JSONArray copy(AppServer server, String key) throws JSONException {
        JSONArray seeded = server.seed().optJSONArray(key);
        return seeded == null ? new JSONArray() : new JSONArray(seeded.toString());
    }

    static int me(AppServer server) {
        int uid = server.sessionUid();
        if (uid == 0 || !server.accounts().containsKey(uid)) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "请先登录");
        }
        return uid;
    }
}
