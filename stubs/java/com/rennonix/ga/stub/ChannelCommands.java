package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's commands for voice channels, their members and mics, answered from the state
 * this area keeps (read from the seed).
 *
 * Seed keys read:
 * <pre>
 * "channels": [{"channelId": 501, "displayId": 80501, "type": 1, "name": "n", "icon": "",
 *               "guildId": 301, "creatorUid": 10001, "password": "", "micMode": 1,
 *               "groupAccount": "",  (the group chat whose team voice room it is, type 3)
 *               "admins": [10001], "members": [10002], "collectors": [10002],
 *               "mics": [{"micId": 2, "uid": 10002}, {"micId": 4, "state": 2}],
 *               "messages": [{"uid": 10002, "text": "hi"}],
 *               "richMembers": [{"uid": 10002, "richValue": 12000}],
 *               "musicHistory": [1],
 *               "convene": {"status": 1, "responseCount": 3, "endTime": 1900000000000}}]
 *   type: 1 guild room, 2 game room, 3 personal (team) room, 4 public entertainment room;
 *   micMode: 1 seats, 2 free mode, 3 entertainment; a mic's state: 1 open, 2 locked, 3 muted.
 * "channelMusic": [{"id": 1, "name": "song", "singer": "s", "album": "a", "cover": "",
 *                   "recommend": true}]
 * "channelThemes": [{"tagId": 7, "tagName": "王者荣耀", "channelType": 1, "price": 0}]  (themes a
 *   room is published under; channelType 0 needs a personal label, 1 a filled game card; a theme
 *   with a price needs a third-party payment, which the app can't make, so it stays unpicked)
 * "userTags": [{"uid": 10001, "tagType": 5, "tagId": 1, "tagName": "n",
 *               "gameTags": [{"name": "区服", "value": "微信"}]}]
 * "channelPresents": [{"itemId": 1, "name": "玫瑰", "iconUrl": "", "price": 1}]
 * "channelPresentHistory": [{"channelId": 501, "fromUid": 10002, "targetUid": 10001, "itemId": 1,
 *                            "count": 10}]
 * "channelFloatLayers": [{"type": 1, "imageUrl": "", "jumpUrl": "", "startTime": 0,
 *                         "endTime": 1900000000000}]
 * "channelLevelUps": [{"channelId": 501, "uid": 10001, "levelType": 1, "level": 2, "subLevel": 3}]
 *   (levelType 1 charm, 2 wealth; level-ups told once, to whoever next enters that room)
 * "channelInvites": [{"uid": 10001, "fromUid": 10002, "channelId": 501, "description": "d",
 *                     "backgroundUrl": "", "descColor": "#FFFFFF", "buttonColor": ""}]
 * </pre>
 */
final class ChannelCommands {

    static final int ERR_NO_CHANNEL = -1301;
    static final int ERR_PASSWORD = -1302;
    static final int ERR_NOT_IN_CHANNEL = -1303;
    static final int ERR_NO_PERMISSION = -1304;
    static final int ERR_MIC_LOCKED = -1305;
    static final int ERR_MIC_TAKEN = -1306;
    static final int ERR_NO_FREE_MIC = -1307;
    static final int ERR_EMPTY = -1308;
    static final int ERR_NO_USER = -1309;
    static final int ERR_NOT_SIGNED_IN = -1310;

    /** Seats of the seat mode (1); the other modes have no fixed seats. */
    static final int SEAT_COUNT = 5;

    private static final class Mic {
        int micId;
        int state = 1;
        int uid;
    }

    private static final class Channel {
        int channelId;
        int displayId;
        int type;
        String name;
        String icon;
        int guildId;
        int creatorUid;
        String password;
        int micMode;
        int tagId;
        final Set<Integer> admins = new LinkedHashSet<>();
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> collectors = new LinkedHashSet<>();
        final Map<Integer, Mic> mics = new LinkedHashMap<>();
        final List<JSONObject> messages = new ArrayList<>();
        final Map<Integer, Long> richValues = new LinkedHashMap<>();
        final List<Integer> musicHistory = new ArrayList<>();
        JSONObject playing;
        JSONObject convene;
        boolean followLocked;
        String groupAccount = "";
    }

    private final AppServer server;
    private final Map<Integer, Channel> channels = new LinkedHashMap<>();
    private final List<JSONObject> music = new ArrayList<>();
    private final List<JSONObject> themes = new ArrayList<>();
    private final List<JSONObject> userTags = new ArrayList<>();
    private final List<JSONObject> invites = new ArrayList<>();
    private final List<JSONObject> presents = new ArrayList<>();
    private final List<JSONObject> presentHistory = new ArrayList<>();
    private final List<JSONObject> floatLayers = new ArrayList<>();
    private final List<JSONObject> levelUps = new ArrayList<>();
    private int nextChannelId = 1;

    private ChannelCommands(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server) throws JSONException {
        ChannelCommands state = new ChannelCommands(server);
        state.load(server.seed());
        state.addCommands();
    }

    private void load(JSONObject seed) throws JSONException {
        JSONArray list = seed.optJSONArray("channels");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject json = list.getJSONObject(i);
            Channel channel = new Channel();
            channel.channelId = json.getInt("channelId");
            channel.displayId = json.optInt("displayId", channel.channelId);
            channel.type = json.optInt("type", 1);
            channel.name = json.optString("name");
            channel.icon = json.optString("icon");
            channel.guildId = json.optInt("guildId");
            channel.creatorUid = json.optInt("creatorUid");
            channel.password = json.optString("password");
            channel.micMode = json.optInt("micMode", 1);
            channel.tagId = json.optInt("tagId");
            channel.convene = json.optJSONObject("convene");
            channel.groupAccount = json.optString("groupAccount");
            addAll(channel.admins, json.optJSONArray("admins"));
            addAll(channel.members, json.optJSONArray("members"));
            addAll(channel.collectors, json.optJSONArray("collectors"));
            if (channel.micMode == 1) {
                for (int micId = 1; micId <= SEAT_COUNT; micId++) {
                    Mic mic = new Mic();
                    mic.micId = micId;
                    channel.mics.put(micId, mic);
                }
            }
            JSONArray mics = json.optJSONArray("mics");
            for (int m = 0; mics != null && m < mics.length(); m++) {
                JSONObject micJson = mics.getJSONObject(m);
                Mic mic = channel.mics.get(micJson.getInt("micId"));
                if (mic == null) {
                    mic = new Mic();
                    mic.micId = micJson.getInt("micId");
                    channel.mics.put(mic.micId, mic);
                }
                mic.state = micJson.optInt("state", 1);
                mic.uid = micJson.optInt("uid");
                if (mic.uid > 0) {
                    channel.members.add(mic.uid);
                }
            }
            JSONArray messages = json.optJSONArray("messages");
            for (int m = 0; messages != null && m < messages.length(); m++) {
                JSONObject message = messages.getJSONObject(m);
                channel.messages.add(message(channel, message.getInt("uid"), message.optString("text"),
                        message.optLong("time", m)));
            }
            JSONArray rich = json.optJSONArray("richMembers");
            for (int r = 0; rich != null && r < rich.length(); r++) {
                JSONObject member = rich.getJSONObject(r);
                channel.richValues.put(member.getInt("uid"), member.optLong("richValue"));
            }
            JSONArray history = json.optJSONArray("musicHistory");
            for (int h = 0; history != null && h < history.length(); h++) {
                channel.musicHistory.add(history.getInt(h));
            }
            channels.put(channel.channelId, channel);
            nextChannelId = Math.max(nextChannelId, channel.channelId + 1);
        }
        addObjects(music, seed.optJSONArray("channelMusic"));
        addObjects(themes, seed.optJSONArray("channelThemes"));
        addObjects(userTags, seed.optJSONArray("userTags"));
        addObjects(invites, seed.optJSONArray("channelInvites"));
        addObjects(presents, seed.optJSONArray("channelPresents"));
        addObjects(presentHistory, seed.optJSONArray("channelPresentHistory"));
        addObjects(floatLayers, seed.optJSONArray("channelFloatLayers"));
        addObjects(levelUps, seed.optJSONArray("channelLevelUps"));
    }

    private static void addAll(Set<Integer> set, JSONArray array) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.getInt(i));
        }
    }

    private static void addObjects(List<JSONObject> list, JSONArray array) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
    }

    /** The avatar of an account (HTTP GET /avatar/ACCOUNT): a PNG of the account's own colour. */
    private void addAvatars() {
        server.addHttpContext("/avatar/", exchange -> {
            String account = exchange.getRequestURI().getPath().substring("/avatar/".length());
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (account.hashCode() & 0xBFBFBF);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
    }

    private void addCommands() {
        addAvatars();
        // The rooms of a list: 4 the public entertainment rooms, 2 the rooms of the guild named in
        // the request (guildId), any other value the rooms of that type.
        server.addCommand("channel.list", (srv, body) -> {
            int listType = body.optInt("listType");
            JSONArray list = new JSONArray();
            for (Channel channel : channels.values()) {
                boolean match;
                if (listType == 2) {
                    match = channel.type == 1 && channel.guildId > 0 && channel.guildId == body.optInt("guildId");
                } else {
                    match = channel.type == listType;
                }
                if (match) {
                    list.put(info(channel));
                }
            }
            return new JSONObject().put("channels", list);
        });
        // One room, by its id or by the id it shows (displayId).
        server.addCommand("channel.info", (srv, body) -> info(find(body)));
        server.addCommand("channel.enter", (srv, body) -> {
            int uid = signedIn();
            Channel channel = find(body);
            if (!channel.password.isEmpty() && !channel.members.contains(uid) && !isAdmin(channel, uid)
                    && !channel.password.equals(body.optString("password"))) {
                throw new AppServer.Failure(ERR_PASSWORD, body.optString("password").isEmpty()
                        ? "该房间已上锁，请输入密码" : "房间密码错误");
            }
            // In one room at a time: entering leaves any other.
            for (Channel other : channels.values()) {
                if (other != channel) {
                    leave(other, uid);
                }
            }
            channel.members.add(uid);
            JSONObject detail = detail(channel, uid);
            JSONArray told = new JSONArray();
            for (java.util.Iterator<JSONObject> it = levelUps.iterator(); it.hasNext(); ) {
                JSONObject levelUp = it.next();
                if (levelUp.optInt("channelId") == channel.channelId) {
                    JSONObject user = user(channel, levelUp.optInt("uid"));
                    told.put(new JSONObject(levelUp.toString()).put("account", user.optString("account"))
                            .put("nickname", user.optString("nickname")));
                    it.remove();
                }
            }
            return detail.put("levelUps", told);
        });
        // The team voice room of a group chat (a type 3 room in free mode), opened on first entry.
        server.addCommand("channel.team.enter", (srv, body) -> {
            int uid = signedIn();
            String group = body.optString("groupAccount").trim();
            if (group.isEmpty()) {
                throw new AppServer.Failure(ERR_EMPTY, "群组不存在");
            }
            Channel room = null;
            for (Channel channel : channels.values()) {
                if (group.equals(channel.groupAccount)) {
                    room = channel;
                }
            }
            if (room == null) {
                room = new Channel();
                room.channelId = nextChannelId++;
                room.displayId = 80000 + room.channelId;
                room.type = 3;
                room.name = body.optString("groupName", group) + "开黑房间";
                room.icon = "";
                room.creatorUid = uid;
                room.password = "";
                room.micMode = 2;
                room.groupAccount = group;
                room.admins.add(uid);
                channels.put(room.channelId, room);
            }
            for (Channel other : channels.values()) {
                if (other != room) {
                    leave(other, uid);
                }
            }
            room.members.add(uid);
            return detail(room, uid);
        });
        server.addCommand("channel.leave", (srv, body) -> {
            Channel channel = find(body);
            leave(channel, signedIn());
            return new JSONObject().put("channelId", channel.channelId);
        });
        server.addCommand("channel.detail", (srv, body) -> detail(member(body), signedIn()));
        server.addCommand("channel.members", (srv, body) -> {
            Channel channel = find(body);
            JSONArray list = new JSONArray();
            for (int uid : channel.members) {
                list.put(user(channel, uid));
            }
            return new JSONObject().put("channelId", channel.channelId).put("members", list);
        });
        // A text, or a photo (mediaType 1 with its mediaPath) with an optional text.
        server.addCommand("channel.message.send", (srv, body) -> {
            Channel channel = member(body);
            String text = body.optString("text").trim();
            int mediaType = body.optInt("mediaType");
            if (mediaType == 0 && text.isEmpty()) {
                throw new AppServer.Failure(ERR_EMPTY, "不能发送空白消息");
            }
            if (mediaType != 0 && body.optString("mediaPath").isEmpty()) {
                throw new AppServer.Failure(ERR_EMPTY, "图片不存在");
            }
            JSONObject message = message(channel, signedIn(), text, System.currentTimeMillis());
            if (mediaType != 0) {
                message.put("mediaType", mediaType).put("mediaPath", body.optString("mediaPath"));
            }
            channel.messages.add(message);
            return message;
        });
        // Takes a seat (micId > 0) or, in free mode, the next free place (micId 0).
        server.addCommand("channel.mic.take", (srv, body) -> {
            Channel channel = member(body);
            int uid = signedIn();
            takeMic(channel, uid, body.optInt("micId"), false);
            return mics(channel);
        });
        // Moves the signed-in user to the seat; an admin may also take a locked seat, which opens.
        server.addCommand("channel.mic.change", (srv, body) -> {
            Channel channel = member(body);
            int uid = signedIn();
            takeMic(channel, uid, body.optInt("micId"), isAdmin(channel, uid));
            return mics(channel);
        });
        server.addCommand("channel.mic.release", (srv, body) -> {
            Channel channel = member(body);
            releaseMic(channel, signedIn());
            return mics(channel);
        });
        // status 1 opens the seat (unlock, unmute), 2 locks it (its user leaves it), 3 mutes it.
        server.addCommand("channel.mic.status", (srv, body) -> {
            Channel channel = admin(body);
            Mic mic = seat(channel, body.optInt("micId"));
            int status = body.optInt("status");
            if (status < 1 || status > 3) {
                throw new AppServer.Failure(AppServer.ERR_BAD_REQUEST, "unknown mic status " + status);
            }
            mic.state = status;
            if (status == 2) {
                mic.uid = 0;
            }
            return mics(channel);
        });
        server.addCommand("channel.mic.kick", (srv, body) -> {
            Channel channel = admin(body);
            JSONArray uids = body.optJSONArray("uids");
            for (int i = 0; uids != null && i < uids.length(); i++) {
                releaseMic(channel, uids.getInt(i));
            }
            return mics(channel);
        });
        // An admin puts a member of the room on a seat (the seat's user, if any, gives it up).
        server.addCommand("channel.mic.takeUser", (srv, body) -> {
            Channel channel = admin(body);
            int target = body.optInt("uid");
            if (!channel.members.contains(target)) {
                throw new AppServer.Failure(ERR_NO_USER, "该用户已不在房间中");
            }
            Mic mic = seat(channel, body.optInt("micId"));
            if (mic.state == 2) {
                throw new AppServer.Failure(ERR_MIC_LOCKED, "该麦位已被锁定");
            }
            releaseMic(channel, target);
            mic.uid = target;
            return mics(channel);
        });
        // An admin takes a member out of the room (an admin can't be taken out).
        server.addCommand("channel.member.kick", (srv, body) -> {
            Channel channel = admin(body);
            int target = body.optInt("uid");
            if (!channel.members.contains(target)) {
                throw new AppServer.Failure(ERR_NO_USER, "该用户已不在房间中");
            }
            if (isAdmin(channel, target)) {
                throw new AppServer.Failure(ERR_NO_PERMISSION, "不能将管理员移出房间");
            }
            leave(channel, target);
            return mics(channel);
        });
        // The signed-in user locks (or unlocks) his own room for his followers.
        server.addCommand("channel.followLock", (srv, body) -> {
            int uid = signedIn();
            for (Channel channel : channels.values()) {
                if (channel.type == 3 && channel.creatorUid == uid) {
                    channel.followLocked = body.optBoolean("lock");
                    return new JSONObject().put("channelId", channel.channelId).put("locked", channel.followLocked);
                }
            }
            throw new AppServer.Failure(ERR_NO_CHANNEL, "你还没有自己的房间");
        });
        server.addCommand("channel.mode", (srv, body) -> {
            Channel channel = admin(body);
            int mode = body.optInt("micMode");
            if (mode < 1 || mode > 3) {
                throw new AppServer.Failure(AppServer.ERR_BAD_REQUEST, "unknown mic mode " + mode);
            }
            if (mode != channel.micMode) {
                // Seats start afresh in the new mode; users on the old mics leave them.
                channel.micMode = mode;
                channel.mics.clear();
                if (mode == 1) {
                    for (int micId = 1; micId <= SEAT_COUNT; micId++) {
                        Mic mic = new Mic();
                        mic.micId = micId;
                        channel.mics.put(micId, mic);
                    }
                }
            }
            return detail(channel, signedIn());
        });
        server.addCommand("channel.password", (srv, body) -> {
            Channel channel = admin(body);
            String password = body.optString("password");
            if (!password.isEmpty() && !password.matches("\\d{4}")) {
                throw new AppServer.Failure(AppServer.ERR_BAD_REQUEST, "密码需为4位数字");
            }
            channel.password = password;
            return info(channel);
        });
        server.addCommand("channel.collect", (srv, body) -> {
            Channel channel = find(body);
            int uid = signedIn();
            if (body.optBoolean("collect")) {
                channel.collectors.add(uid);
            } else {
                channel.collectors.remove(uid);
            }
            return new JSONObject().put("channelId", channel.channelId)
                    .put("hasCollected", channel.collectors.contains(uid));
        });
        server.addCommand("channel.music.list", (srv, body) -> {
            Channel channel = find(body);
            JSONArray history = new JSONArray();
            for (int id : channel.musicHistory) {
                JSONObject song = song(id);
                if (song != null) {
                    history.put(song);
                }
            }
            JSONArray recommend = new JSONArray();
            for (JSONObject song : music) {
                if (song.optBoolean("recommend") && !channel.musicHistory.contains(song.optInt("id"))) {
                    recommend.put(song);
                }
            }
            return new JSONObject().put("history", history).put("recommend", recommend);
        });
        // Songs whose name, singer or album holds the key (ignoring case).
        server.addCommand("channel.music.search", (srv, body) -> {
            String key = body.optString("key").trim().toLowerCase();
            if (key.isEmpty()) {
                throw new AppServer.Failure(ERR_EMPTY, "请输入搜索内容");
            }
            JSONArray results = new JSONArray();
            for (JSONObject song : music) {
                String text = (song.optString("name") + "\n" + song.optString("singer") + "\n"
                        + song.optString("album")).toLowerCase();
                if (text.contains(key)) {
                    results.put(song);
                }
            }
            return new JSONObject().put("results", results);
        });
        // The song a member plays in the room (a song of the library by id, or a song of the
        // device by name); playing false stops it. A library song goes into the room's history.
        server.addCommand("channel.music.play", (srv, body) -> {
            Channel channel = member(body);
            int uid = signedIn();
            if (!body.optBoolean("playing", true)) {
                if (channel.playing != null && channel.playing.optInt("uid") == uid) {
                    channel.playing = null;
                }
                return new JSONObject().put("channelId", channel.channelId);
            }
            JSONObject song = body.optInt("musicId") > 0 ? song(body.optInt("musicId")) : null;
            String name = song != null ? song.optString("name") : body.optString("name").trim();
            if (name.isEmpty()) {
                throw new AppServer.Failure(ERR_EMPTY, "歌曲不存在");
            }
            if (song != null) {
                channel.musicHistory.remove(Integer.valueOf(song.optInt("id")));
                channel.musicHistory.add(0, song.optInt("id"));
            }
            JSONObject account = server.accounts().get(uid);
            channel.playing = new JSONObject().put("uid", uid).put("account", account.optString("account"))
                    .put("musicName", name).put("musicId", song != null ? song.optInt("id") : 0);
            return new JSONObject().put("channelId", channel.channelId).put("playing", channel.playing);
        });
        server.addCommand("channel.theme.list", (srv, body) -> {
            JSONArray list = new JSONArray();
            for (JSONObject theme : themes) {
                list.put(theme);
            }
            return new JSONObject().put("themes", list);
        });
        server.addCommand("channel.user.tags", (srv, body) -> {
            int uid = body.optInt("uid");
            JSONArray list = new JSONArray();
            for (JSONObject tag : userTags) {
                if (tag.optInt("uid") == uid) {
                    list.put(tag);
                }
            }
            return new JSONObject().put("tags", list);
        });
        // Opens the signed-in user's own room under a theme (or gives back the one already open).
        server.addCommand("channel.publish", (srv, body) -> {
            int uid = signedIn();
            JSONObject theme = null;
            for (JSONObject t : themes) {
                if (t.optInt("tagId") == body.optInt("tagId")) {
                    theme = t;
                }
            }
            if (theme == null) {
                throw new AppServer.Failure(ERR_NO_CHANNEL, "请选择房间主题");
            }
            for (Channel channel : channels.values()) {
                if (channel.type == 3 && channel.creatorUid == uid) {
                    channel.tagId = theme.optInt("tagId");
                    return info(channel);
                }
            }
            Channel channel = new Channel();
            channel.channelId = nextChannelId++;
            channel.displayId = 80000 + channel.channelId;
            channel.type = 3;
            channel.name = server.accounts().get(uid).optString("nickname") + "的房间";
            channel.icon = "";
            channel.creatorUid = uid;
            channel.password = "";
            channel.micMode = 2;
            channel.tagId = theme.optInt("tagId");
            channel.admins.add(uid);
            channels.put(channel.channelId, channel);
            return info(channel);
        });
        // The invitations into rooms sent to the signed-in user, each with its inviter and room.
        server.addCommand("channel.invites", (srv, body) -> {
            int uid = signedIn();
            JSONArray list = new JSONArray();
            for (JSONObject invite : invites) {
                Channel channel = channels.get(invite.optInt("channelId"));
                JSONObject from = server.accounts().get(invite.optInt("fromUid"));
                if (invite.optInt("uid") != uid || channel == null || from == null) {
                    continue;
                }
                list.put(new JSONObject()
                        .put("description", invite.optString("description"))
                        .put("user", new JSONObject().put("uid", invite.optInt("fromUid"))
                                .put("nickname", from.optString("nickname"))
                                .put("avatarUrl", server.httpBaseUrl() + "/avatar/" + from.optString("account")))
                        .put("room", new JSONObject().put("channelId", channel.channelId)
                                .put("roomName", channel.name)
                                .put("headDesc", from.optString("nickname") + " 邀请你进入房间")
                                .put("roomLevel", channel.members.size() + "人在线"))
                        .put("cardStyle", new JSONObject()
                                .put("backgroundUrl", invite.optString("backgroundUrl"))
                                .put("descColor", invite.optString("descColor"))
                                .put("buttonColor", invite.optString("buttonColor"))));
            }
            return new JSONObject().put("invites", list);
        });
        // The recommended rooms (personal and public entertainment rooms, the fullest first), one
        // page of them, with the signed-in user's friends who are in a room now.
        server.addCommand("channel.recommend", (srv, body) -> {
            List<Channel> hall = new ArrayList<>();
            for (Channel channel : channels.values()) {
                if (channel.type == 3 || channel.type == 4) {
                    hall.add(channel);
                }
            }
            hall.sort((a, b) -> b.members.size() - a.members.size());
            int size = Math.max(1, body.optInt("size", 20));
            int from = Math.max(0, body.optInt("page")) * size;
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(hall.size(), from + size); i++) {
                list.put(info(hall.get(i)));
            }
            JSONArray friends = new JSONArray();
            JSONArray contacts = srv.request("contact.list", new JSONObject()).getJSONObject("data").optJSONArray("contacts");
            for (int i = 0; contacts != null && i < contacts.length(); i++) {
                JSONObject friend = contacts.getJSONObject(i);
                for (Channel channel : channels.values()) {
                    if (channel.members.contains(friend.optInt("uid"))) {
                        friends.put(new JSONObject().put("account", friend.optString("account"))
                                .put("nickname", friend.optString("nickname")).put("channel", info(channel)));
                        break;
                    }
                }
            }
            return new JSONObject().put("channels", list).put("hasMore", hall.size() > from + size)
                    .put("friends", friends);
        });
        // The signed-in user's rooms of a kind: "own" (created), "manage" (an admin of another's
        // room) or "collect" (collected).
        server.addCommand("channel.mine", (srv, body) -> {
            int uid = signedIn();
            String kind = body.optString("kind");
            JSONArray list = new JSONArray();
            for (Channel channel : channels.values()) {
                boolean own = channel.creatorUid == uid;
                if ("own".equals(kind) ? own : "manage".equals(kind) ? !own && channel.admins.contains(uid)
                        : channel.collectors.contains(uid)) {
                    list.put(info(channel));
                }
            }
            return new JSONObject().put("channels", list);
        });
        // Rooms by their ids; ids of no room are skipped.
        server.addCommand("channel.infos", (srv, body) -> {
            JSONArray ids = body.optJSONArray("ids");
            JSONArray list = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Channel channel = channels.get(ids.optInt(i));
                if (channel != null) {
                    list.put(info(channel));
                }
            }
            return new JSONObject().put("channels", list);
        });
    }

    private int signedIn() {
        int uid = server.sessionUid();
        if (uid <= 0 || !server.accounts().containsKey(uid)) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "请先登录");
        }
        return uid;
    }

    private Channel find(JSONObject body) {
        Channel channel = channels.get(body.optInt("channelId"));
        if (channel == null && body.optInt("displayId") > 0) {
            for (Channel c : channels.values()) {
                if (c.displayId == body.optInt("displayId")) {
                    channel = c;
                }
            }
        }
        if (channel == null) {
            throw new AppServer.Failure(ERR_NO_CHANNEL, "房间不存在");
        }
        return channel;
    }

    /** The room, which the signed-in user must be in. */
    private Channel member(JSONObject body) {
        Channel channel = find(body);
        if (!channel.members.contains(signedIn())) {
            throw new AppServer.Failure(ERR_NOT_IN_CHANNEL, "你已不在该房间中");
        }
        return channel;
    }

    /** The room, whose admin the signed-in user must be. */
    private Channel admin(JSONObject body) {
        Channel channel = member(body);
        if (!isAdmin(channel, signedIn())) {
            throw new AppServer.Failure(ERR_NO_PERMISSION, "你没有该房间的管理权限");
        }
        return channel;
    }

    private static boolean isAdmin(Channel channel, int uid) {
        return channel.creatorUid == uid || channel.admins.contains(uid);
    }

    private static Mic seat(Channel channel, int micId) {
        Mic mic = channel.mics.get(micId);
        if (mic == null) {
            throw new AppServer.Failure(AppServer.ERR_BAD_REQUEST, "麦位不存在");
        }
        return mic;
    }

    private static void takeMic(Channel channel, int uid, int micId, boolean openLocked) {
        Mic mic;
        if (micId > 0) {
            mic = seat(channel, micId);
            if (mic.uid == uid) {
                return;
            }
            if (mic.uid > 0) {
                throw new AppServer.Failure(ERR_MIC_TAKEN, "该麦位已有人");
            }
            if (mic.state == 2 && !openLocked) {
                throw new AppServer.Failure(ERR_MIC_LOCKED, "该麦位已被锁定");
            }
        } else if (channel.micMode == 1) {
            mic = null;
            for (Mic seat : channel.mics.values()) {
                if (seat.uid == 0 && seat.state != 2 && mic == null) {
                    mic = seat;
                }
            }
            if (mic == null) {
                throw new AppServer.Failure(ERR_NO_FREE_MIC, "暂时没有空闲麦位");
            }
        } else {
            for (Mic onMic : channel.mics.values()) {
                if (onMic.uid == uid) {
                    return;
                }
            }
            mic = new Mic();
            mic.micId = channel.mics.isEmpty() ? 1 : maxMicId(channel) + 1;
            channel.mics.put(mic.micId, mic);
        }
        releaseMic(channel, uid);
        mic.state = mic.state == 2 ? 1 : mic.state;
        mic.uid = uid;
    }

    private static int maxMicId(Channel channel) {
        int max = 0;
        for (int id : channel.mics.keySet()) {
            max = Math.max(max, id);
        }
        return max;
    }

    /** Takes the user off any mic: a seat stays empty, a free-mode place goes away. */
    private static void releaseMic(Channel channel, int uid) {
        List<Integer> gone = new ArrayList<>();
        for (Mic mic : channel.mics.values()) {
            if (mic.uid == uid) {
                mic.uid = 0;
                if (channel.micMode != 1) {
                    gone.add(mic.micId);
                }
            }
        }
        for (int micId : gone) {
            channel.mics.remove(micId);
        }
    }

    private static void leave(Channel channel, int uid) {
        releaseMic(channel, uid);
        channel.members.remove(uid);
        if (channel.playing != null && channel.playing.optInt("uid") == uid) {
            channel.playing = null;
        }
    }

    private JSONObject song(int id) {
        for (JSONObject song : music) {
            if (song.optInt("id") == id) {
                return song;
            }
        }
        return null;
    }

    private JSONObject info(Channel channel) throws JSONException {
        int uid = server.sessionUid();
        return new JSONObject()
                .put("channelId", channel.channelId)
                .put("displayId", channel.displayId)
                .put("channelType", channel.type)
                .put("channelName", channel.name)
                .put("icon", channel.icon)
                .put("guildId", channel.guildId)
                .put("creatorUid", channel.creatorUid)
                .put("hasPassword", !channel.password.isEmpty())
                .put("hasCollected", channel.collectors.contains(uid))
                .put("memberCount", channel.members.size())
                .put("micMode", channel.micMode)
                .put("tagId", channel.tagId);
    }

    private JSONObject user(Channel channel, int uid) throws JSONException {
        JSONObject account = server.accounts().get(uid);
        JSONObject user = new JSONObject().put("uid", uid);
        if (account != null) {
            user.put("account", account.optString("account")).put("nickname", account.optString("nickname"));
        }
        user.put("isAdmin", isAdmin(channel, uid));
        int micId = 0;
        for (Mic mic : channel.mics.values()) {
            if (mic.uid == uid) {
                micId = mic.micId;
            }
        }
        return user.put("micId", micId);
    }

    private JSONObject message(Channel channel, int uid, String text, long time) throws JSONException {
        JSONObject account = server.accounts().get(uid);
        return new JSONObject().put("channelId", channel.channelId).put("uid", uid)
                .put("account", account == null ? "" : account.optString("account"))
                .put("nickname", account == null ? "" : account.optString("nickname"))
                .put("text", text).put("time", time);
    }

    private JSONObject mics(Channel channel) throws JSONException {
        JSONArray list = new JSONArray();
        for (Mic mic : channel.mics.values()) {
            JSONObject json = new JSONObject().put("micId", mic.micId).put("state", mic.state);
            if (mic.uid > 0) {
                json.put("user", user(channel, mic.uid));
            }
            list.put(json);
        }
        return new JSONObject().put("channelId", channel.channelId).put("micMode", channel.micMode)
                .put("mics", list);
    }

    /** All a member sees of the room: its info, mics, admins, messages, rich list and music. */
    private JSONObject detail(Channel channel, int uid) throws JSONException {
        JSONObject detail = mics(channel);
        detail.put("info", info(channel));
        detail.put("isAdmin", isAdmin(channel, uid));
        JSONArray admins = new JSONArray();
        for (int admin : channel.admins) {
            admins.put(admin);
        }
        detail.put("admins", admins);
        JSONArray messages = new JSONArray();
        for (JSONObject message : channel.messages) {
            messages.put(message);
        }
        detail.put("messages", messages);
        List<Map.Entry<Integer, Long>> rich = new ArrayList<>(channel.richValues.entrySet());
        rich.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JSONArray richMembers = new JSONArray();
        for (Map.Entry<Integer, Long> entry : rich) {
            richMembers.put(user(channel, entry.getKey()).put("richValue", entry.getValue()));
        }
        detail.put("richMembers", richMembers);
        if (channel.playing != null) {
            detail.put("playing", channel.playing);
        }
        if (channel.convene != null) {
            detail.put("convene", channel.convene);
        }
        JSONArray presentList = new JSONArray();
        for (JSONObject present : presents) {
            presentList.put(present);
        }
        detail.put("presents", presentList);
        JSONArray history = new JSONArray();
        for (JSONObject sent : presentHistory) {
            if (sent.optInt("channelId") == channel.channelId) {
                history.put(new JSONObject(sent.toString())
                        .put("fromAccount", user(channel, sent.optInt("fromUid")).optString("account"))
                        .put("fromNick", user(channel, sent.optInt("fromUid")).optString("nickname"))
                        .put("targetNick", user(channel, sent.optInt("targetUid")).optString("nickname")));
            }
        }
        detail.put("presentHistory", history);
        JSONArray layers = new JSONArray();
        for (JSONObject layer : floatLayers) {
            layers.put(layer);
        }
        detail.put("floatLayers", layers);
        detail.put("followLocked", channel.followLocked);
        return detail;
    }
}
