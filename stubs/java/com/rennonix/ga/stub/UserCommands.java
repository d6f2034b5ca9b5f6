package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's commands for the user's own info, settings, bound phone and personality dress, answered from the state
 * this area keeps (read from the seed).
 *
 * Seed keys read (accounts come from "accounts", see AppServer; a user without an entry here
 * has an empty profile):
 * <pre>
 * "users": [{"uid": 10001, "alias": "tt10001", "signature": "s", "phone": "13800000001",
 *            "gender": 1}]   (the phone bound to the account; an account whose name is a phone
 *            number has that phone bound; an account without a password has none to confirm)
 * "contacts": [{"uid": 10001, "contactUid": 10002, "remark": "r", "banned": false}]
 *            (uid's friend contactUid, with the remark uid set and whether uid blocked them)
 * "friendRequests": [{"fromUid": 10002, "toUid": 10001, "message": "m"}]
 *            ("contact.list", "contact.requests" and "contact.recommend" give the signed-in user's
 *            friends, the requests sent to them and the other users to befriend)
 * "officialUids": [10003]   (the app's official contacts)
 * "growInfo": [{"uid": 10001, "exp": 150, "score": 30, "bonusCount": 2, "rewards": ["r"],
 *               "missionGuide": "g", "newMission": true}]
 *            (the user's growth: the level follows from exp, level L starting at 50*L*(L-1) exp)
 * "mutualBiz": {"mallTitle": "TT商城", "mallSubTitle": "s", "mallUrl": "url", "scoreConfig": "c",
 *               "raidRiches": [{"title": "t", "summary": "s", "url": "u", "iconUrl": "",
 *                               "beginTime": 1, "endTime": 4102444800000, "hasNew": true}]}
 * "upgrade": {"version": "2.0.0", "url": "u", "description": "d"}
 *            (the newest app version; none when absent)
 * "gameCircleEnabled": true
 * "dress": [{"uid": 10001, "floats": [{"id": 1, "name": "星光", "owned": true}, {"id": 2, "name": "王冠"}],
 *            "floatInUse": 1, "frames": [{"id": 3, "name": "金框"}], "frameInUse": 3,
 *            "pets": [{"id": 4, "name": "小猫", "inUse": true}]}]
 *            (the user's personality dress: a float not owned can't be worn)
 * "users" entries may also hold what another user's page shows of them:
 *            "games": ["王者荣耀"], "album": ["http://..."], "presentCount": 3,
 *            "levelInfo": {"level": 3, "charmLevel": 2, "richLevel": 1, "medals": [1],
 *                          "rank": {"charmDay": 0, "charmWeek": 10, "richDay": 3, "richWeek": 0}}
 * "medals": [{"id": 1, "name": "m", "iconUrl": "http://..."}]   (the medals users can wear)
 *            (a user's guild is the one of "guilds" (see GuildCommands) whose members hold them)
 * </pre>
 */
final class UserCommands {

    static final int ERR_NOT_SIGNED_IN = -1401;
    static final int ERR_TOO_LONG = -1402;
    static final int ERR_BAD_PHONE = -1403;
    static final int ERR_PHONE_TAKEN = -1404;
    static final int ERR_BAD_CODE = -1405;
    static final int ERR_BAD_PASSWORD = -1406;
    static final int ERR_NO_USER = -1407;
    static final int ERR_SELF = -1408;
    static final int ERR_NOT_FRIEND = -1409;
    static final int ERR_NO_REQUEST = -1410;

    /** The longest signature the server keeps. */
    static final int SIGNATURE_MAX = 50;

    private UserCommands() {
    }

    static void register(AppServer server) throws JSONException {
        Map<Integer, JSONObject> profiles = new HashMap<>();
        JSONArray users = server.seed().optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            profiles.put(user.getInt("uid"), new JSONObject(user.toString()));
        }

        // the signed-in user's whole profile
        server.addCommand("user.me", (srv, body) -> profile(srv, profiles, me(srv)));

        server.addCommand("user.setSignature", (srv, body) -> {
            int uid = me(srv);
            String signature = body.optString("signature", "");
            if (signature.length() > SIGNATURE_MAX) {
                throw new AppServer.Failure(ERR_TOO_LONG, "签名不能超过" + SIGNATURE_MAX + "个字");
            }
            profileOf(profiles, uid).put("signature", signature);
            return profile(srv, profiles, uid);
        });

        // Binds a phone to the signed-in account with the code the SMS stand-in sent it (the
        // account area keeps the codes: "auth.checkCode" checks it). An account with a password
        // confirms it; one without gets the given password as its own.
        server.addCommand("user.bindPhone", (srv, body) -> {
            int uid = me(srv);
            String phone = body.optString("phone").trim();
            if (!phone.matches("1\\d{10}")) {
                throw new AppServer.Failure(ERR_BAD_PHONE, "请输入正确的手机号");
            }
            for (Map.Entry<Integer, JSONObject> entry : srv.accounts().entrySet()) {
                if (entry.getKey() != uid && phone.equals(phoneOf(entry.getValue(), profileOf(profiles, entry.getKey())))) {
                    throw new AppServer.Failure(ERR_PHONE_TAKEN, "该手机号已绑定其他账号");
                }
            }
            JSONObject check = srv.request("auth.checkCode", new JSONObject().put("phone", phone)
                    .put("code", body.optString("code")));
            if (check.optInt("code") != AppServer.OK) {
                throw new AppServer.Failure(check.optInt("code"), check.optJSONObject("data").optString("message"));
            }
            JSONObject account = srv.accounts().get(uid);
            String password = body.optString("password");
            if (account.optString("password").isEmpty()) {
                if (password.length() < 6 || password.length() > 16) {
                    throw new AppServer.Failure(ERR_BAD_PASSWORD, "密码长度为6-16位");
                }
                account.put("password", password);
            } else if (!account.optString("password").equals(password)) {
                throw new AppServer.Failure(ERR_BAD_PASSWORD, "密码错误");
            }
            account.put("phone", phone);
            profileOf(profiles, uid).put("phone", phone);
            return profile(srv, profiles, uid);
        });

        registerContacts(server, profiles);
        registerPage(server, profiles);
        registerMe(server);
        registerDress(server);
    }

    /** What another user's page shows: their games, album, presents and guild. */
    private static void registerPage(AppServer server, Map<Integer, JSONObject> profiles) throws JSONException {
        server.addCommand("user.games", (srv, body) -> new JSONObject().put("games",
                gamesOf(profiles, uidOf(srv, body.optString("account")))));
        // the games that the signed-in user and the account's owner both play
        server.addCommand("user.bothLikeGames", (srv, body) -> {
            Set<String> mine = new HashSet<>();
            JSONArray myGames = gamesOf(profiles, me(srv));
            for (int i = 0; i < myGames.length(); i++) {
                mine.add(myGames.getString(i));
            }
            JSONArray both = new JSONArray();
            JSONArray theirs = gamesOf(profiles, uidOf(srv, body.optString("account")));
            for (int i = 0; i < theirs.length(); i++) {
                if (mine.contains(theirs.getString(i))) {
                    both.put(theirs.get(i));
                }
            }
            return new JSONObject().put("games", both);
        });
        server.addCommand("user.album", (srv, body) -> {
            JSONArray album = profileOf(profiles, body.optInt("uid")).optJSONArray("album");
            return new JSONObject().put("photos", album == null ? new JSONArray() : album);
        });
        server.addCommand("user.presents", (srv, body) -> new JSONObject()
                .put("count", profileOf(profiles, body.optInt("uid")).optInt("presentCount")));
        server.addCommand("user.guild", (srv, body) -> {
            long uid = body.optLong("uid");
            JSONArray guilds = srv.seed().optJSONArray("guilds");
            for (int i = 0; guilds != null && i < guilds.length(); i++) {
                JSONObject guild = guilds.getJSONObject(i);
                JSONArray members = guild.optJSONArray("members");
                for (int j = 0; !guild.optBoolean("dismissed") && members != null && j < members.length(); j++) {
                    JSONObject member = members.getJSONObject(j);
                    if (member.optLong("uid") == uid) {
                        long guildId = guild.optLong("guildId");
                        return new JSONObject().put("guildId", guildId).put("displayId", guild.optLong("displayId", 0))
                                .put("account", guild.optString("account", guildId + "@guild"))
                                .put("name", guild.optString("name")).put("role", member.optInt("role"))
                                .put("roleName", member.optString("title"));
                    }
                }
            }
            return new JSONObject().put("guildId", 0);
        });
    }

    private static JSONArray gamesOf(Map<Integer, JSONObject> profiles, int uid) {
        JSONArray games = profileOf(profiles, uid).optJSONArray("games");
        return games == null ? new JSONArray() : games;
    }

    /** The level that exp reaches: level L starts at 50*L*(L-1) exp (1 at 0, 2 at 100, 3 at 300...). */
    static int levelOf(int exp) {
        int level = 1;
        while (50 * (level + 1) * level <= exp) {
            level++;
        }
        return level;
    }

    private static void registerMe(AppServer server) throws JSONException {
        Map<Integer, JSONObject> growInfos = new HashMap<>();
        JSONArray seeded = server.seed().optJSONArray("growInfo");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject item = seeded.getJSONObject(i);
            growInfos.put(item.getInt("uid"), new JSONObject(item.toString()));
        }
        JSONObject biz = server.seed().optJSONObject("mutualBiz");
        JSONObject upgrade = server.seed().optJSONObject("upgrade");
        boolean circleEnabled = server.seed().optBoolean("gameCircleEnabled", true);

        // the signed-in user's growth, with the level its exp reaches
        server.addCommand("me.growInfo", (srv, body) -> {
            JSONObject grow = growInfos.get(me(srv));
            JSONObject answer = grow == null ? new JSONObject() : new JSONObject(grow.toString());
            answer.remove("uid");
            answer.put("exp", answer.optInt("exp"));
            answer.put("level", levelOf(answer.optInt("exp")));
            return answer;
        });

        // the "me" page's entries that the server configures: mall, score line, raid-riches list
        server.addCommand("me.bizConfig", (srv, body) -> {
            JSONObject answer = biz == null ? new JSONObject() : new JSONObject(biz.toString());
            answer.put("serverTime", System.currentTimeMillis());
            answer.put("gameCircleEnabled", circleEnabled);
            return answer;
        });

        // whether a version newer than the client's ("versionInBit": major, minor, build packed
        // as 8, 8 and 16 bits) exists
        server.addCommand("app.upgrade.check", (srv, body) -> {
            JSONObject answer = new JSONObject();
            boolean newer = upgrade != null
                    && Long.compareUnsigned(packVersion(upgrade.optString("version")) & 0xFFFFFFFFL,
                    body.optInt("versionInBit") & 0xFFFFFFFFL) > 0;
            answer.put("hasNew", newer);
            if (newer) {
                answer.put("version", upgrade.optString("version"));
                answer.put("url", upgrade.optString("url"));
                answer.put("description", upgrade.optString("description"));
            }
            return answer;
        });
    }

    static final int ERR_NOT_OWNED = -1411;
    static final int ERR_NO_DRESS = -1412;

    private static void registerDress(AppServer server) throws JSONException {
        Map<Integer, JSONObject> dresses = new HashMap<>();
        JSONArray seeded = server.seed().optJSONArray("dress");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject item = seeded.getJSONObject(i);
            dresses.put(item.getInt("uid"), new JSONObject(item.toString()));
        }

        // the signed-in user's floats (with the one worn marked), mic frames and pets
        server.addCommand("dress.list", (srv, body) -> {
            JSONObject dress = dressOf(dresses, dressOwner(srv, body));
            JSONObject answer = new JSONObject();
            JSONArray floats = new JSONArray();
            JSONArray owned = dress.optJSONArray("floats");
            for (int i = 0; owned != null && i < owned.length(); i++) {
                JSONObject item = new JSONObject(owned.getJSONObject(i).toString());
                item.put("inUse", item.optInt("id") == dress.optInt("floatInUse"));
                floats.put(item);
            }
            answer.put("floats", floats);
            answer.put("frames", dress.optJSONArray("frames") == null ? new JSONArray() : dress.optJSONArray("frames"));
            answer.put("frameInUse", dress.optInt("frameInUse"));
            answer.put("pets", dress.optJSONArray("pets") == null ? new JSONArray() : dress.optJSONArray("pets"));
            return answer;
        });

        // wears a float the user owns
        server.addCommand("dress.setFloat", (srv, body) -> {
            JSONObject dress = dressOf(dresses, dressOwner(srv, body));
            int floatId = body.optInt("floatId");
            JSONArray floats = dress.optJSONArray("floats");
            for (int i = 0; floats != null && i < floats.length(); i++) {
                JSONObject item = floats.getJSONObject(i);
                if (item.optInt("id") == floatId) {
                    if (!item.optBoolean("owned")) {
                        throw new AppServer.Failure(ERR_NOT_OWNED, "请先获得该装扮");
                    }
                    dress.put("floatInUse", floatId);
                    return new JSONObject().put("floatInUse", floatId);
                }
            }
            throw new AppServer.Failure(ERR_NO_DRESS, "装扮不存在");
        });

        // takes off the dress of a type (1: the float)
        server.addCommand("dress.remove", (srv, body) -> {
            JSONObject dress = dressOf(dresses, dressOwner(srv, body));
            if (body.optInt("type") == 1) {
                dress.put("floatInUse", 0);
            } else {
                throw new AppServer.Failure(ERR_NO_DRESS, "装扮不存在");
            }
            return new JSONObject();
        });
    }

    /** The user whose dress a request is about: only the signed-in user's own. */
    private static int dressOwner(AppServer server, JSONObject body) {
        int uid = me(server);
        if (body.optInt("uid", uid) != uid) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "只能修改自己的装扮");
        }
        return uid;
    }

    private static JSONObject dressOf(Map<Integer, JSONObject> dresses, int uid) {
        JSONObject dress = dresses.get(uid);
        if (dress == null) {
            dress = new JSONObject();
            dresses.put(uid, dress);
        }
        return dress;
    }

    /** "3.2.1" packed as the client packs its version: 8 bits major, 8 minor, 16 build. */
    static int packVersion(String version) {
        String[] parts = version.split("-")[0].split("\\.");
        int[] values = new int[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            try {
                values[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
        }
        return ((values[0] & 0xFF) << 24) | ((values[1] & 0xFF) << 16) | (values[2] & 0xFFFF);
    }

    /** One side of a friendship: the friend, the remark the owner set and whether they blocked them. */
    private static final class Contact {
        String remark = "";
        boolean banned;
    }

    private static void registerContacts(AppServer server, Map<Integer, JSONObject> profiles) throws JSONException {
        // owner uid -> (friend uid -> contact)
        Map<Integer, Map<Integer, Contact>> contacts = new HashMap<>();
        JSONArray seeded = server.seed().optJSONArray("contacts");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject item = seeded.getJSONObject(i);
            Contact contact = new Contact();
            contact.remark = item.optString("remark");
            contact.banned = item.optBoolean("banned");
            contactsOf(contacts, item.getInt("uid")).put(item.getInt("contactUid"), contact);
            // a friendship goes both ways
            if (!contactsOf(contacts, item.getInt("contactUid")).containsKey(item.getInt("uid"))) {
                contactsOf(contacts, item.getInt("contactUid")).put(item.getInt("uid"), new Contact());
            }
        }
        List<JSONObject> requests = new ArrayList<>();
        JSONArray seededRequests = server.seed().optJSONArray("friendRequests");
        for (int i = 0; seededRequests != null && i < seededRequests.length(); i++) {
            requests.add(new JSONObject(seededRequests.getJSONObject(i).toString()));
        }
        Set<Integer> officials = new HashSet<>();
        JSONArray seededOfficials = server.seed().optJSONArray("officialUids");
        for (int i = 0; seededOfficials != null && i < seededOfficials.length(); i++) {
            officials.add(seededOfficials.getInt(i));
        }

        // another user's page as the signed-in user sees it
        server.addCommand("user.detail", (srv, body) -> detail(srv, profiles, contacts, officials, me(srv),
                uidOf(srv, body.optString("account"))));

        // the signed-in user's friends, each as user.detail gives it
        server.addCommand("contact.list", (srv, body) -> {
            int uid = me(srv);
            JSONArray list = new JSONArray();
            for (int friend : new java.util.TreeSet<>(contactsOf(contacts, uid).keySet())) {
                list.put(detail(srv, profiles, contacts, officials, uid, friend));
            }
            return new JSONObject().put("contacts", list);
        });

        // the users recommended to the signed-in user as friends: everyone else who isn't a
        // friend yet nor an official account
        server.addCommand("contact.recommend", (srv, body) -> {
            int uid = me(srv);
            JSONArray list = new JSONArray();
            for (int other : new java.util.TreeSet<>(srv.accounts().keySet())) {
                if (other != uid && !officials.contains(other) && !contactsOf(contacts, uid).containsKey(other)) {
                    JSONObject account = srv.accounts().get(other);
                    list.put(new JSONObject().put("uid", other).put("account", account.optString("account"))
                            .put("nickname", account.optString("nickname")));
                }
            }
            return new JSONObject().put("users", list);
        });

        // the friend requests sent to the signed-in user, each with its sender and message
        server.addCommand("contact.requests", (srv, body) -> {
            int uid = me(srv);
            JSONArray list = new JSONArray();
            for (JSONObject request : requests) {
                if (request.optInt("toUid") == uid) {
                    list.put(detail(srv, profiles, contacts, officials, uid, request.optInt("fromUid"))
                            .put("message", request.optString("message")));
                }
            }
            return new JSONObject().put("requests", list);
        });

        server.addCommand("contact.add", (srv, body) -> {
            int uid = me(srv);
            int target = uidOf(srv, body.optString("account"));
            if (target == uid) {
                throw new AppServer.Failure(ERR_SELF, "不能添加自己为好友");
            }
            if (!contactsOf(contacts, uid).containsKey(target)) {
                requests.removeIf(r -> r.optInt("fromUid") == uid && r.optInt("toUid") == target);
                requests.add(new JSONObject().put("fromUid", uid).put("toUid", target)
                        .put("message", body.optString("verify")));
            }
            return detail(srv, profiles, contacts, officials, uid, target);
        });

        // answers a friend request that the account sent to the signed-in user
        server.addCommand("contact.verify", (srv, body) -> {
            int uid = me(srv);
            int from = uidOf(srv, body.optString("account"));
            boolean found = requests.removeIf(r -> r.optInt("fromUid") == from && r.optInt("toUid") == uid);
            if (!found) {
                throw new AppServer.Failure(ERR_NO_REQUEST, "好友申请已失效");
            }
            if (body.optBoolean("accept")) {
                contactsOf(contacts, uid).put(from, new Contact());
                contactsOf(contacts, from).put(uid, new Contact());
            }
            return detail(srv, profiles, contacts, officials, uid, from);
        });

        server.addCommand("contact.remark", (srv, body) -> {
            int uid = me(srv);
            int target = uidOf(srv, body.optString("account"));
            friend(contacts, uid, target).remark = body.optString("remark", "").trim();
            return detail(srv, profiles, contacts, officials, uid, target);
        });

        server.addCommand("contact.delete", (srv, body) -> {
            int uid = me(srv);
            int target = uidOf(srv, body.optString("account"));
            friend(contacts, uid, target);
            contactsOf(contacts, uid).remove(target);
            contactsOf(contacts, target).remove(uid);
            return detail(srv, profiles, contacts, officials, uid, target);
        });

        server.addCommand("contact.ban", (srv, body) -> {
            int uid = me(srv);
            int target = uidOf(srv, body.optString("account"));
            friend(contacts, uid, target).banned = body.optBoolean("banned");
            return detail(srv, profiles, contacts, officials, uid, target);
        });
    }

    private static Map<Integer, Contact> contactsOf(Map<Integer, Map<Integer, Contact>> contacts, int uid) {
        Map<Integer, Contact> list = contacts.get(uid);
        if (list == null) {
            list = new HashMap<>();
            contacts.put(uid, list);
        }
        return list;
    }

    private static Contact friend(Map<Integer, Map<Integer, Contact>> contacts, int uid, int target) {
        Contact contact = contactsOf(contacts, uid).get(target);
        if (contact == null) {
            throw new AppServer.Failure(ERR_NOT_FRIEND, "对方还不是你的好友");
        }
        return contact;
    }

    private static JSONObject detail(AppServer server, Map<Integer, JSONObject> profiles,
            Map<Integer, Map<Integer, Contact>> contacts, Set<Integer> officials, int uid, int target)
            throws JSONException {
        JSONObject detail = profile(server, profiles, target);
        Contact contact = contactsOf(contacts, uid).get(target);
        detail.put("friend", contact != null);
        detail.put("remark", contact == null ? "" : contact.remark);
        detail.put("banned", contact != null && contact.banned);
        detail.put("official", officials.contains(target));
        JSONObject profile = profileOf(profiles, target);
        detail.put("games", gamesOf(profiles, target));
        if (profile.has("levelInfo")) {
            detail.put("levelInfo", profile.getJSONObject("levelInfo"));
            detail.put("medals", server.seed().optJSONArray("medals") == null ? new JSONArray() : server.seed().optJSONArray("medals"));
        }
        detail.remove("phone");
        detail.remove("hasPassword");
        return detail;
    }

    /** The uid of the account; refused for an empty or unknown account. */
    static int uidOf(AppServer server, String account) {
        for (Map.Entry<Integer, JSONObject> entry : server.accounts().entrySet()) {
            if (!account.isEmpty() && account.equals(entry.getValue().optString("account"))) {
                return entry.getKey();
            }
        }
        throw new AppServer.Failure(ERR_NO_USER, "用户不存在");
    }

    /** The signed-in uid; refused when nobody is signed in. */
    static int me(AppServer server) {
        int uid = server.sessionUid();
        if (uid == 0 || !server.accounts().containsKey(uid)) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "请先登录");
        }
        return uid;
    }

    private static JSONObject profileOf(Map<Integer, JSONObject> profiles, int uid) {
        JSONObject profile = profiles.get(uid);
        if (profile == null) {
            profile = new JSONObject();
            profiles.put(uid, profile);
        }
        return profile;
    }

    /** The account's phone: the one bound to it, else its name when that is a phone number. */
    static String phoneOf(JSONObject account, JSONObject profile) {
        if (!account.optString("phone").isEmpty()) {
            return account.optString("phone");
        }
        if (!profile.optString("phone").isEmpty()) {
            return profile.optString("phone");
        }
        String name = account.optString("account");
        return name.matches("1\\d{10}") ? name : "";
    }

    /** A user's account fields joined with the profile this area keeps. */
    static JSONObject profile(AppServer server, Map<Integer, JSONObject> profiles, int uid) throws JSONException {
        JSONObject account = server.accounts().get(uid);
        if (account == null) {
            throw new AppServer.Failure(ERR_NO_USER, "用户不存在");
        }
        JSONObject profile = profileOf(profiles, uid);
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("account", account.optString("account"));
        user.put("nickname", account.optString("nickname"));
        user.put("alias", profile.optString("alias"));
        user.put("signature", profile.optString("signature"));
        user.put("phone", phoneOf(account, profile));
        user.put("gender", account.has("gender") ? account.optInt("gender") : profile.optInt("gender"));
        user.put("hasPassword", !account.optString("password").isEmpty());
        return user;
    }
}
