package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's commands for contacts, groups and messages, answered from the state this
 * area keeps (read from the seed). The friends themselves and friend requests are UserCommands'
 * ("contact.*"); this keeps the recent chats, the lotteries, the happy-city plugin and short
 * links ("url.shorten") and game-friend invitations ("invite.gameFriend"), both kept in memory only,
 * and finds users by their TT account ("user.search").
 * <pre>
 * "chats": [{"uid": 10001, "peerUid": 10002, "unread": 2, "text": "last message", "time": 1700000000}]
 *            (uid's conversation with peerUid: its last message and how many uid hasn't read)
 * "lotteries": [{"lotteryId": 1, "kind": "general", "name": "n", "url": "", "cost": 0,
 *                "prizes": ["T豆x10"]}]   (kind "general": drawn with login chances; "recharge":
 *                drawn with recharge chances, each draw costs "cost" T-coins)
 * "lotteryUsers": [{"uid": 10001, "tcoin": 100, "loginChances": 1, "rechargeChances": 1}]
 * "goddess": {"zodiacs": ["白羊座"], "busts": ["A"], "classifies": [{"id": 1, "name": "萌妹（可爱）"}],
 *             "games": ["王者荣耀"]}   (the goddess sign-up form's choices; "goddess.signUp" keeps
 *             each user's sign-up, once a user, checked against these choices)
 * "plugins": [{"pluginId": 11, "name": "欢乐城", "version": 2, "enabled": true, "tabs": ["推荐", "游戏"]}]
 * </pre>
 */
final class ContactCommands {

    static final int ERR_NOT_SIGNED_IN = -1501;
    static final int ERR_NO_ITEM = -1502;
    static final int ERR_NO_CHANCE = -1503;
    static final int ERR_BALANCE = -1504;

    private ContactCommands() {
    }

    static void register(AppServer server) throws JSONException {
        registerShortUrls(server);
        registerInvites(server);
        registerChats(server);
        registerLotteries(server);
        registerGoddess(server);
        registerPlugins(server);
        // the users whose TT account is one of those asked for (the unknown ones left out)
        server.addCommand("user.search", (srv, body) -> {
            me(srv);
            JSONArray accounts = body.optJSONArray("accounts");
            JSONArray users = new JSONArray();
            for (JSONObject account : srv.accounts().values()) {
                for (int i = 0; accounts != null && i < accounts.length(); i++) {
                    if (account.optString("account").equalsIgnoreCase(accounts.getString(i).trim())) {
                        users.put(new JSONObject().put("uid", account.optInt("uid"))
                                .put("account", account.optString("account")).put("nickname", account.optString("nickname")));
                    }
                }
            }
            return new JSONObject().put("users", users);
        });
    }

    private static JSONArray copy(AppServer server, String key) throws JSONException {
        JSONArray seeded = server.seed().optJSONArray(key);
        return seeded == null ? new JSONArray() : new JSONArray(seeded.toString());
    }

    private static void registerShortUrls(AppServer server) {
        Map<String, String> shortened = new HashMap<>();
        // the short link of each long one (the same long link keeps its short one), served by
        // the stand-in's web server
        server.addCommand("url.shorten", (srv, body) -> {
            JSONArray urls = body.optJSONArray("urls");
            if (urls == null || urls.length() == 0) {
                throw new AppServer.Failure(ERR_NO_ITEM, "没有链接");
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < urls.length(); i++) {
                String url = urls.getString(i);
                if (!shortened.containsKey(url)) {
                    shortened.put(url, srv.httpBaseUrl() + "/s/" + Integer.toString(shortened.size() + 1, 36));
                }
                list.put(shortened.get(url));
            }
            return new JSONObject().put("urls", list);
        });
    }

    private static void registerInvites(AppServer server) {
        List<JSONObject> invites = new ArrayList<>();
        // an invitation to a game friend: kept with its sender; answers how many the sender sent
        server.addCommand("invite.gameFriend", (srv, body) -> {
            int uid = me(srv);
            String text = body.optString("text").trim();
            if (text.isEmpty()) {
                throw new AppServer.Failure(ERR_NO_ITEM, "请输入邀请内容");
            }
            invites.add(new JSONObject().put("uid", uid).put("text", text));
            int sent = 0;
            for (JSONObject invite : invites) {
                sent += invite.optInt("uid") == uid ? 1 : 0;
            }
            return new JSONObject().put("sent", sent);
        });
    }

    private static void registerChats(AppServer server) throws JSONException {
        JSONArray chats = copy(server, "chats");

        // the signed-in user's conversations, newest first, with their unread counts
        server.addCommand("im.recent", (srv, body) -> {
            int uid = me(srv);
            List<JSONObject> mine = new ArrayList<>();
            for (int i = 0; i < chats.length(); i++) {
                if (chats.getJSONObject(i).optInt("uid") == uid) {
                    mine.add(chats.getJSONObject(i));
                }
            }
            mine.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
            JSONArray list = new JSONArray();
            int total = 0;
            for (JSONObject chat : mine) {
                JSONObject peer = srv.accounts().get(chat.optInt("peerUid"));
                list.put(new JSONObject().put("account", peer == null ? "" : peer.optString("account"))
                        .put("nickname", peer == null ? "" : peer.optString("nickname"))
                        .put("text", chat.optString("text")).put("time", chat.optLong("time"))
                        .put("unread", chat.optInt("unread")));
                total += chat.optInt("unread");
            }
            return new JSONObject().put("chats", list).put("unread", total);
        });

        // marks every conversation of the signed-in user read
        server.addCommand("im.ignoreUnread", (srv, body) -> {
            int uid = me(srv);
            int cleared = 0;
            for (int i = 0; i < chats.length(); i++) {
                JSONObject chat = chats.getJSONObject(i);
                if (chat.optInt("uid") == uid) {
                    cleared += chat.optInt("unread");
                    chat.put("unread", 0);
                }
            }
            return new JSONObject().put("cleared", cleared);
        });
    }

    private static void registerLotteries(AppServer server) throws JSONException {
        JSONArray lotteries = copy(server, "lotteries");
        JSONArray seededUsers = copy(server, "lotteryUsers");
        Map<Integer, JSONObject> users = new HashMap<>();
        for (int i = 0; i < seededUsers.length(); i++) {
            users.put(seededUsers.getJSONObject(i).getInt("uid"), seededUsers.getJSONObject(i));
        }
        Map<Integer, Integer> draws = new HashMap<>();

        server.addCommand("lottery.info", (srv, body) -> {
            JSONObject user = lotteryUser(users, me(srv));
            JSONArray general = new JSONArray();
            JSONArray recharge = new JSONArray();
            for (int i = 0; i < lotteries.length(); i++) {
                JSONObject lottery = lotteries.getJSONObject(i);
                ("recharge".equals(lottery.optString("kind")) ? recharge : general).put(lottery);
            }
            return new JSONObject().put("general", general).put("recharge", recharge)
                    .put("loginChances", user.optInt("loginChances")).put("rechargeChances", user.optInt("rechargeChances"))
                    .put("tcoin", user.optLong("tcoin"));
        });

        // one draw: takes a chance of the lottery's kind (and, for a recharge lottery, its cost
        // in T-coins) and gives the next prize of the lottery's list
        server.addCommand("lottery.draw", (srv, body) -> {
            JSONObject user = lotteryUser(users, me(srv));
            JSONObject lottery = null;
            for (int i = 0; i < lotteries.length(); i++) {
                if (lotteries.getJSONObject(i).optInt("lotteryId") == body.optInt("lotteryId")) {
                    lottery = lotteries.getJSONObject(i);
                }
            }
            if (lottery == null) {
                throw new AppServer.Failure(ERR_NO_ITEM, "抽奖活动已结束");
            }
            boolean recharge = "recharge".equals(lottery.optString("kind"));
            String chanceKey = recharge ? "rechargeChances" : "loginChances";
            if (user.optInt(chanceKey) <= 0) {
                throw new AppServer.Failure(ERR_NO_CHANCE, "抽奖次数已用完");
            }
            long cost = recharge ? lottery.optLong("cost") : 0;
            if (user.optLong("tcoin") < cost) {
                throw new AppServer.Failure(ERR_BALANCE, "T豆余额不足");
            }
            user.put(chanceKey, user.optInt(chanceKey) - 1);
            user.put("tcoin", user.optLong("tcoin") - cost);
            JSONArray prizes = lottery.optJSONArray("prizes");
            int drawn = draws.containsKey(lottery.optInt("lotteryId")) ? draws.get(lottery.optInt("lotteryId")) : 0;
            draws.put(lottery.optInt("lotteryId"), drawn + 1);
            String prize = prizes == null || prizes.length() == 0 ? "" : prizes.getString(drawn % prizes.length());
            return new JSONObject().put("prize", prize).put("tcoin", user.optLong("tcoin"))
                    .put(chanceKey, user.optInt(chanceKey));
        });
    }

    private static JSONObject lotteryUser(Map<Integer, JSONObject> users, int uid) throws JSONException {
        JSONObject user = users.get(uid);
        if (user == null) {
            user = new JSONObject().put("uid", uid);
            users.put(uid, user);
        }
        return user;
    }

    private static void registerPlugins(AppServer server) throws JSONException {
        JSONArray plugins = copy(server, "plugins");
        // the plugin's current configuration: its version, whether it is on, and its tabs
        server.addCommand("plugin.config", (srv, body) -> plugin(plugins, body.optInt("pluginId")));
        // the plugin's package: what a download gets (its version)
        server.addCommand("plugin.download", (srv, body) -> {
            JSONObject plugin = plugin(plugins, body.optInt("pluginId"));
            if (!plugin.optBoolean("enabled", true)) {
                throw new AppServer.Failure(ERR_NO_ITEM, "插件已下线");
            }
            return new JSONObject().put("pluginId", plugin.optInt("pluginId")).put("version", plugin.optInt("version"));
        });
    }

    private static JSONObject plugin(JSONArray plugins, int pluginId) throws JSONException {
        for (int i = 0; i < plugins.length(); i++) {
            if (plugins.getJSONObject(i).optInt("pluginId") == pluginId) {
                return plugins.getJSONObject(i);
            }
        }
        throw new AppServer.Failure(ERR_NO_ITEM, "插件不存在");
    }

    private static void registerGoddess(AppServer server) {
        Map<Integer, JSONObject> signUps = new HashMap<>();
        server.addCommand("goddess.config", (srv, body) -> {
            me(srv);
            JSONObject config = srv.seed().optJSONObject("goddess");
            return config == null ? new JSONObject() : new JSONObject(config.toString());
        });
        // the form as sent: one sign-up a user, nine photos, a category of the choices
        server.addCommand("goddess.signUp", (srv, body) -> {
            int uid = me(srv);
            if (body.optInt("uid") != uid) {
                throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "请先登录");
            }
            if (signUps.containsKey(uid)) {
                throw new AppServer.Failure(ERR_NO_CHANCE, "你已经报名了");
            }
            JSONArray photos = body.optJSONArray("photos");
            if (photos == null || photos.length() < 9) {
                throw new AppServer.Failure(ERR_NO_ITEM, "请上传9张照片");
            }
            JSONObject config = srv.seed().optJSONObject("goddess");
            JSONArray classifies = config == null ? null : config.optJSONArray("classifies");
            boolean known = false;
            for (int i = 0; classifies != null && i < classifies.length(); i++) {
                known |= classifies.getJSONObject(i).optInt("id") == body.optInt("classifyType");
            }
            if (!known) {
                throw new AppServer.Failure(ERR_NO_ITEM, "没有这个女神类别");
            }
            signUps.put(uid, new JSONObject(body.toString()));
            return new JSONObject().put("signUps", signUps.size());
        });
        // the user's sign-up as kept (empty when none)
        server.addCommand("goddess.mySignUp", (srv, body) -> {
            JSONObject signUp = signUps.get(me(srv));
            return signUp == null ? new JSONObject() : signUp;
        });
    }

    static int me(AppServer server) {
        int uid = server.sessionUid();
        if (uid == 0 || !server.accounts().containsKey(uid)) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "请先登录");
        }
        return uid;
    }
}
