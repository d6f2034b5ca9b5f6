package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The server stand-in's commands for guilds: main pages, info, search, overview, games, album, broadcasts, answered from the state
 * this area keeps (read from the seed).
 *
 * The state is the seed's own "guilds" array (put into the seed when it has none): each command
 * reads and changes those objects in place, so GuildMemberCommands sees the same guilds through
 * {@code server.seed().optJSONArray("guilds")} (a guild's "members" included). "games" is the game
 * catalogue, read only.
 * <pre>
 * "guilds": [{"guildId": 301, "displayId": 5301, "name": "n", "account": "301@guild" (default),
 *             "desc": "", "manifesto": "", "needVerify": false, "gameLimit": 10, "giftCount": 0,
 *             "level": 1, "contribution": 0, "extraCost": 0, "extraCount": 0, "extraAll": 0,
 *             "starLevel": 3, "starScores": [{"today": 0, "yesterday": 0, "total": 0, "limit": 100}, {...}],
 *             "dismissed": false, "kicked": [10003],
 *             "activityEntry": {"url": "", "icon": "", "desc": ""},
 *             "members": [{"uid": 10001, "role": 1, "permissions": 0, "memberLv": 1, "checkinDays": 0,
 *                          "checkedInToday": false, "missedDays": 0, "unread": [2, 3], "circleNewMessages": 0}],
 *             "applications": [{"uid": 10002, "message": "m", "status": 0}],
 *             "notices": [{"noticeId": 1, "type": 1, "title": "t", "content": "c", "creatorUid": 10001,
 *                          "createTime": 1700000000}],
 *             "games": [{"gameId": 1, "desc": "", "url": "", "useCustomUrl": false, "isNew": false}],
 *             "downloads": [{"uid": 10002, "gameId": 1, "time": 1700000000}],
 *             "album": [{"photoId": 1, "uid": 10001, "url": "", "text": "", "time": 1700000000}],
 *             "broadcasts": [{"id": 1, "uid": 10001, "content": "c", "time": 1700000000}],
 *             "topics": [{"topicId": 1, "uid": 10001, "title": "t", "time": 1700000000}]}]
 *   role: 1 chairman (every permission), 2 admin (his "permissions" mask), 3 member;
 *   application status: 0 waiting, 1 accepted, 2 refused; notice type: 1 important, 2 festival, 3 normal;
 *   "kicked": uids removed from the guild that haven't been told yet; a member's "unread": kinds of
 *   news not seen (2 notice, 3 events and games, 7 messages).
 * "games": [{"gameId": 1, "name": "n", "icon": "", "url": "", "desc": "", "packageName": "com.example.game"}]
 * "guildAnnounces": [{"title": "t", "url": "http://...", "time": 1700000000}]  (the tribe's announcements)
 * </pre>
 */
final class GuildCommands {

    static final int ERR_NO_GUILD = -1401;
    static final int ERR_NOT_IN_GUILD = -1402;
    static final int ERR_IN_GUILD = -1403;
    static final int ERR_NO_PERMISSION = -1404;
    static final int ERR_EMPTY = -1405;
    static final int ERR_EXISTS = -1406;
    static final int ERR_NO_ITEM = -1407;
    static final int ERR_LIMIT = -1408;
    static final int ERR_NOT_SIGNED_IN = -1409;

    static final int ROLE_CHAIRMAN = 1;
    static final int ROLE_ADMIN = 2;
    static final int ROLE_MEMBER = 3;

    /** Permission bits the server checks (as GuildPermission names them on the client). */
    static final int PERM_GAME = 16;
    static final int PERM_MANIFESTO = 524288;
    static final int PERM_NOTICE = 4194304;

    private final AppServer server;
    private final JSONArray guilds;
    private final JSONArray games;

    private GuildCommands(AppServer server) throws JSONException {
        this.server = server;
        JSONObject seed = server.seed();
        if (seed.optJSONArray("guilds") == null) {
            seed.put("guilds", new JSONArray());
        }
        guilds = seed.getJSONArray("guilds");
        games = seed.optJSONArray("games") == null ? new JSONArray() : seed.getJSONArray("games");
    }

    static void register(AppServer server) throws JSONException {
        new GuildCommands(server).addCommands();
    }

    private void addCommands() {
        server.addCommand("guild.my", (srv, body) -> myGuild());
        server.addCommand("guild.detail", (srv, body) -> detail(guild(body.optLong("guildId")), srv.sessionUid()));
        server.addCommand("guild.search", (srv, body) -> search(body.optString("keyword").trim(), body.optInt("type")));
        server.addCommand("guild.searchByGame", (srv, body) -> searchByGame(body.optString("keyword").trim()));
        server.addCommand("guild.top", (srv, body) -> top());
        server.addCommand("guild.apply", (srv, body) -> apply(body.optLong("guildId"), body.optString("message")));
        server.addCommand("guild.quit", (srv, body) -> quit());
        server.addCommand("guild.read", (srv, body) -> read(body.optInt("type")));
        server.addCommand("guild.verify.modify", (srv, body) -> modifyVerify(body.optLong("guildId"), body.optBoolean("needVerify")));
        server.addCommand("guild.manifesto.modify", (srv, body) -> modifyManifesto(body.optString("manifesto").trim()));
        server.addCommand("guild.notice.delete", (srv, body) -> deleteNotice(body.optInt("noticeId")));
        server.addCommand("guild.notice.publish", (srv, body) -> publishNotice(body.optString("text").trim()));
        server.addCommand("guild.circle.topics", (srv, body) -> circleTopics(guild(body.optLong("guildId"))));
        server.addCommand("guild.tribe.announces", (srv, body) -> announces(body.optInt("begin"), body.optInt("count", 20)));
        server.addCommand("guild.checkin", (srv, body) -> checkIn(body.optBoolean("supplement")));
        server.addCommand("guild.starLevel", (srv, body) -> starLevel(guild(body.optLong("guildId"))));
        server.addCommand("guild.members.byUid", (srv, body) -> membersByUid(body.optJSONArray("uids")));
        server.addCommand("guild.games.my", (srv, body) -> myGames());
        server.addCommand("guild.games", (srv, body) -> guildGames(guild(body.optLong("guildId"))));
        server.addCommand("guild.game.add", (srv, body) -> addGames(body.optJSONArray("gameIds")));
        server.addCommand("guild.game.delete", (srv, body) -> deleteGames(body.optJSONArray("gameIds")));
        server.addCommand("guild.game.modify", (srv, body) -> modifyGame(body.optInt("gameId"), body));
        server.addCommand("guild.game.customUrl", (srv, body) -> useCustomUrl(body.optInt("gameId"), body.optBoolean("use")));
        server.addCommand("guild.game.sort", (srv, body) -> sortGames(body.optJSONArray("gameIds")));
        server.addCommand("guild.game.downloads", (srv, body) -> downloads());
        server.addCommand("guild.game.download", (srv, body) -> download(body.optInt("gameId")));
        server.addCommand("game.hot", (srv, body) -> hotGames());
        server.addCommand("game.search", (srv, body) -> searchGames(body.optString("keyword").trim()));
        server.addCommand("guild.playingGames", (srv, body) -> playingGames());
        server.addCommand("guild.album.news", (srv, body) -> albumNews(guild(body.optLong("guildId"))));
        server.addCommand("bulletin.list", (srv, body) -> broadcasts(guild(body.optLong("guildId"))));
        server.addCommand("bulletin.delete", (srv, body) -> deleteBroadcast(guild(body.optLong("guildId")), body.optInt("id")));
    }

    // ---- lookups ----

    private JSONObject guild(long guildId) {
        for (int i = 0; i < guilds.length(); i++) {
            JSONObject guild = guilds.optJSONObject(i);
            if (guild.optLong("guildId") == guildId && !guild.optBoolean("dismissed")) {
                return guild;
            }
        }
        throw new AppServer.Failure(ERR_NO_GUILD, "\u516c\u4f1a\u4e0d\u5b58\u5728");
    }

    private static JSONArray array(JSONObject object, String key) throws JSONException {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            object.put(key, array);
        }
        return array;
    }

    private static JSONObject member(JSONObject guild, int uid) {
        JSONArray members = guild.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            if (members.optJSONObject(i).optInt("uid") == uid) {
                return members.optJSONObject(i);
            }
        }
        return null;
    }

    private int uid() {
        int uid = server.sessionUid();
        if (uid == 0) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "\u8bf7\u5148\u767b\u5f55");
        }
        return uid;
    }

    /** The signed-in user's guild, or null. */
    private JSONObject findMyGuild(int uid) {
        for (int i = 0; i < guilds.length(); i++) {
            JSONObject guild = guilds.optJSONObject(i);
            if (!guild.optBoolean("dismissed") && member(guild, uid) != null) {
                return guild;
            }
        }
        return null;
    }

    private JSONObject myGuildOrFail() {
        JSONObject guild = findMyGuild(uid());
        if (guild == null) {
            throw new AppServer.Failure(ERR_NOT_IN_GUILD, "\u4f60\u8fd8\u6ca1\u6709\u52a0\u5165\u516c\u4f1a");
        }
        return guild;
    }

    private static int permissions(JSONObject member) {
        int role = member.optInt("role", ROLE_MEMBER);
        return role == ROLE_CHAIRMAN ? -1 : role == ROLE_ADMIN ? member.optInt("permissions") : 0;
    }

    private void requirePermission(JSONObject guild, int permission) {
        JSONObject me = member(guild, uid());
        if (me == null || (permissions(me) & permission) != permission) {
            throw new AppServer.Failure(ERR_NO_PERMISSION, "\u4f60\u6ca1\u6709\u8fd9\u4e2a\u6743\u9650");
        }
    }

    private String nickname(int uid) {
        JSONObject account = server.accounts().get(uid);
        return account == null ? "" : account.optString("nickname");
    }

    private String account(int uid) {
        JSONObject account = server.accounts().get(uid);
        return account == null ? "" : account.optString("account");
    }

    private JSONObject user(JSONObject member) throws JSONException {
        int uid = member.optInt("uid");
        return new JSONObject().put("uid", uid).put("account", account(uid)).put("nickname", nickname(uid))
                .put("role", member.optInt("role", ROLE_MEMBER)).put("memberLv", member.optInt("memberLv", 1))
                .put("checkinDays", member.optInt("checkinDays"));
    }

    private JSONObject catalogGame(int gameId) {
        for (int i = 0; i < games.length(); i++) {
            if (games.optJSONObject(i).optInt("gameId") == gameId) {
                return games.optJSONObject(i);
            }
        }
        return null;
    }

    // ---- guild info ----

    private JSONObject base(JSONObject guild) throws JSONException {
        long guildId = guild.optLong("guildId");
        return new JSONObject().put("guildId", guildId).put("displayId", guild.optLong("displayId", guildId))
                .put("name", guild.optString("name")).put("account", guild.optString("account", guildId + "@guild"))
                .put("memberCount", array(guild, "members").length()).put("needVerify", guild.optBoolean("needVerify"));
    }

    private JSONObject detail(JSONObject guild, int uid) throws JSONException {
        JSONObject detail = base(guild);
        JSONArray members = array(guild, "members");
        List<JSONObject> checkedIn = new ArrayList<>();
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.optInt("role") == ROLE_CHAIRMAN) {
                detail.put("chairman", user(member));
            }
            if (member.optInt("checkinDays") > 0) {
                checkedIn.add(member);
            }
        }
        checkedIn.sort(Comparator.comparingInt((JSONObject m) -> m.optInt("checkinDays")).reversed());
        JSONArray top = new JSONArray();
        int today = 0;
        for (JSONObject member : checkedIn) {
            if (top.length() < 10) {
                top.put(user(member));
            }
        }
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optBoolean("checkedInToday")) {
                today++;
            }
        }
        JSONObject latest = null;
        JSONArray notices = array(guild, "notices");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            if (latest == null || notice.optLong("createTime") >= latest.optLong("createTime")) {
                latest = notice;
            }
        }
        if (latest != null) {
            detail.put("notice", new JSONObject(latest.toString()).put("creatorNick", nickname(latest.optInt("creatorUid"))));
        }
        JSONObject me = member(guild, uid);
        detail.put("desc", guild.optString("desc")).put("manifesto", guild.optString("manifesto"))
                .put("giftCount", guild.optInt("giftCount")).put("gameCount", array(guild, "games").length()).put("games", gamesOf(guild))
                .put("gameLimit", guild.optInt("gameLimit", 10)).put("checkInCount", today).put("topCheckins", top)
                .put("myCheckinDays", me != null && me.optBoolean("checkedInToday") ? me.optInt("checkinDays") : 0)
                .put("supplementDays", me == null ? 0 : me.optInt("missedDays"));
        return detail;
    }

    private JSONObject myGuild() throws JSONException {
        int uid = server.sessionUid();
        JSONObject answer = new JSONObject();
        JSONArray applying = new JSONArray();
        for (int i = 0; i < guilds.length(); i++) {
            JSONObject guild = guilds.getJSONObject(i);
            JSONArray kicked = array(guild, "kicked");
            for (int k = 0; k < kicked.length(); k++) {
                if (kicked.optInt(k) == uid) {
                    kicked.remove(k);
                    answer.put("kicked", true);
                    break;
                }
            }
            JSONObject member = member(guild, uid);
            if (guild.optBoolean("dismissed") && member != null) {
                // A dismissed guild drops each member once he has been told.
                JSONArray members = array(guild, "members");
                for (int m = 0; m < members.length(); m++) {
                    if (members.getJSONObject(m).optInt("uid") == uid) {
                        members.remove(m);
                        break;
                    }
                }
                answer.put("dismissed", true);
                continue;
            }
            JSONArray applications = array(guild, "applications");
            for (int a = 0; a < applications.length(); a++) {
                JSONObject application = applications.getJSONObject(a);
                if (application.optInt("uid") == uid) {
                    applying.put(new JSONObject().put("guildId", guild.optLong("guildId")).put("guildName", guild.optString("name"))
                            .put("guildAccount", base(guild).optString("account")).put("message", application.optString("message"))
                            .put("status", application.optInt("status")));
                }
            }
        }
        answer.put("applying", applying);
        JSONObject guild = uid == 0 ? null : findMyGuild(uid);
        if (guild != null) {
            JSONObject member = member(guild, uid);
            answer.put("guild", detail(guild, uid)).put("role", member.optInt("role", ROLE_MEMBER))
                    .put("permissions", member.optInt("permissions")).put("unread", array(member, "unread"));
            if (guild.optJSONObject("activityEntry") != null) {
                answer.put("activityEntry", guild.getJSONObject("activityEntry"));
            }
        }
        return answer;
    }

    private JSONObject read(int type) throws JSONException {
        JSONObject guild = myGuildOrFail();
        JSONArray unread = array(member(guild, uid()), "unread");
        for (int i = unread.length() - 1; i >= 0; i--) {
            if (unread.optInt(i) == type) {
                unread.remove(i);
            }
        }
        return new JSONObject();
    }

    // ---- search, join, quit ----

    private JSONObject guildList(List<JSONObject> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (JSONObject guild : list) {
            array.put(base(guild));
        }
        return new JSONObject().put("guilds", array);
    }

    private List<JSONObject> liveGuilds() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < guilds.length(); i++) {
            if (!guilds.optJSONObject(i).optBoolean("dismissed")) {
                list.add(guilds.optJSONObject(i));
            }
        }
        return list;
    }

    private static boolean playsGame(JSONObject guild, int gameId) {
        JSONArray list = guild.optJSONArray("games");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optJSONObject(i).optInt("gameId") == gameId) {
                return true;
            }
        }
        return false;
    }

    private JSONObject search(String keyword, int type) throws JSONException {
        if (keyword.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject guild : liveGuilds()) {
            String displayId = String.valueOf(guild.optLong("displayId", guild.optLong("guildId")));
            boolean match;
            if (type == 3) {
                match = keyword.matches("\\d+") && playsGame(guild, Integer.parseInt(keyword));
            } else if (type == 4) {
                match = displayId.equals(keyword);
            } else {
                match = displayId.equals(keyword) || guild.optString("name").contains(keyword);
            }
            if (match) {
                found.add(guild);
            }
        }
        return guildList(found);
    }

    private JSONObject searchByGame(String keyword) throws JSONException {
        if (keyword.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY, "\u8bf7\u8f93\u5165\u6e38\u620f\u540d");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject guild : liveGuilds()) {
            JSONArray list = array(guild, "games");
            for (int i = 0; i < list.length(); i++) {
                JSONObject game = catalogGame(list.getJSONObject(i).optInt("gameId"));
                if (game != null && game.optString("name").contains(keyword)) {
                    found.add(guild);
                    break;
                }
            }
        }
        return guildList(found);
    }

    private JSONObject top() throws JSONException {
        List<JSONObject> list = liveGuilds();
        list.sort(Comparator.comparingInt((JSONObject g) -> g.optJSONArray("members") == null ? 0 : g.optJSONArray("members").length()).reversed());
        return guildList(list.size() > 20 ? list.subList(0, 20) : list);
    }

    private JSONObject apply(long guildId, String message) throws JSONException {
        int uid = uid();
        JSONObject guild = guild(guildId);
        if (findMyGuild(uid) != null) {
            throw new AppServer.Failure(ERR_IN_GUILD, "\u4f60\u5df2\u7ecf\u52a0\u5165\u4e86\u516c\u4f1a");
        }
        if (!guild.optBoolean("needVerify")) {
            array(guild, "members").put(new JSONObject().put("uid", uid).put("role", ROLE_MEMBER).put("memberLv", 1));
            return new JSONObject().put("joined", true);
        }
        if (message.trim().isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY, "\u8bf7\u586b\u5199\u9a8c\u8bc1\u4fe1\u606f");
        }
        JSONArray applications = array(guild, "applications");
        for (int i = 0; i < applications.length(); i++) {
            JSONObject application = applications.getJSONObject(i);
            if (application.optInt("uid") == uid && application.optInt("status") == 0) {
                throw new AppServer.Failure(ERR_EXISTS, "\u5df2\u7ecf\u7533\u8bf7\u8fc7\u4e86\uff0c\u8bf7\u7b49\u5f85\u5ba1\u6838");
            }
        }
        applications.put(new JSONObject().put("uid", uid).put("message", message.trim()).put("status", 0));
        return new JSONObject().put("joined", false);
    }

    private JSONObject quit() throws JSONException {
        JSONObject guild = myGuildOrFail();
        int uid = uid();
        if (member(guild, uid).optInt("role") == ROLE_CHAIRMAN) {
            throw new AppServer.Failure(ERR_NO_PERMISSION, "\u4f1a\u957f\u4e0d\u80fd\u9000\u51fa\u516c\u4f1a");
        }
        JSONArray members = array(guild, "members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optInt("uid") == uid) {
                members.remove(i);
                break;
            }
        }
        return new JSONObject();
    }

    // ---- management of the user's guild ----

    private JSONObject modifyVerify(long guildId, boolean needVerify) throws JSONException {
        JSONObject guild = guild(guildId);
        JSONObject me = member(guild, uid());
        if (me == null || (me.optInt("role") != ROLE_CHAIRMAN && me.optInt("role") != ROLE_ADMIN)) {
            throw new AppServer.Failure(ERR_NO_PERMISSION, "\u4f60\u6ca1\u6709\u8fd9\u4e2a\u6743\u9650");
        }
        guild.put("needVerify", needVerify);
        return new JSONObject();
    }

    private JSONObject modifyManifesto(String manifesto) throws JSONException {
        JSONObject guild = myGuildOrFail();
        requirePermission(guild, PERM_MANIFESTO);
        if (manifesto.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY, "\u516c\u4f1a\u5ba3\u8a00\u4e0d\u80fd\u4e3a\u7a7a");
        }
        guild.put("manifesto", manifesto);
        return new JSONObject();
    }

    private JSONObject deleteNotice(int noticeId) throws JSONException {
        JSONObject guild = myGuildOrFail();
        requirePermission(guild, PERM_NOTICE);
        JSONArray notices = array(guild, "notices");
        for (int i = 0; i < notices.length(); i++) {
            if (notices.getJSONObject(i).optInt("noticeId") == noticeId) {
                notices.remove(i);
                return new JSONObject();
            }
        }
        throw new AppServer.Failure(ERR_NO_ITEM, "\u516c\u544a\u4e0d\u5b58\u5728");
    }

    private JSONObject publishNotice(String text) throws JSONException {
        JSONObject guild = myGuildOrFail();
        requirePermission(guild, PERM_NOTICE);
        if (text.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY, "\u516c\u544a\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        }
        int newline = text.indexOf('\n');
        String title = newline < 0 ? text : text.substring(0, newline).trim();
        String content = newline < 0 ? text : text.substring(newline + 1).trim();
        JSONArray notices = array(guild, "notices");
        int id = 1;
        for (int i = 0; i < notices.length(); i++) {
            id = Math.max(id, notices.getJSONObject(i).optInt("noticeId") + 1);
        }
        notices.put(new JSONObject().put("noticeId", id).put("type", 3).put("title", title).put("content", content)
                .put("creatorUid", uid()).put("createTime", System.currentTimeMillis() / 1000));
        return new JSONObject().put("noticeId", id);
    }

    private JSONObject circleTopics(JSONObject guild) throws JSONException {
        List<JSONObject> topics = new ArrayList<>();
        JSONArray list = array(guild, "topics");
        for (int i = 0; i < list.length(); i++) {
            topics.add(list.getJSONObject(i));
        }
        topics.sort(Comparator.comparingLong((JSONObject t) -> t.optLong("time")).reversed());
        JSONArray answer = new JSONArray();
        for (JSONObject topic : topics.subList(0, Math.min(3, topics.size()))) {
            answer.put(new JSONObject(topic.toString()).put("nickname", nickname(topic.optInt("uid"))));
        }
        JSONObject me = member(guild, server.sessionUid());
        return new JSONObject().put("topics", answer).put("newMessages", me == null ? 0 : me.optInt("circleNewMessages"));
    }

    /** The tribe's announcements (seed "guildAnnounces"), newest first, count of them from begin. */
    private JSONObject announces(int begin, int count) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        JSONArray list = server.seed().optJSONArray("guildAnnounces");
        for (int i = 0; list != null && i < list.length(); i++) {
            all.add(list.getJSONObject(i));
        }
        all.sort(Comparator.comparingLong((JSONObject a) -> a.optLong("time")).reversed());
        JSONArray answer = new JSONArray();
        for (int i = Math.max(0, begin); i < all.size() && answer.length() < count; i++) {
            answer.put(all.get(i));
        }
        return new JSONObject().put("announces", answer);
    }

    private JSONObject checkIn(boolean supplement) throws JSONException {
        JSONObject guild = myGuildOrFail();
        JSONObject me = member(guild, uid());
        if (supplement) {
            if (me.optInt("missedDays") <= 0) {
                throw new AppServer.Failure(ERR_NO_ITEM, "\u6ca1\u6709\u53ef\u4ee5\u8865\u7b7e\u7684\u65e5\u5b50");
            }
            me.put("missedDays", me.optInt("missedDays") - 1);
        } else {
            if (me.optBoolean("checkedInToday")) {
                throw new AppServer.Failure(ERR_EXISTS, "\u4eca\u5929\u5df2\u7ecf\u7b7e\u5230\u8fc7\u4e86");
            }
            me.put("checkedInToday", true);
        }
        me.put("checkinDays", me.optInt("checkinDays") + 1);
        return detail(guild, uid());
    }

    private JSONObject starLevel(JSONObject guild) throws JSONException {
        JSONArray scores = guild.optJSONArray("starScores");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < 2; i++) {
            JSONObject score = scores == null ? null : scores.optJSONObject(i);
            answer.put(score == null ? new JSONObject().put("today", 0).put("yesterday", 0).put("total", 0).put("limit", 100) : score);
        }
        int members = array(guild, "members").length();
        int level = guild.optInt("starLevel", Math.min(7, 1 + members / 50));
        return new JSONObject().put("level", level).put("icon", server.httpBaseUrl() + "/guild/star/" + level + ".png")
                .put("scores", answer);
    }

    private JSONObject membersByUid(JSONArray uids) throws JSONException {
        JSONObject guild = myGuildOrFail();
        JSONArray list = new JSONArray();
        for (int i = 0; uids != null && i < uids.length(); i++) {
            JSONObject member = member(guild, uids.optInt(i));
            if (member != null) {
                list.put(user(member));
            }
        }
        return new JSONObject().put("members", list);
    }

    // ---- games ----

    private JSONObject gameOf(JSONObject entry) throws JSONException {
        JSONObject game = catalogGame(entry.optInt("gameId"));
        JSONObject answer = new JSONObject().put("gameId", entry.optInt("gameId"))
                .put("name", game == null ? "" : game.optString("name")).put("icon", game == null ? "" : game.optString("icon"))
                .put("packageName", game == null ? "" : game.optString("packageName")).put("useCustomUrl", entry.optBoolean("useCustomUrl"));
        String url = entry.optBoolean("useCustomUrl") ? entry.optString("url") : game == null ? "" : game.optString("url");
        String desc = entry.optString("desc").isEmpty() && game != null ? game.optString("desc") : entry.optString("desc");
        return answer.put("url", url).put("customUrl", entry.optString("url")).put("desc", desc);
    }

    private JSONArray gamesOf(JSONObject guild) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray entries = array(guild, "games");
        for (int i = 0; i < entries.length(); i++) {
            list.put(gameOf(entries.getJSONObject(i)));
        }
        return list;
    }

    private JSONObject myGames() throws JSONException {
        JSONObject guild = myGuildOrFail();
        JSONArray newIds = new JSONArray();
        JSONArray entries = array(guild, "games");
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).optBoolean("isNew")) {
                newIds.put(entries.getJSONObject(i).optInt("gameId"));
            }
        }
        return new JSONObject().put("games", gamesOf(guild)).put("newGameIds", newIds);
    }

    private JSONObject guildGames(JSONObject guild) throws JSONException {
        return new JSONObject().put("level", guild.optInt("level", 1)).put("contribution", guild.optInt("contribution"))
                .put("gameCount", array(guild, "games").length()).put("gameLimit", guild.optInt("gameLimit", 10))
                .put("extraCost", guild.optInt("extraCost")).put("extraCount", guild.optInt("extraCount"))
                .put("extraAll", guild.optInt("extraAll")).put("games", gamesOf(guild));
    }

    private JSONObject entry(JSONObject guild, int gameId) {
        JSONArray entries = guild.optJSONArray("games");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            if (entries.optJSONObject(i).optInt("gameId") == gameId) {
                return entries.optJSONObject(i);
            }
        }
        throw new AppServer.Failure(ERR_NO_ITEM, "\u516c\u4f1a\u6ca1\u6709\u8fd9\u4e2a\u6e38\u620f");
    }

    private JSONObject addGames(JSONArray gameIds) throws JSONException {
        JSONObject guild = myGuildOrFail();
        requirePermission(guild, PERM_GAME);
        if (gameIds == null || gameIds.length() == 0) {
            throw new AppServer.Failure(ERR_EMPTY, "\u8bf7\u9009\u62e9\u6e38\u620f");
        }
        JSONArray entries = array(guild, "games");
        if (entries.length() + gameIds.length() > guild.optInt("gameLimit", 10)) {
            throw new AppServer.Failure(ERR_LIMIT, "\u8d85\u8fc7\u516c\u4f1a\u6e38\u620f\u6570\u91cf\u4e0a\u9650");
        }
        for (int i = 0; i < gameIds.length(); i++) {
            int gameId = gameIds.optInt(i);
            if (catalogGame(gameId) == null) {
                throw new AppServer.Failure(ERR_NO_ITEM, "\u6e38\u620f\u4e0d\u5b58\u5728");
            }
            if (playsGame(guild, gameId)) {
                throw new AppServer.Failure(ERR_EXISTS, "\u516c\u4f1a\u5df2\u6709\u8fd9\u4e2a\u6e38\u620f");
            }
        }
        for (int i = 0; i < gameIds.length(); i++) {
            entries.put(new JSONObject().put("gameId", gameIds.optInt(i)).put("isNew", true));
        }
        return myGames();
    }

    private JSONObject deleteGames(JSONArray gameIds) throws JSONException {
        JSONObject guild = myGuildOrFail();
        requirePermission(guild, PERM_GAME);
        if (gameIds == null || gameIds.length() == 0) {
            throw new AppServer.Failure(ERR_EMPTY, "\u8bf7\u9009\u62e9\u6e38\u620f");
        }
        for (int i = 0; i < gameIds.length(); i++) {
            entry(guild, gameIds.optInt(i));
        }
        JSONArray entries = array(guild, "games");
        for (int i = 0; i < gameIds.length(); i++) {
            for (int e = 0; e < entries.length(); e++) {
                if (entries.getJSONObject(e).optInt("gameId") == gameIds.optInt(i)) {
                    entries.remove(e);
                    break;
                }
            }
        }
        return myGames();
    }

    private JSONObject modifyGame(int gameId, JSONObject body) throws JSONException {
        JSONObject guild = myGuildOrFail();
        requirePermission(guild, PERM_GAME);
        JSONObject entry = entry(guild, gameId);
        if (body.has("desc")) {
            entry.put("desc", body.optString("desc").trim());
        }
        if (body.has("url")) {
            String url = body.optString("url").trim();
            if (url.isEmpty() && entry.optBoolean("useCustomUrl")) {
                throw new AppServer.Failure(ERR_EMPTY, "\u4e0b\u8f7d\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a");
            }
            entry.put("url", url);
        }
        return gameOf(entry);
    }

    private JSONObject useCustomUrl(int gameId, boolean use) throws JSONException {
        JSONObject guild = myGuildOrFail();
        requirePermission(guild, PERM_GAME);
        JSONObject entry = entry(guild, gameId);
        if (use && entry.optString("url").isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY, "\u8bf7\u5148\u586b\u5199\u516c\u4f1a\u7684\u4e0b\u8f7d\u5730\u5740");
        }
        entry.put("useCustomUrl", use);
        return gameOf(entry);
    }

    private JSONObject sortGames(JSONArray gameIds) throws JSONException {
        JSONObject guild = myGuildOrFail();
        requirePermission(guild, PERM_GAME);
        JSONArray entries = array(guild, "games");
        if (gameIds == null || gameIds.length() != entries.length()) {
            throw new AppServer.Failure(ERR_NO_ITEM, "\u6e38\u620f\u5217\u8868\u5df2\u53d8\u5316");
        }
        JSONArray sorted = new JSONArray();
        for (int i = 0; i < gameIds.length(); i++) {
            sorted.put(entry(guild, gameIds.optInt(i)));
        }
        guild.put("games", sorted);
        return myGames();
    }

    private JSONObject downloads() throws JSONException {
        JSONObject guild = myGuildOrFail();
        JSONArray list = new JSONArray();
        JSONArray members = array(guild, "members");
        JSONArray downloads = array(guild, "downloads");
        for (int m = 0; m < members.length(); m++) {
            int uid = members.getJSONObject(m).optInt("uid");
            int count = 0;
            long last = 0;
            for (int d = 0; d < downloads.length(); d++) {
                JSONObject download = downloads.getJSONObject(d);
                if (download.optInt("uid") == uid && playsGame(guild, download.optInt("gameId"))) {
                    count++;
                    last = Math.max(last, download.optLong("time"));
                }
            }
            if (count > 0) {
                list.put(new JSONObject().put("uid", uid).put("count", count).put("lastTime", last));
            }
        }
        return new JSONObject().put("downloads", list);
    }

    /** The user downloads a game: the download counts for his guild when it is one of its games. */
    private JSONObject download(int gameId) throws JSONException {
        JSONObject game = catalogGame(gameId);
        if (game == null) {
            throw new AppServer.Failure(ERR_NO_ITEM, "\u6e38\u620f\u4e0d\u5b58\u5728");
        }
        JSONObject guild = findMyGuild(uid());
        if (guild != null && playsGame(guild, gameId)) {
            array(guild, "downloads").put(new JSONObject().put("uid", uid()).put("gameId", gameId)
                    .put("time", System.currentTimeMillis() / 1000));
        }
        return new JSONObject().put("url", game.optString("url"));
    }

    /** Catalogue games, the most played by guilds first. */
    private List<JSONObject> gamesByGuilds() {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < games.length(); i++) {
            list.add(games.optJSONObject(i));
        }
        list.sort(Comparator.comparingInt((JSONObject g) -> guildsPlaying(g.optInt("gameId"))).reversed());
        return list;
    }

    private int guildsPlaying(int gameId) {
        int count = 0;
        for (JSONObject guild : liveGuilds()) {
            if (playsGame(guild, gameId)) {
                count++;
            }
        }
        return count;
    }

    private JSONObject catalogAnswer(JSONObject game) throws JSONException {
        return new JSONObject(game.toString()).put("guildCount", guildsPlaying(game.optInt("gameId")));
    }

    private JSONObject hotGames() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject game : gamesByGuilds()) {
            if (list.length() < 20) {
                list.put(catalogAnswer(game));
            }
        }
        return new JSONObject().put("games", list);
    }

    private JSONObject searchGames(String keyword) throws JSONException {
        if (keyword.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY, "\u8bf7\u8f93\u5165\u6e38\u620f\u540d");
        }
        JSONArray list = new JSONArray();
        for (JSONObject game : gamesByGuilds()) {
            if (game.optString("name").contains(keyword)) {
                list.put(catalogAnswer(game));
            }
        }
        return new JSONObject().put("games", list);
    }

    /** Games guilds play: "hot" those played by guilds (most first, at most 8), "others" the rest of the catalogue. */
    private JSONObject playingGames() throws JSONException {
        JSONArray hot = new JSONArray();
        JSONArray others = new JSONArray();
        for (JSONObject game : gamesByGuilds()) {
            if (hot.length() < 8 && guildsPlaying(game.optInt("gameId")) > 0) {
                hot.put(catalogAnswer(game));
            } else {
                others.put(catalogAnswer(game));
            }
        }
        return new JSONObject().put("hot", hot).put("others", others);
    }

    // ---- album and broadcasts ----

    private JSONObject albumNews(JSONObject guild) throws JSONException {
        List<JSONObject> photos = new ArrayList<>();
        JSONArray album = array(guild, "album");
        for (int i = 0; i < album.length(); i++) {
            photos.add(album.getJSONObject(i));
        }
        photos.sort(Comparator.comparingLong((JSONObject p) -> p.optLong("time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject photo : photos) {
            int uid = photo.optInt("uid");
            list.put(new JSONObject(photo.toString()).put("nickname", nickname(uid)).put("account", account(uid)));
        }
        return new JSONObject().put("news", list);
    }

    private JSONObject broadcasts(JSONObject guild) throws JSONException {
        List<JSONObject> sorted = new ArrayList<>();
        JSONArray list = array(guild, "broadcasts");
        for (int i = 0; i < list.length(); i++) {
            sorted.add(list.getJSONObject(i));
        }
        sorted.sort(Comparator.comparingLong((JSONObject b) -> b.optLong("time")).reversed());
        JSONArray answer = new JSONArray();
        for (JSONObject broadcast : sorted) {
            answer.put(new JSONObject(broadcast.toString()).put("nickname", nickname(broadcast.optInt("uid"))));
        }
        return new JSONObject().put("broadcasts", answer);
    }

    private JSONObject deleteBroadcast(JSONObject guild, int id) throws JSONException {
        JSONObject me = member(guild, uid());
        if (me == null || (me.optInt("role") != ROLE_CHAIRMAN && me.optInt("role") != ROLE_ADMIN)) {
            throw new AppServer.Failure(ERR_NO_PERMISSION, "\u4f60\u6ca1\u6709\u8fd9\u4e2a\u6743\u9650");
        }
        JSONArray list = array(guild, "broadcasts");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optInt("id") == id) {
                list.remove(i);
                return broadcasts(guild);
            }
        }
        throw new AppServer.Failure(ERR_NO_ITEM, "\u5e7f\u64ad\u4e0d\u5b58\u5728");
    }
}
