package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's commands for guild members, groups, rights, gift packages, charts and tribes, answered from the state
 * this area keeps (read from the seed).
 *
 * Seed keys (all optional):
 * <ul>
 * <li>The members are the "members" of the seed's "guilds" (GuildCommands keeps them, this area
 *     reads and changes the same objects): {"uid": 10001, "role": 1, "permissions": 0, "sex": 1,
 *     "alias": "a1", "joinTime": 0} - role 1 chairman, 2 admin, 3 member; account and nickname are
 *     the account's of the same uid. A dismissed guild ("dismissed": true) has no members here.</li>
 * <li>"guildGroups": [{"groupId": 1, "guildId": 1, "name": "...", "gameId": 1, "gameName": "...",
 *     "members": [{"uid": 10001, "role": 1, "muted": false, "joinTime": 0}]}] - list order is the
 *     editable order; group role 1 owner, 2 admin, 0 member.</li>
 * <li>"giftPackages": [{"giftPackageId": 1, "gameId": 1, "gameName": "...", "name": "...", "intro": "...",
 *     "iconUrl": "...", "exchangeBegin": 0, "exchangeEnd": 0, "content": "...", "usage": "...",
 *     "serials": ["A1", "A2"], "redDiamonds": 10}] - the official packages a guild may apply for.</li>
 * <li>"guildGiftPackages": [{"guildId": 1, "giftPackageId": 1, "total": 2, "fetched": {"10002": "A1"}}] -
 *     packages a guild handed out to its members; each member fetches one serial.</li>
 * <li>"guildDepot": [{"guildId": 1, "giftPackageId": 1, "total": 5, "left": 5, "applyPassTime": 0}] - the guild's depot.</li>
 * <li>"giftApplies": [{"applyId": 1, "guildId": 1, "giftPackageId": 1, "status": 3, "applyTime": 0}] - status 3
 *     applying, 4 refused, 5 accepted.</li>
 * <li>"redGiftPackages": [{"redPackageId": 1, "guildId": 1, "giftPackageId": 1, "senderUid": 10001, "total": 3,
 *     "expireTime": 0, "fetched": [{"uid": 10002, "serial": "A1", "time": 0}]}]</li>
 * <li>"guildCharts": [{"guildId": 1, "uid": 10001, "type": 1, "amount": 10, "time": 0}] - type 1 red diamonds
 *     contributed, 2 T-beans spent.</li>
 * <li>"firstVouchers": [{"uid": 10001, "productId": 1, "name": "...", "account": "...", "password": "...",
 *     "exchangeBegin": 0, "iconUrl": "..."}] - the user's first vouchers.</li>
 * <li>"guildTribeActivities": [{"guildId": 1, "activityId": 1, "title": "...", "url": "...", "beginTime": 0,
 *     "endTime": 0}]</li>
 * </ul>
 * Paid fetches (red diamonds) go through a payment stand-in that answers unpaid unless a request
 * "pay.stub.answer" {"paid": true} set it.
 */
final class GuildMemberCommands {

    static final int ERR_NOT_IN_GUILD = 1201;
    static final int ERR_NO_PERMISSION = 1202;
    static final int ERR_NOT_FOUND = 1203;
    static final int ERR_EMPTY = 1204;
    static final int ERR_UNPAID = 1205;
    static final int ERR_BAD_VALUE = 1206;

    static final int PERM_SET_ADMIN = 2;
    static final int PERM_GIFT_MANAGE = 16;
    static final int PERM_GIFT_SEND = 32;

    /** The state of the server instance that registered last (one server runs at a time). */
    private static State state;

    private GuildMemberCommands() {
    }

    /** The state one server keeps for this area. */
    static final class State {
        final AppServer server;
        final List<JSONObject> groups = new ArrayList<>();
        final Map<Integer, JSONObject> packages = new LinkedHashMap<>();
        final List<JSONObject> guildPackages = new ArrayList<>();
        final List<JSONObject> depot = new ArrayList<>();
        final List<JSONObject> applies = new ArrayList<>();
        final List<JSONObject> redPackages = new ArrayList<>();
        final List<JSONObject> charts = new ArrayList<>();
        final List<JSONObject> tribes = new ArrayList<>();
        final List<JSONObject> vouchers = new ArrayList<>();
        final Map<Long, String> icons = new HashMap<>();
        boolean paid;

        State(AppServer server) {
            this.server = server;
        }
    }

    static void register(AppServer server) throws JSONException {
        State s = new State(server);
        state = s;
        JSONObject seed = server.seed();
        copy(seed.optJSONArray("guildGroups"), s.groups);
        List<JSONObject> packages = new ArrayList<>();
        copy(seed.optJSONArray("giftPackages"), packages);
        for (JSONObject p : packages) {
            s.packages.put(p.getInt("giftPackageId"), p);
        }
        copy(seed.optJSONArray("guildGiftPackages"), s.guildPackages);
        copy(seed.optJSONArray("guildDepot"), s.depot);
        copy(seed.optJSONArray("giftApplies"), s.applies);
        copy(seed.optJSONArray("redGiftPackages"), s.redPackages);
        copy(seed.optJSONArray("guildCharts"), s.charts);
        copy(seed.optJSONArray("guildTribeActivities"), s.tribes);
        copy(seed.optJSONArray("firstVouchers"), s.vouchers);
        registerMembers(server, s);
        registerGroups(server, s);
        registerGifts(server, s);
        registerRedGifts(server, s);
        registerChartsAndTribes(server, s);
    }

