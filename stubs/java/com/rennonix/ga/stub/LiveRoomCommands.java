package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server stand-in's commands for live rooms, room audio and music, answered from the state
 * this area keeps (read from the seed). A live room is a channel of ChannelCommands (its mics,
 * members and messages are there; micMode 6); this keeps what only the live room has: its host,
 * topic and live show, the presents users send there, and the users' wallets, levels and VIP.
 *
 * Seed keys read:
 * <pre>
 * "liveRooms": [{"channelId": 601, "hostUid": 10002, "topic": "t", "liveShowing": true,
 *                "lockMessageScreen": false, "advert": "text", "charm": {"10002": 120}}]
 * "livePresents": [{"itemId": 1, "name": "Rose", "price": 10, "showEffectV2": 0}]
 * "liveUsers": [{"uid": 10001, "tcoin": 500, "exp": 80, "vipExp": 900, "kol": false}]
 *   level: 1 + exp / 100 (exp: T-coins spent on presents); VIP level: vipExp / 1000 (vipExp:
 *   all T-coins spent), each spent coin adds one to both.
 * </pre>
 */
final class LiveRoomCommands {

    static final int ERR_NO_LIVE_ROOM = -1401;
    static final int ERR_NO_PRESENT = -1402;
    static final int ERR_BALANCE = -1403;
    static final int ERR_NOT_HOST = -1404;
    static final int ERR_NO_TARGET = -1405;
    static final int ERR_NOT_SIGNED_IN = -1406;

    private static final class Room {
        int channelId;
        int hostUid;
        String topic;
        boolean liveShowing;
        boolean lockMessageScreen;
        String advert;
        final Map<Integer, Long> charm = new LinkedHashMap<>();
    }

    private static final class User {
        long tcoin;
        long exp;
        long vipExp;
        boolean kol;
    }

    private final AppServer server;
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> presents = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();

    private LiveRoomCommands(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) throws JSONException {
        LiveRoomCommands state = new LiveRoomCommands(server);
        state.load(server.seed());
        state.addCommands();
    }