    /** Every member of every guild that is not dismissed, each knowing its "guildId". */
    private static List<JSONObject> allMembers(State s) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray guilds = s.server.seed().optJSONArray("guilds");
        for (int g = 0; guilds != null && g < guilds.length(); g++) {
            JSONObject guild = guilds.optJSONObject(g);
            if (guild.optBoolean("dismissed")) {
                continue;
            }
            JSONArray members = guild.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                JSONObject m = members.optJSONObject(i);
                try {
                    m.put("guildId", guild.optLong("guildId"));
                } catch (JSONException impossible) {
                    throw new IllegalStateException(impossible);
                }
                list.add(m);
            }
        }
        return list;
    }

    private static JSONObject guildJson(State s, long guildId) {
        JSONArray guilds = s.server.seed().optJSONArray("guilds");
        for (int g = 0; guilds != null && g < guilds.length(); g++) {
            if (guilds.optJSONObject(g).optLong("guildId") == guildId) {
                return guilds.optJSONObject(g);
            }
        }
        throw new AppServer.Failure(ERR_NOT_FOUND, "公会不存在");
    }

    // ---- members, admins and permissions ----

    private static void registerMembers(AppServer server, State s) {
        // The members of the user's guild (or of the guild named), a page from "begin".
        server.addCommand("guild.member.list", (srv, body) -> {
            long guildId = body.optLong("guildId", 0);
            if (guildId == 0) {
                guildId = me(s).getLong("guildId");
            }
            List<JSONObject> list = membersOf(s, guildId);
            int begin = Math.max(0, body.optInt("begin", 0));
            int count = body.optInt("count", list.size());
            JSONArray page = new JSONArray();
            for (int i = begin; i < list.size() && i < begin + count; i++) {
                page.put(out(s, list.get(i)));
            }
            return new JSONObject().put("guildId", guildId).put("begin", begin).put("total", list.size())
                    .put("members", page);
        });
        // The chairman and admins of the user's guild.
        server.addCommand("guild.admin.list", (srv, body) -> {
            JSONArray admins = new JSONArray();
            for (JSONObject m : membersOf(s, me(s).getLong("guildId"))) {
                if (m.optInt("role", 3) != 3) {
                    admins.put(out(s, m));
                }
            }
            return new JSONObject().put("members", admins);
        });
        // Makes a member an admin with the permissions given, or changes an admin's permissions.
        server.addCommand("guild.admin.set", (srv, body) -> {
            JSONObject me = me(s);
            requirePermission(me, PERM_SET_ADMIN);
            JSONObject target = memberByAccount(s, me.getLong("guildId"), body.optString("account"));
            if (target.optInt("role") == 1) {
                throw new AppServer.Failure(ERR_NO_PERMISSION, "会长的权限不能修改");
            }
            target.put("role", 2).put("permissions", body.optInt("permissions"));
            return out(s, target);
        });
        // Takes a member's admin role away.
        server.addCommand("guild.admin.remove", (srv, body) -> {
            JSONObject me = me(s);
            requirePermission(me, PERM_SET_ADMIN);
            JSONObject target = memberByAccount(s, me.getLong("guildId"), body.optString("account"));
            if (target.optInt("role") != 2) {
                throw new AppServer.Failure(ERR_BAD_VALUE, "该成员不是管理员");
            }
            target.put("role", 3).put("permissions", 0);
            return out(s, target);
        });
        // A new icon (PNG, base64) for the user's guild: its chairman and admins.
        server.addCommand("guild.icon.upload", (srv, body) -> {
            JSONObject me = me(s);
            requireManager(me);
            String png = body.optString("png");
            if (png.isEmpty()) {
                throw new AppServer.Failure(ERR_BAD_VALUE, "图片为空");
            }
            s.icons.put(me.getLong("guildId"), png);
            return new JSONObject().put("guildId", me.getLong("guildId")).put("size", png.length());
        });
        // Dissolves the user's guild: only its chairman may; every member leaves it.
        server.addCommand("guild.dismiss", (srv, body) -> {
            JSONObject me = me(s);
            if (me.optInt("role") != 1) {
                throw new AppServer.Failure(ERR_NO_PERMISSION, "只有会长可以解散公会");
            }
            long guildId = me.getLong("guildId");
            guildJson(s, guildId).put("dismissed", true);
            s.groups.removeIf(g -> g.optLong("guildId") == guildId);
            return new JSONObject().put("guildId", guildId);
        });
    }

    // ---- groups ----

    private static void registerGroups(AppServer server, State s) {
        // The groups of the user's guild, in the editable order.
        server.addCommand("guild.group.list", (srv, body) -> {
            JSONObject me = me(s);
            JSONArray out = new JSONArray();
            for (JSONObject g : s.groups) {
                if (g.optLong("guildId") == me.getLong("guildId")) {
                    out.put(groupOut(s, g));
                }
            }
            return new JSONObject().put("groups", out);
        });
        // The groups of the user's guild that the user is in, each with its members.
        server.addCommand("guild.group.mine", (srv, body) -> {
            JSONObject me = me(s);
            JSONArray out = new JSONArray();
            for (JSONObject g : s.groups) {
                if (g.optLong("guildId") == me.getLong("guildId") && groupMember(g, me.getInt("uid")) != null) {
                    JSONArray members = new JSONArray();
                    for (int i = 0; i < g.getJSONArray("members").length(); i++) {
                        members.put(groupMemberOut(s, g, g.getJSONArray("members").getJSONObject(i)));
                    }
                    out.put(groupOut(s, g).put("members", members));
                }
            }
            return new JSONObject().put("groups", out);
        });
        // Makes a group (name) of no game in the user's guild (chairman and admins), the maker its owner.
        server.addCommand("guild.group.create", (srv, body) -> {
            JSONObject me = me(s);
            requireManager(me);
            String name = body.optString("name").trim();
            if (name.isEmpty()) {
                throw new AppServer.Failure(ERR_BAD_VALUE, "群组名称不能为空");
            }
            long id = 1;
            for (JSONObject g : s.groups) {
                id = Math.max(id, g.optLong("groupId") + 1);
            }
            JSONObject g = new JSONObject().put("groupId", id).put("guildId", me.getLong("guildId")).put("name", name)
                    .put("gameId", 0).put("members", new JSONArray().put(new JSONObject().put("uid", me.getInt("uid"))
                            .put("role", 1).put("joinTime", System.currentTimeMillis() / 1000)));
            s.groups.add(g);
            return groupOut(s, g);
        });
        // Dissolves one group of the user's guild (chairman and admins).
        server.addCommand("guild.group.dismiss", (srv, body) -> {
            JSONObject me = me(s);
            requireManager(me);
            JSONObject g = group(s, me.getLong("guildId"), body.optLong("groupId"));
            s.groups.remove(g);
            return new JSONObject().put("groupId", g.getLong("groupId"));
        });
        // Puts the game categories of the groups in the order given (gameIds); groups keep their
        // order inside a category.
        server.addCommand("guild.group.order", (srv, body) -> {
            JSONObject me = me(s);
            requireManager(me);
            JSONArray ids = body.optJSONArray("gameIds");
            if (ids == null) {
                throw new AppServer.Failure(ERR_BAD_VALUE, "没有分类顺序");
            }
            long guildId = me.getLong("guildId");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject g : s.groups) {
                if (g.optLong("guildId") == guildId) {
                    mine.add(g);
                }
            }
            List<JSONObject> sorted = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) {
                for (JSONObject g : mine) {
                    if (g.optInt("gameId") == ids.getInt(i) && !sorted.contains(g)) {
                        sorted.add(g);
                    }
                }
            }
            for (JSONObject g : mine) {
                if (!sorted.contains(g)) {
                    sorted.add(g);
                }
            }
            s.groups.removeAll(mine);
            s.groups.addAll(sorted);
            JSONArray out = new JSONArray();
            for (JSONObject g : sorted) {
                out.put(groupOut(s, g));
            }
            return new JSONObject().put("groups", out);
        });
        // One member of a group, by account.
        server.addCommand("guild.group.member", (srv, body) -> {
            JSONObject me = me(s);
            JSONObject g = group(s, me.getLong("guildId"), body.optLong("groupId"));
            JSONObject account = accountByName(s, body.optString("account"));
            JSONObject gm = account == null ? null : groupMember(g, account.getInt("uid"));
            if (gm == null) {
                throw new AppServer.Failure(ERR_NOT_FOUND, "该成员不在群组中");
            }
            return groupMemberOut(s, g, gm);
        });
        // Makes a member of the guild (account) a group's owner (chairman and admins); the old owner
        // stays a plain member, the new one joins the group when he isn't in it.
        server.addCommand("guild.group.owner.set", (srv, body) -> {
            JSONObject me = me(s);
            requireManager(me);
            JSONObject g = group(s, me.getLong("guildId"), body.optLong("groupId"));
            JSONObject account = accountByName(s, body.optString("account"));
            JSONObject m = account == null ? null : member(s, account.getInt("uid"));
            if (m == null || m.getLong("guildId") != me.getLong("guildId")) {
                throw new AppServer.Failure(ERR_NOT_FOUND, "该成员不在公会中");
            }
            JSONArray list = g.optJSONArray("members");
            if (list == null) {
                list = new JSONArray();
                g.put("members", list);
            }
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).optInt("role") == 1) {
                    list.getJSONObject(i).put("role", 0);
                }
            }
            JSONObject gm = groupMember(g, m.getInt("uid"));
            if (gm == null) {
                gm = new JSONObject().put("uid", m.getInt("uid")).put("joinTime", System.currentTimeMillis() / 1000);
                list.put(gm);
            }
            gm.put("role", 1);
            return groupOut(s, g);
        });
        // Removes a member from a group (its owner, the chairman and admins).
        server.addCommand("guild.group.member.remove", (srv, body) -> {
            JSONObject me = me(s);
            JSONObject g = group(s, me.getLong("guildId"), body.optLong("groupId"));
            JSONObject mine = groupMember(g, me.getInt("uid"));
            boolean owner = mine != null && mine.optInt("role") == 1;
            if (!owner && me.optInt("role") != 1 && me.optInt("role") != 2) {
                throw new AppServer.Failure(ERR_NO_PERMISSION, "没有权限");
            }
            JSONObject account = accountByName(s, body.optString("account"));
            JSONObject gm = account == null ? null : groupMember(g, account.getInt("uid"));
            if (gm == null) {
                throw new AppServer.Failure(ERR_NOT_FOUND, "该成员不在群组中");
            }
            JSONArray list = g.getJSONArray("members");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i) == gm) {
                    list.remove(i);
                    break;
                }
            }
            return groupOut(s, g);
        });
    }

    // ---- gift packages ----

    private static void registerGifts(AppServer server, State s) {
        server.addCommand("pay.stub.answer", (srv, body) -> {
            s.paid = body.optBoolean("paid");
            return new JSONObject().put("paid", s.paid);
        });
        // The packages the user's guild hands out, each with the user's status.
        server.addCommand("gift.guild.list", (srv, body) -> {
            JSONObject me = me(s);
            JSONArray out = new JSONArray();
            for (JSONObject gp : s.guildPackages) {
                if (gp.optLong("guildId") == me.getLong("guildId")) {
                    out.put(guildPackageOut(s, gp, me));
                }
            }
            return new JSONObject().put("packages", out);
        });
        // The guild's packages by game, and the games that have any.
        server.addCommand("gift.guild.games", (srv, body) -> {
            JSONObject me = me(s);
            JSONObject byGame = new JSONObject();
            JSONArray games = new JSONArray();
            for (JSONObject gp : s.guildPackages) {
                if (gp.optLong("guildId") != me.getLong("guildId")) {
                    continue;
                }
                JSONObject p = pkg(s, gp.getInt("giftPackageId"));
                String key = String.valueOf(p.optInt("gameId"));
                if (!byGame.has(key)) {
                    byGame.put(key, new JSONArray());
                    games.put(new JSONObject().put("gameId", p.optInt("gameId")).put("gameName", p.optString("gameName"))
                            .put("gameIcon", p.optString("iconUrl")));
                }
                byGame.getJSONArray(key).put(guildPackageOut(s, gp, me));
            }
            return new JSONObject().put("games", games).put("packages", byGame);
        });
        // One package: the official detail and the user's and his guild's status.
        server.addCommand("gift.detail", (srv, body) -> {
            JSONObject me = member(s, s.server.sessionUid());
            JSONObject p = pkg(s, body.optInt("giftPackageId"));
            JSONObject gp = me == null ? null : guildPackage(s, me.getLong("guildId"), p.getInt("giftPackageId"));
            JSONObject out = gp != null ? guildPackageOut(s, gp, me) : packageOut(s, p);
            if (gp == null) {
                out.put("remain", 0).put("recycle", 0).put("total", serials(p).length()).put("myStatus", 0).put("serial", "");
            }
            out.put("guildStatus", me == null ? 0 : guildApplyStatus(s, me.getLong("guildId"), p.getInt("giftPackageId")));
            out.put("content", p.optString("content")).put("usage", p.optString("usage"));
            return out;
        });
        // The user takes a serial of a package his guild hands out.
        server.addCommand("gift.draw", (srv, body) -> {
            JSONObject me = me(s);
            JSONObject gp = guildPackage(s, me.getLong("guildId"), body.optInt("giftPackageId"));
            if (gp == null) {
                throw new AppServer.Failure(ERR_NOT_FOUND, "礼包不存在");
            }
            return drawSerial(s, gp, me);
        });
        // When none is left: a serial someone already took, to try (tao hao).
        server.addCommand("gift.lot", (srv, body) -> {
            JSONObject me = me(s);
            JSONObject gp = guildPackage(s, me.getLong("guildId"), body.optInt("giftPackageId"));
            if (gp == null) {
                throw new AppServer.Failure(ERR_NOT_FOUND, "礼包不存在");
            }
            JSONObject fetched = gp.optJSONObject("fetched");
            if (remain(s, gp) > 0 || fetched == null || fetched.length() == 0) {
                throw new AppServer.Failure(ERR_EMPTY, "暂时没有可淘的号");
            }
            List<String> taken = new ArrayList<>();
            for (Iterator<String> it = fetched.keys(); it.hasNext(); ) {
                taken.add(fetched.getString(it.next()));
            }
            int lots = gp.optInt("recycle");
            gp.put("recycle", lots + 1);
            return new JSONObject().put("giftPackageId", gp.getInt("giftPackageId"))
                    .put("serial", taken.get(lots % taken.size())).put("recycle", lots + 1);
        });
        server.addCommand("gift.lot.report", (srv, body) -> {
            me(s);
            return new JSONObject().put("giftPackageId", body.optInt("giftPackageId")).put("serial", body.optString("serial"));
        });
        // What a package costs in red diamonds.
        server.addCommand("gift.price", (srv, body) -> {
            JSONObject p = pkg(s, body.optInt("giftPackageId"));
            return new JSONObject().put("giftPackageId", p.getInt("giftPackageId")).put("redDiamonds", p.optInt("redDiamonds"));
        });
        // A paid fetch: the payment stand-in must say paid.
        server.addCommand("gift.fetch.paid", (srv, body) -> {
            JSONObject me = me(s);
            JSONObject gp = guildPackage(s, me.getLong("guildId"), body.optInt("giftPackageId"));
            if (gp == null) {
                throw new AppServer.Failure(ERR_NOT_FOUND, "礼包不存在");
            }
            if (!s.paid) {
                throw new AppServer.Failure(ERR_UNPAID, "红钻不足，支付未完成");
            }
            return drawSerial(s, gp, me);
        });
        // The user's serials.
        server.addCommand("gift.mine", (srv, body) -> {
            JSONObject me = me(s);
            JSONArray out = new JSONArray();
            for (JSONObject gp : s.guildPackages) {
                JSONObject fetched = gp.optJSONObject("fetched");
                String serial = fetched == null ? null : fetched.optString(String.valueOf(me.getInt("uid")), null);
                if (serial != null) {
                    out.put(packageOut(s, pkg(s, gp.getInt("giftPackageId"))).put("serial", serial).put("status", 2));
                }
            }
            for (JSONObject r : s.redPackages) {
                JSONArray fetched = r.optJSONArray("fetched");
                for (int i = 0; fetched != null && i < fetched.length(); i++) {
                    if (fetched.getJSONObject(i).optInt("uid") == me.getInt("uid")) {
                        out.put(packageOut(s, pkg(s, r.getInt("giftPackageId")))
                                .put("serial", fetched.getJSONObject(i).optString("serial")).put("status", 10));
                    }
                }
            }
            JSONArray vouchers = new JSONArray();
            for (JSONObject v : s.vouchers) {
                if (v.optInt("uid") == me.getInt("uid")) {
                    vouchers.put(new JSONObject(v.toString()));
                }
            }
            return new JSONObject().put("serials", out).put("vouchers", vouchers);
        });
        // Games with packages the guild may apply for, and how many.
        server.addCommand("gift.apply.hall", (srv, body) -> {
            JSONObject me = me(s);
            requireManager(me);
            Map<Integer, JSONObject> byGame = new LinkedHashMap<>();
            for (JSONObject p : s.packages.values()) {
                if (guildApplyStatus(s, me.getLong("guildId"), p.getInt("giftPackageId")) != 8) {
                    continue;
                }
                JSONObject g = byGame.get(p.optInt("gameId"));
                if (g == null) {
                    g = new JSONObject().put("gameId", p.optInt("gameId")).put("gameName", p.optString("gameName"))
                            .put("gameIcon", p.optString("iconUrl")).put("count", 0);
                    byGame.put(p.optInt("gameId"), g);
                }
                g.put("count", g.getInt("count") + 1);
            }
            return new JSONObject().put("games", new JSONArray(byGame.values()));
        });
        // The packages of the games given, with the guild's apply status.
        server.addCommand("gift.apply.list", (srv, body) -> {
            JSONObject me = me(s);
            JSONArray ids = body.optJSONArray("gameIds");
            List<Integer> games = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                games.add(ids.getInt(i));
            }
            JSONArray out = new JSONArray();
            for (JSONObject p : s.packages.values()) {
                if (games.isEmpty() || games.contains(p.optInt("gameId"))) {
                    out.put(packageOut(s, p).put("remain", serials(p).length()).put("total", serials(p).length())
                            .put("guildStatus", guildApplyStatus(s, me.getLong("guildId"), p.getInt("giftPackageId"))));
                }
            }
            return new JSONObject().put("packages", out);
        });
        // The guild applies for a package (chairman and admins), once.
        server.addCommand("gift.apply", (srv, body) -> {
            JSONObject me = me(s);
            requireManager(me);
            JSONObject p = pkg(s, body.optInt("giftPackageId"));
            int status = guildApplyStatus(s, me.getLong("guildId"), p.getInt("giftPackageId"));
            if (status != 8) {
                throw new AppServer.Failure(ERR_BAD_VALUE, "已经申请过该礼包");
            }
            int applyId = 1;
            for (JSONObject a : s.applies) {
                applyId = Math.max(applyId, a.optInt("applyId") + 1);
            }
            JSONObject apply = new JSONObject().put("applyId", applyId).put("guildId", me.getLong("guildId"))
                    .put("giftPackageId", p.getInt("giftPackageId")).put("status", 3).put("applyTime", now());
            s.applies.add(apply);
            return applyOut(s, apply);
        });
        // The guild's applications, newest first.
        server.addCommand("gift.apply.history", (srv, body) -> {
            JSONObject me = me(s);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : s.applies) {
                if (a.optLong("guildId") == me.getLong("guildId")) {
                    list.add(a);
                }
            }
            Collections.reverse(list);
            JSONArray out = new JSONArray();
            for (JSONObject a : list) {
                out.put(applyOut(s, a));
            }
            return new JSONObject().put("applies", out);
        });
        server.addCommand("gift.apply.detail", (srv, body) -> {
            JSONObject me = me(s);
            for (int i = s.applies.size() - 1; i >= 0; i--) {
                JSONObject a = s.applies.get(i);
                if (a.optLong("guildId") == me.getLong("guildId") && a.optInt("giftPackageId") == body.optInt("giftPackageId")) {
                    return applyOut(s, a);
                }
            }
            throw new AppServer.Failure(ERR_NOT_FOUND, "没有该礼包的申请记录");
        });
        // The guild's depot.
        server.addCommand("gift.depot.list", (srv, body) -> {
            JSONObject me = me(s);
            JSONArray out = new JSONArray();
            for (JSONObject d : s.depot) {
                if (d.optLong("guildId") == me.getLong("guildId")) {
                    out.put(depotOut(s, d));
                }
            }
            return new JSONObject().put("packages", out);
        });
        // Takes serials out of the depot for the guild's members to fetch (gift sending right).
        server.addCommand("gift.depot.take", (srv, body) -> {
            JSONObject me = me(s);
            requirePermission(me, PERM_GIFT_SEND);
            JSONObject d = depotEntry(s, me.getLong("guildId"), body.optInt("giftPackageId"));
            int count = body.optInt("count");
            checkCount(count, d.optInt("left"));
            d.put("left", d.getInt("left") - count);
            JSONObject gp = guildPackage(s, me.getLong("guildId"), d.getInt("giftPackageId"));
            if (gp == null) {
                gp = new JSONObject().put("guildId", me.getLong("guildId")).put("giftPackageId", d.getInt("giftPackageId"))
                        .put("total", 0).put("fetched", new JSONObject());
                s.guildPackages.add(gp);
            }
            gp.put("total", gp.optInt("total") + count);
            return depotOut(s, d);
        });
    }

    // ---- red gift packages ----

    private static void registerRedGifts(AppServer server, State s) {
        // Sends a red gift package of "count" shares from the depot.
        server.addCommand("redgift.send", (srv, body) -> {
            JSONObject me = me(s);
            requirePermission(me, PERM_GIFT_SEND);
            JSONObject d = depotEntry(s, me.getLong("guildId"), body.optInt("giftPackageId"));
            int count = body.optInt("count");
            checkCount(count, d.optInt("left"));
            d.put("left", d.getInt("left") - count);
            int id = 1;
            for (JSONObject r : s.redPackages) {
                id = Math.max(id, r.optInt("redPackageId") + 1);
            }
            JSONObject red = new JSONObject().put("redPackageId", id).put("guildId", me.getLong("guildId"))
                    .put("giftPackageId", d.getInt("giftPackageId")).put("senderUid", me.getInt("uid"))
                    .put("total", count).put("createTime", now()).put("expireTime", now() + 86400)
                    .put("fetched", new JSONArray());
            s.redPackages.add(red);
            return redOut(s, red, me.getInt("uid")).put("depotLeft", d.getInt("left"));
        });
        server.addCommand("redgift.detail", (srv, body) -> {
            JSONObject red = red(s, body.optInt("giftId"), body.optInt("redPackageId"));
            return redOut(s, red, s.server.sessionUid());
        });
        // Draws one share; an empty package says so.
        server.addCommand("redgift.draw", (srv, body) -> {
            JSONObject me = me(s);
            JSONObject red = red(s, body.optInt("giftId"), body.optInt("redPackageId"));
            if (red.optLong("guildId") != me.getLong("guildId")) {
                throw new AppServer.Failure(ERR_NO_PERMISSION, "不是本公会的红包");
            }
            JSONArray fetched = red.getJSONArray("fetched");
            for (int i = 0; i < fetched.length(); i++) {
                if (fetched.getJSONObject(i).optInt("uid") == me.getInt("uid")) {
                    throw new AppServer.Failure(ERR_BAD_VALUE, "你已经抢过这个红包了");
                }
            }
            if (fetched.length() >= red.optInt("total")) {
                throw new AppServer.Failure(ERR_EMPTY, "红包已经被抢光了");
            }
            JSONObject p = pkg(s, red.getInt("giftPackageId"));
            String serial = nextSerial(s, p);
            fetched.put(new JSONObject().put("uid", me.getInt("uid")).put("serial", serial).put("time", now()));
            return redOut(s, red, me.getInt("uid"));
        });
        // Who fetched what.
        server.addCommand("redgift.fetch.list", (srv, body) -> {
            JSONObject red = red(s, body.optInt("giftId"), body.optInt("redPackageId"));
            JSONArray out = new JSONArray();
            JSONArray fetched = red.getJSONArray("fetched");
            for (int i = 0; i < fetched.length(); i++) {
                JSONObject f = fetched.getJSONObject(i);
                JSONObject account = s.server.accounts().get(f.optInt("uid"));
                out.put(new JSONObject().put("account", account == null ? "" : account.optString("account"))
                        .put("nickname", account == null ? "" : account.optString("nickname")).put("time", f.optLong("time")));
            }
            return new JSONObject().put("giftId", red.getInt("giftPackageId")).put("redPackageId", red.getInt("redPackageId"))
                    .put("total", red.optInt("total")).put("left", red.optInt("total") - fetched.length()).put("fetched", out);
        });
    }

    // ---- charts and tribes ----

    private static void registerChartsAndTribes(AppServer server, State s) {
        // The guild's inner chart of one type: members by amount, the earlier first on a tie.
        server.addCommand("guild.chart", (srv, body) -> {
            JSONObject me = me(s);
            int type = body.optInt("type", 1);
            Map<Integer, long[]> byUid = new HashMap<>();
            for (JSONObject c : s.charts) {
                if (c.optLong("guildId") == me.getLong("guildId") && c.optInt("type") == type) {
                    long[] v = byUid.computeIfAbsent(c.getInt("uid"), k -> new long[]{0, Long.MAX_VALUE});
                    v[0] += c.optLong("amount");
                    v[1] = Math.min(v[1], c.optLong("time"));
                }
            }
            List<Map.Entry<Integer, long[]>> list = new ArrayList<>(byUid.entrySet());
            list.sort((a, b) -> a.getValue()[0] != b.getValue()[0] ? Long.compare(b.getValue()[0], a.getValue()[0])
                    : Long.compare(a.getValue()[1], b.getValue()[1]));
            JSONArray out = new JSONArray();
            int rank = 1;
            for (Map.Entry<Integer, long[]> e : list) {
                JSONObject m = member(s, e.getKey());
                JSONObject row = m != null ? out(s, m) : new JSONObject().put("uid", e.getKey());
                out.put(row.put("rank", rank++).put("amount", e.getValue()[0]));
            }
            return new JSONObject().put("type", type).put("list", out);
        });
        server.addCommand("guild.tribe.activities", (srv, body) -> {
            JSONObject me = me(s);
            JSONArray out = new JSONArray();
            for (JSONObject t : s.tribes) {
                if (t.optLong("guildId") == me.getLong("guildId")) {
                    out.put(new JSONObject(t.toString()));
                }
            }
            return new JSONObject().put("activities", out);
        });
    }

    // ---- helpers ----

    private static void copy(JSONArray from, List<JSONObject> to) throws JSONException {
        for (int i = 0; from != null && i < from.length(); i++) {
            to.add(new JSONObject(from.getJSONObject(i).toString()));
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static JSONObject member(State s, int uid) {
        for (JSONObject m : allMembers(s)) {
            if (m.optInt("uid") == uid) {
                return m;
            }
        }
        return null;
    }

    /** The signed-in user's membership; refused when he is in no guild. */
    private static JSONObject me(State s) {
        JSONObject m = member(s, s.server.sessionUid());
        if (m == null) {
            throw new AppServer.Failure(ERR_NOT_IN_GUILD, "你还没有加入公会");
        }
        return m;
    }

    private static List<JSONObject> membersOf(State s, long guildId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : allMembers(s)) {
            if (m.optLong("guildId") == guildId) {
                list.add(m);
            }
        }
        // The chairman first, then admins, then members; joining order inside a role.
        list.sort((a, b) -> Integer.compare(a.optInt("role", 3), b.optInt("role", 3)));
        return list;
    }

    private static int permissionsOf(JSONObject m) {
        int role = m.optInt("role");
        return role == 1 ? -1 : role == 2 ? m.optInt("permissions") : 0;
    }

    private static void requirePermission(JSONObject me, int permission) {
        if ((permissionsOf(me) & permission) != permission) {
            throw new AppServer.Failure(ERR_NO_PERMISSION, "没有权限");
        }
    }

    private static void requireManager(JSONObject me) {
        int role = me.optInt("role");
        if (role != 1 && role != 2) {
            throw new AppServer.Failure(ERR_NO_PERMISSION, "没有权限");
        }
    }

    private static void checkCount(int count, int left) {
        if (count <= 0) {
            throw new AppServer.Failure(ERR_BAD_VALUE, "数量必须大于0");
        }
        if (count > left) {
            throw new AppServer.Failure(ERR_BAD_VALUE, "仓库中礼包数量不足");
        }
    }

    private static JSONObject accountByName(State s, String account) {
        for (JSONObject a : s.server.accounts().values()) {
            if (a.optString("account").equals(account)) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject memberByAccount(State s, long guildId, String account) {
        for (JSONObject m : membersOf(s, guildId)) {
            if (accountOf(s, m).equals(account)) {
                return m;
            }
        }
        throw new AppServer.Failure(ERR_NOT_FOUND, "该成员不在公会中");
    }

    private static String accountOf(State s, JSONObject m) {
        JSONObject a = s.server.accounts().get(m.optInt("uid"));
        return m.optString("account", a == null ? "" : a.optString("account"));
    }

    static JSONObject out(State s, JSONObject m) throws JSONException {
        JSONObject a = s.server.accounts().get(m.optInt("uid"));
        String account = accountOf(s, m);
        return new JSONObject().put("guildId", m.optLong("guildId")).put("uid", m.optInt("uid"))
                .put("account", account)
                .put("nickname", m.optString("nickname", a == null ? account : a.optString("nickname")))
                .put("alias", m.optString("alias", account)).put("sex", m.optInt("sex"))
                .put("role", m.optInt("role", 3)).put("permissions", permissionsOf(m))
                .put("joinTime", m.optLong("joinTime"));
    }

    private static JSONObject group(State s, long guildId, long groupId) {
        for (JSONObject g : s.groups) {
            if (g.optLong("guildId") == guildId && g.optLong("groupId") == groupId) {
                return g;
            }
        }
        throw new AppServer.Failure(ERR_NOT_FOUND, "群组不存在");
    }

    private static JSONObject groupMember(JSONObject g, int uid) throws JSONException {
        JSONArray list = g.optJSONArray("members");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).optInt("uid") == uid) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject groupOut(State s, JSONObject g) throws JSONException {
        JSONArray list = g.optJSONArray("members");
        int owner = 0;
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.getJSONObject(i).optInt("role") == 1) {
                owner = list.getJSONObject(i).optInt("uid");
            }
        }
        return new JSONObject().put("groupId", g.optLong("groupId")).put("guildId", g.optLong("guildId"))
                .put("account", g.optLong("groupId") + (g.optInt("gameId") != 0 ? "@guildgroup" : "@group")).put("name", g.optString("name"))
                .put("gameId", g.optInt("gameId")).put("gameName", g.optString("gameName"))
                .put("ownerUid", owner).put("memberCount", list == null ? 0 : list.length());
    }

    private static JSONObject groupMemberOut(State s, JSONObject g, JSONObject gm) throws JSONException {
        JSONObject a = s.server.accounts().get(gm.optInt("uid"));
        return new JSONObject().put("groupId", g.optLong("groupId")).put("uid", gm.optInt("uid"))
                .put("account", a == null ? gm.optString("account") : a.optString("account"))
                .put("nickname", a == null ? gm.optString("nickname") : a.optString("nickname"))
                .put("role", gm.optInt("role")).put("muted", gm.optBoolean("muted")).put("joinTime", gm.optLong("joinTime"));
    }

    private static JSONObject pkg(State s, int id) {
        JSONObject p = s.packages.get(id);
        if (p == null) {
            throw new AppServer.Failure(ERR_NOT_FOUND, "礼包不存在");
        }
        return p;
    }

    private static JSONArray serials(JSONObject p) {
        JSONArray a = p.optJSONArray("serials");
        return a == null ? new JSONArray() : a;
    }

    /** The next serial of the package nobody holds yet; refused when all are given out. */
    private static String nextSerial(State s, JSONObject p) throws JSONException {
        JSONArray all = serials(p);
        List<String> used = new ArrayList<>();
        for (JSONObject gp : s.guildPackages) {
            JSONObject fetched = gp.optJSONObject("fetched");
            for (Iterator<String> it = fetched == null ? Collections.<String>emptyIterator() : fetched.keys(); it.hasNext(); ) {
                used.add(fetched.getString(it.next()));
            }
        }
        for (JSONObject r : s.redPackages) {
            JSONArray fetched = r.optJSONArray("fetched");
            for (int i = 0; fetched != null && i < fetched.length(); i++) {
                used.add(fetched.getJSONObject(i).optString("serial"));
            }
        }
        for (int i = 0; i < all.length(); i++) {
            if (!used.contains(all.getString(i))) {
                return all.getString(i);
            }
        }
        throw new AppServer.Failure(ERR_EMPTY, "礼包已经领完了");
    }

    private static JSONObject packageOut(State s, JSONObject p) throws JSONException {
        return new JSONObject().put("giftPackageId", p.getInt("giftPackageId")).put("gameId", p.optInt("gameId"))
                .put("gameName", p.optString("gameName"))
                .put("exchangeBegin", p.optLong("exchangeBegin")).put("exchangeEnd", p.optLong("exchangeEnd"))
                .put("name", p.optString("name")).put("intro", p.optString("intro"))
                .put("exceed", p.optLong("exchangeEnd") != 0 && p.optLong("exchangeEnd") < now() ? 1 : 0)
                .put("iconUrl", p.optString("iconUrl"));
    }

    private static JSONObject guildPackage(State s, long guildId, int giftPackageId) {
        for (JSONObject gp : s.guildPackages) {
            if (gp.optLong("guildId") == guildId && gp.optInt("giftPackageId") == giftPackageId) {
                return gp;
            }
        }
        return null;
    }

    private static int remain(State s, JSONObject gp) {
        JSONObject fetched = gp.optJSONObject("fetched");
        return gp.optInt("total") - (fetched == null ? 0 : fetched.length());
    }

    private static JSONObject guildPackageOut(State s, JSONObject gp, JSONObject me) throws JSONException {
        JSONObject p = pkg(s, gp.getInt("giftPackageId"));
        JSONObject fetched = gp.optJSONObject("fetched");
        String mine = fetched == null || me == null ? null : fetched.optString(String.valueOf(me.getInt("uid")), null);
        int remain = remain(s, gp);
        int myStatus = mine != null ? 2 : remain > 0 ? 6 : 0;
        return packageOut(s, p).put("remain", remain).put("recycle", gp.optInt("recycle")).put("total", gp.optInt("total"))
                .put("myStatus", myStatus).put("guildStatus", 1).put("serial", mine == null ? "" : mine);
    }

    private static JSONObject drawSerial(State s, JSONObject gp, JSONObject me) throws JSONException {
        JSONObject fetched = gp.optJSONObject("fetched");
        if (fetched == null) {
            fetched = new JSONObject();
            gp.put("fetched", fetched);
        }
        String key = String.valueOf(me.getInt("uid"));
        if (fetched.has(key)) {
            throw new AppServer.Failure(ERR_BAD_VALUE, "你已经领取过该礼包");
        }
        if (remain(s, gp) <= 0) {
            throw new AppServer.Failure(ERR_EMPTY, "礼包已经领完了");
        }
        String serial = nextSerial(s, pkg(s, gp.getInt("giftPackageId")));
        fetched.put(key, serial);
        return guildPackageOut(s, gp, me);
    }

    /** 5 accepted (in the depot), 3 applying, 4 refused, 8 may apply. */
    private static int guildApplyStatus(State s, long guildId, int giftPackageId) {
        for (int i = s.applies.size() - 1; i >= 0; i--) {
            JSONObject a = s.applies.get(i);
            if (a.optLong("guildId") == guildId && a.optInt("giftPackageId") == giftPackageId) {
                return a.optInt("status");
            }
        }
        for (JSONObject d : s.depot) {
            if (d.optLong("guildId") == guildId && d.optInt("giftPackageId") == giftPackageId) {
                return 5;
            }
        }
        return 8;
    }

    private static JSONObject applyOut(State s, JSONObject a) throws JSONException {
        return new JSONObject().put("package", packageOut(s, pkg(s, a.getInt("giftPackageId"))))
                .put("applyId", a.optInt("applyId")).put("status", a.optInt("status")).put("applyTime", a.optLong("applyTime"));
    }

    private static JSONObject depotEntry(State s, long guildId, int giftPackageId) {
        for (JSONObject d : s.depot) {
            if (d.optLong("guildId") == guildId && d.optInt("giftPackageId") == giftPackageId) {
                return d;
            }
        }
        throw new AppServer.Failure(ERR_NOT_FOUND, "仓库中没有该礼包");
    }

    private static JSONObject depotOut(State s, JSONObject d) throws JSONException {
        return new JSONObject().put("package", packageOut(s, pkg(s, d.getInt("giftPackageId"))))
                .put("left", d.optInt("left")).put("total", d.optInt("total")).put("applyPassTime", d.optLong("applyPassTime"));
    }

    private static JSONObject red(State s, int giftId, int redPackageId) {
        for (JSONObject r : s.redPackages) {
            if (r.optInt("redPackageId") == redPackageId && (giftId == 0 || r.optInt("giftPackageId") == giftId)) {
                return r;
            }
        }
        throw new AppServer.Failure(ERR_NOT_FOUND, "红包不存在");
    }

    /**
     * A red package as the user sees it; status 6 may draw, 10 drawn by him, 7 none left for him,
     * 2 expired.
     */
    private static JSONObject redOut(State s, JSONObject r, int uid) throws JSONException {
        JSONObject p = pkg(s, r.getInt("giftPackageId"));
        JSONArray fetched = r.getJSONArray("fetched");
        String mine = null;
        for (int i = 0; i < fetched.length(); i++) {
            if (fetched.getJSONObject(i).optInt("uid") == uid) {
                mine = fetched.getJSONObject(i).optString("serial");
            }
        }
        int left = r.optInt("total") - fetched.length();
        long expire = r.optLong("expireTime");
        int status = mine != null ? 10 : expire != 0 && expire < now() ? 2 : left > 0 ? 6 : 7;
        JSONObject sender = s.server.accounts().get(r.optInt("senderUid"));
        return packageOut(s, p).put("giftId", p.getInt("giftPackageId")).put("redPackageId", r.getInt("redPackageId"))
                .put("senderAccount", sender == null ? "" : sender.optString("account"))
                .put("total", r.optInt("total")).put("left", left).put("status", status)
                .put("serial", mine == null ? "" : mine);
    }
}