    private void load(JSONObject seed) throws JSONException {
        JSONArray list = seed.optJSONArray("liveRooms");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject json = list.getJSONObject(i);
            Room room = new Room();
            room.channelId = json.getInt("channelId");
            room.hostUid = json.optInt("hostUid");
            room.topic = json.optString("topic");
            room.liveShowing = json.optBoolean("liveShowing");
            room.lockMessageScreen = json.optBoolean("lockMessageScreen");
            room.advert = json.optString("advert");
            JSONObject charm = json.optJSONObject("charm");
            if (charm != null) {
                for (java.util.Iterator<String> it = charm.keys(); it.hasNext(); ) {
                    String uid = it.next();
                    room.charm.put(Integer.parseInt(uid), charm.getLong(uid));
                }
            }
            rooms.put(room.channelId, room);
        }
        JSONArray items = seed.optJSONArray("livePresents");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            presents.put(item.getInt("itemId"), item);
        }
        JSONArray userList = seed.optJSONArray("liveUsers");
        for (int i = 0; userList != null && i < userList.length(); i++) {
            JSONObject json = userList.getJSONObject(i);
            User user = new User();
            user.tcoin = json.optLong("tcoin");
            user.exp = json.optLong("exp");
            user.vipExp = json.optLong("vipExp");
            user.kol = json.optBoolean("kol");
            users.put(json.getInt("uid"), user);
        }
    }

    private void addCommands() {
        // The live room's own state, with the signed-in user's wallet and levels.
        server.addCommand("live.info", (srv, body) -> info(room(body)));
        server.addCommand("live.present.list", (srv, body) -> {
            JSONArray list = new JSONArray();
            for (JSONObject item : presents.values()) {
                list.put(item);
            }
            return new JSONObject().put("presents", list);
        });
        // Sends count of a present to a user of the room; the coins are paid from the sender's
        // wallet, and the answer says whether the sender's level or VIP level went up.
        server.addCommand("live.present.send", (srv, body) -> {
            int uid = signedIn();
            Room room = room(body);
            JSONObject item = presents.get(body.optInt("itemId"));
            if (item == null) {
                throw new AppServer.Failure(ERR_NO_PRESENT, "礼物不存在");
            }
            int count = body.optInt("count", 1);
            if (count <= 0) {
                throw new AppServer.Failure(AppServer.ERR_BAD_REQUEST, "礼物数量不对");
            }
            int target = body.optInt("targetUid");
            JSONObject targetAccount = server.accounts().get(target);
            if (targetAccount == null) {
                throw new AppServer.Failure(ERR_NO_TARGET, "该用户不存在");
            }
            User sender = user(uid);
            long cost = item.optLong("price") * count;
            if (sender.tcoin < cost) {
                throw new AppServer.Failure(ERR_BALANCE, "T豆余额不足");
            }
            int levelBefore = level(sender);
            int vipBefore = vipLevel(sender);
            sender.tcoin -= cost;
            sender.exp += cost;
            sender.vipExp += cost;
            room.charm.merge(target, cost, Long::sum);
            JSONObject account = server.accounts().get(uid);
            JSONObject present = new JSONObject()
                    .put("fromUid", uid)
                    .put("fromAccount", account.optString("account"))
                    .put("fromNick", account.optString("nickname"))
                    .put("targetUid", target)
                    .put("targetNick", targetAccount.optString("nickname"))
                    .put("itemId", item.getInt("itemId"))
                    .put("count", count)
                    .put("showEffectV2", item.optInt("showEffectV2"));
            return me(uid)
                    .put("present", present)
                    .put("levelUp", level(sender) > levelBefore)
                    .put("vipLevelUp", vipLevel(sender) > vipBefore)
                    .put("targetCharm", room.charm.get(target));
        });
        // The host starts (showing true) or ends the live show.
        server.addCommand("live.show.set", (srv, body) -> {
            Room room = room(body);
            if (room.hostUid != signedIn()) {
                throw new AppServer.Failure(ERR_NOT_HOST, "只有主播可以开关直播");
            }
            room.liveShowing = body.optBoolean("showing");
            return info(room);
        });
    }

    private int signedIn() {
        int uid = server.sessionUid();
        if (uid <= 0 || !server.accounts().containsKey(uid)) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "请先登录");
        }
        return uid;
    }

    private Room room(JSONObject body) {
        Room room = rooms.get(body.optInt("channelId"));
        if (room == null) {
            throw new AppServer.Failure(ERR_NO_LIVE_ROOM, "直播间不存在");
        }
        return room;
    }

    private User user(int uid) {
        User user = users.get(uid);
        if (user == null) {
            user = new User();
            users.put(uid, user);
        }
        return user;
    }

    private static int level(User user) {
        return 1 + (int) (user.exp / 100);
    }

    private static int vipLevel(User user) {
        return (int) (user.vipExp / 1000);
    }

    /** The signed-in user's wallet and levels. */
    private JSONObject me(int uid) throws JSONException {
        User user = user(uid);
        return new JSONObject().put("uid", uid).put("tcoin", user.tcoin).put("level", level(user))
                .put("exp", user.exp).put("vipLevel", vipLevel(user)).put("vipExp", user.vipExp)
                .put("kol", user.kol);
    }

    private JSONObject info(Room room) throws JSONException {
        JSONObject host = server.accounts().get(room.hostUid);
        JSONObject json = new JSONObject()
                .put("channelId", room.channelId)
                .put("hostUid", room.hostUid)
                .put("hostAccount", host == null ? "" : host.optString("account"))
                .put("hostName", host == null ? "" : host.optString("nickname"))
                .put("hostKol", user(room.hostUid).kol)
                .put("topic", room.topic)
                .put("liveShowing", room.liveShowing)
                .put("lockMessageScreen", room.lockMessageScreen)
                .put("advert", room.advert);
        JSONArray charm = new JSONArray();
        for (Map.Entry<Integer, Long> entry : room.charm.entrySet()) {
            charm.put(new JSONObject().put("uid", entry.getKey()).put("charm", entry.getValue()));
        }
        json.put("charm", charm);
        int uid = server.sessionUid();
        if (uid > 0 && server.accounts().containsKey(uid)) {
            json.put("me", me(uid));
        }
        return json;
    }
}
