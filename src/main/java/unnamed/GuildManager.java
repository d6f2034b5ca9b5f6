package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.model.guild.GuildApplyInfo;
import com.rennonix.ga.model.guild.GuildBaseInfo;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.model.guild.GuildPermission;
import com.rennonix.ga.model.guild.GuildScore;
import com.rennonix.ga.model.guild.MyGuildDetailInfo;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.service.guild.IGuildEvent;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The guild service: the signed-in user's guild (its details, the user's role and permissions,
 * the unread markers), other guilds' details, search, applications, check-in, star level and
 * notices, through the server's "guild.*" commands. GuildService and IGuildService are its other
 * names: every instance works on one {@link State}, kept by ServiceLocator, so all three see the
 * same guild. Members added here keep their data in State too. The first use asks the server for
 * the user's guild ("guild.my"); each answer updates the state and tells the IGuildEvent handlers.
 * Requests answer through a ShareCallback: code 0 and the data, or the server's code and message.
 */
public class GuildManager {

    private static final String TAG = "GuildManager";

    /** The guild state shared by GuildManager, GuildService and IGuildService. */
    public static class State {
        boolean loaded;
        long myGuildId;
        MyGuildDetailInfo myGuild;
        final Map<Long, GuildDetailInfo> guilds = new HashMap<>();
        final Set<Integer> unread = new LinkedHashSet<>();
        List<GuildApplyInfo> applying = new ArrayList<>();
        List<GuildBaseInfo> topGuilds;
        boolean kicked;
        boolean dismissed;
        GuildActivityEntry activityEntry;
        final Map<Integer, Integer> starLevels = new HashMap<>();
        final Map<Integer, String> starUrls = new HashMap<>();
        final Map<Integer, GuildScore[]> starScores = new HashMap<>();
        final Map<Integer, GuildMemberInfo> members = new HashMap<>();
        final Set<Integer> chartNoticesClosed = new LinkedHashSet<>();
    }

    public GuildManager() {
        if (!state().loaded) {
            state().loaded = true;
            refreshMyGuild();
        }
    }

    protected final State state() {
        return ServiceLocator.get(State.class);
    }

    // ---- the user's own guild ----

    /** Asks the server for the user's guild again; the answer updates the state and tells the handlers. */
    public void refreshMyGuild() {
        YProtocol.request("guild.my", null, (code, data) -> {
            if (code == AppServer.OK) {
                applyMyGuild(data);
            } else {
                Log.w(TAG, "guild.my failed %d", code);
            }
        });
    }

    private void applyMyGuild(JSONObject data) {
        State s = state();
        long oldGuildId = s.myGuildId;
        int oldRole = s.myGuild == null ? 0 : s.myGuild.myRole;
        JSONObject guild = data.optJSONObject("guild");
        s.kicked = s.kicked || data.optBoolean("kicked");
        s.dismissed = s.dismissed || data.optBoolean("dismissed");
        s.applying = new ArrayList<>();
        JSONArray applying = data.optJSONArray("applying");
        for (int i = 0; applying != null && i < applying.length(); i++) {
            s.applying.add(GuildApplyInfo.fromJson(applying.optJSONObject(i)));
        }
        s.unread.clear();
        JSONArray unread = data.optJSONArray("unread");
        for (int i = 0; unread != null && i < unread.length(); i++) {
            s.unread.add(unread.optInt(i));
        }
        JSONObject entry = data.optJSONObject("activityEntry");
        s.activityEntry = entry == null ? null : GuildActivityEntry.fromJson(entry);
        if (guild != null) {
            int role = data.optInt("role");
            s.myGuild = MyGuildDetailInfo.fromJson(guild, role,
                    GuildPermission.getGuildPermission(role, data.optInt("permissions")));
            s.myGuildId = s.myGuild.guildId;
            s.guilds.put(s.myGuildId, s.myGuild);
        } else {
            s.myGuild = null;
            s.myGuildId = 0;
        }
        UserInfo2 me = ServiceLocator.get(AccountService.class).getMyInfo();
        if (me != null) {
            me.guildRole = getMyGuildRole();
            me.guildPermission = getMyPermissions();
        }
        if (oldGuildId != s.myGuildId) {
            if (s.myGuildId != 0) {
                // the games and admins of the user's (new) guild are read as soon as the guild is known
                ServiceLocator.getGuildGameService().requestMyGuildGameList(null);
                ServerRequest.send("guild.admin.list", null, null, admins -> new Object[]{keepMembers(admins)});
            }
            if (oldGuildId != 0) {
                EventCenter.notifyClients(IGuildEvent.GuildQuitEvent.class, "onGuildQuit", oldGuildId);
            }
            if (s.myGuildId != 0) {
                EventCenter.notifyClients(IGuildEvent.GuildJoinEvent.class, "onGuildJoin", s.myGuildId);
            }
            EventCenter.notifyClients(IGuildEvent.GuildRevisionChangeInGuild.class, "onChangeInGuild", s.myGuildId != 0);
        }
        if (s.myGuild != null && oldRole != s.myGuild.myRole) {
            EventCenter.notifyClients(IGuildEvent.MyGuildRoleChangeEvent.class, "onMyGuildRoleChange", s.myGuild.myRole);
        }
        if (data.optBoolean("kicked")) {
            EventCenter.notifyClients(IGuildEvent.GuildKickEvent.class, "onGuildKick", oldGuildId);
        }
        if (data.optBoolean("dismissed")) {
            EventCenter.notifyClients(IGuildEvent.GuildDismissEvent.class, "onGuildDismiss", oldGuildId);
        }
        EventCenter.notifyClients(IGuildEvent.ApplyListChangeEvent.class, "onApplyListChange");
        EventCenter.notifyClients(IGuildEvent.MyGuildGeneralInfoChangeEvent.class, "onMyGuildGeneralInfoChange");
        EventCenter.notifyClients(IGuildEvent.MyGuildExtraInfoChangeEvent.class, "onMyGuildExtraInfoChange");
        EventCenter.notifyClients(IGuildEvent.MyGuildNumbersChangeEvent.class, "onMyGuildNumbersChange");
        EventCenter.notifyClients(IGuildEvent.GuildUpdateEvent.class, "onGuildUpdate");
    }

    /** The user's guild id, 0 outside a guild. */
    /** Whether the guild of a room (a channel's guild id) is the signed-in user's guild. */
    public boolean isMyGuild(int guildId) {
        return guildId > 0 && guildId == getMyGuildId();
    }

    /** Whether this user was already offered to start a team game in a guild room. */
    public boolean isGameDialogShown() {
        return com.rennonix.ga.base.util.ResourceHelper.getPreferencesProxy("guild_room")
                .getBoolean("game_dialog_shown" + ServiceLocator.getUserSession().getMyUid());
    }

    public void setGameDialogShown(boolean shown) {
        com.rennonix.ga.base.util.ResourceHelper.getPreferencesProxy("guild_room")
                .putBoolean("game_dialog_shown" + ServiceLocator.getUserSession().getMyUid(), shown);
    }

    public long getMyGuildId() {
        return state().myGuildId;
    }

    public boolean isInGuild() {
        return state().myGuildId != 0;
    }

    public MyGuildDetailInfo getMyGuildInfo() {
        return state().myGuild;
    }

    /** The user's role: 1 chairman, 2 admin, 3 member; 0 outside a guild. */
    public int getMyGuildRole() {
        MyGuildDetailInfo guild = state().myGuild;
        return guild == null ? 0 : guild.myRole;
    }

    /** The user's permission mask in the guild (every bit for the chairman). */
    public int getMyPermissions() {
        MyGuildDetailInfo guild = state().myGuild;
        return guild == null ? 0 : guild.myPermissions;
    }

    public int getMyGuildPermission() {
        return getMyPermissions();
    }

    public boolean isMyGuildChairman() {
        return getMyGuildRole() == GuildPermission.ROLE_CHAIRMAN;
    }

    /** Whether the user with this account is the chairman of the signed-in user's guild. */
    public boolean isChairman(String account) {
        MyGuildDetailInfo guild = state().myGuild;
        return account != null && guild != null && guild.chairman != null && account.equals(guild.chairman.account);
    }

    /** The account of the user's guild (its avatar), "" outside a guild. */
    public String getMyGuildAccount() {
        MyGuildDetailInfo guild = state().myGuild;
        return guild == null ? "" : guild.account;
    }

    /** The kinds of news the user has not seen in his guild (2 notice, 3 events and games, 7 messages). */
    public Set<Integer> getMyGuildUnread() {
        return state().unread;
    }

    /** The user has seen the news of the given kind. */
    public void setUpdateRead(int type) {
        if (state().unread.remove(type)) {
            EventCenter.notifyClients(IGuildEvent.GuildUpdateEvent.class, "onGuildUpdate");
        }
        YProtocol.request("guild.read", body("type", type), (code, data) -> {
        });
    }

    /** The guild's current activity entry on its home page, null when it runs none. */
    public GuildActivityEntry getGuildActivityEntry() {
        return state().activityEntry;
    }

    /** True once the server said the user was removed from his guild (until the tab shows it). */
    public boolean hasUserBeenKicked() {
        return state().kicked;
    }

    public boolean hasGuildDismissed() {
        return state().dismissed;
    }

    /** The kick or dismissal was shown to the user. */
    public void clearKickAndDismiss() {
        state().kicked = false;
        state().dismissed = false;
    }

    public List<GuildApplyInfo> getApplyingGuildList() {
        return state().applying;
    }

    /** The text of an invitation to the user's guild, null outside a guild. */
    public String getGuildInviteInfo() {
        MyGuildDetailInfo guild = state().myGuild;
        if (guild == null) {
            return null;
        }
        return "\u52a0\u5165\u6211\u7684\u516c\u4f1a\u3010" + guild.guildName + "\u3011\uff0c\u516c\u4f1aID "
                + guild.guildDisplayId + "\uff1a" + getGuildInviteUrl();
    }

    /** The web page that invites to the user's guild, null outside a guild. */
    public String getGuildInviteUrl() {
        MyGuildDetailInfo guild = state().myGuild;
        return guild == null ? null : AppServer.get().httpBaseUrl() + "/guild/invite?guildId=" + guild.guildId;
    }

    /** Where the guild's own build of the app downloads from. */
    public String getGuildTTPackageUrl() {
        MyGuildDetailInfo guild = state().myGuild;
        return guild == null ? "" : AppServer.get().httpBaseUrl() + "/guild/package?guildId=" + guild.guildId;
    }

    // ---- any guild ----

    /** A guild's details as last answered (the user's own guild from "guild.my"), or null. */
    public GuildDetailInfo getGuildInfo(long guildId) {
        return state().guilds.get(guildId);
    }

    /** Asks for a guild's details; the callback gets the GuildDetailInfo. */
    public void requestGuildInfo(long guildId, ShareCallback callback) {
        YProtocol.request("guild.detail", body("guildId", guildId), (code, data) -> {
            GuildDetailInfo info = null;
            if (code == AppServer.OK) {
                info = GuildDetailInfo.fromJson(data);
                if (info.guildId == state().myGuildId) {
                    refreshMyGuild();
                } else {
                    state().guilds.put(info.guildId, info);
                }
            }
            ShareCallback.deliver(callback, code, message(data), info);
        });
    }

    /** Searches guilds by the keyword: type 2 name or id, 3 a game's id, 4 the display id. Answers a List of GuildBaseInfo. */
    public void searchGuild(String keyword, int searchType, ShareCallback callback) {
        JSONObject body = body("keyword", keyword);
        put(body, "type", searchType);
        YProtocol.request("guild.search", body, (code, data) ->
                ShareCallback.deliver(callback, code, message(data), code == AppServer.OK ? guilds(data) : null));
    }

    /** Guilds playing the game; answers a List of GuildBaseInfo. */
    public void searchGuildByGameID(int gameId, ShareCallback callback) {
        searchGuild(String.valueOf(gameId), 3, callback);
    }

    /** Guilds playing the games whose name holds the keyword; answers a List of GuildBaseInfo. */
    public void searchGuildByGameKeyword(String keyword, ShareCallback callback) {
        YProtocol.request("guild.searchByGame", body("keyword", keyword), (code, data) ->
                ShareCallback.deliver(callback, code, message(data), code == AppServer.OK ? guilds(data) : null));
    }

    public List<GuildBaseInfo> getTopGuildList() {
        return state().topGuilds;
    }

    /** The biggest guilds; answers a List of GuildBaseInfo. */
    public void requestTopGuildList(ShareCallback callback) {
        YProtocol.request("guild.top", null, (code, data) -> {
            List<GuildBaseInfo> list = null;
            if (code == AppServer.OK) {
                list = guilds(data);
                state().topGuilds = list;
            }
            ShareCallback.deliver(callback, code, message(data), list);
        });
    }

    /** Applies to join a guild with a verify message; a guild without verification takes the user at once. */
    public void applyJoinGuild(long guildId, String message, ShareCallback callback) {
        JSONObject body = body("guildId", guildId);
        put(body, "message", message);
        YProtocol.request("guild.apply", body, (code, data) -> {
            if (code == AppServer.OK) {
                refreshMyGuild();
            }
            ShareCallback.deliver(callback, code, message(data), data == null ? false : data.optBoolean("joined"));
        });
    }

    /** Leaves the user's guild (a chairman can't). */
    public void quitGuild(ShareCallback callback) {
        YProtocol.request("guild.quit", null, (code, data) -> {
            if (code == AppServer.OK) {
                refreshMyGuild();
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    /** Turns the verification of applications to the guild on or off. */
    public void modifyGuildVerify(long guildId, boolean needVerify, ShareCallback callback) {
        JSONObject body = body("guildId", guildId);
        put(body, "needVerify", needVerify);
        YProtocol.request("guild.verify.modify", body, (code, data) -> {
            if (code == AppServer.OK && state().myGuild != null) {
                state().myGuild.needVerify = needVerify;
                EventCenter.notifyClients(IGuildEvent.MyGuildGeneralInfoChangeEvent.class, "onMyGuildGeneralInfoChange");
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    /** Changes the user's guild's manifesto. */
    public void modifyManifesto(String manifesto, ShareCallback callback) {
        YProtocol.request("guild.manifesto.modify", body("manifesto", manifesto), (code, data) -> {
            if (code == AppServer.OK) {
                refreshMyGuild();
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    /** Publishes a notice in the user's guild: its first line is the title, the rest the content. */
    public void publishNotice(String text, ShareCallback callback) {
        YProtocol.request("guild.notice.publish", body("text", text), (code, data) -> {
            if (code == AppServer.OK) {
                refreshMyGuild();
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    /** Deletes a notice of the user's guild. */
    public void deleteNotice(int noticeId, ShareCallback callback) {
        YProtocol.request("guild.notice.delete", body("noticeId", noticeId), (code, data) -> {
            if (code == AppServer.OK) {
                refreshMyGuild();
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    /** Checks in to the user's guild today; supplement makes up one missed day instead. */
    public void checkIn(boolean supplement, ShareCallback callback) {
        YProtocol.request("guild.checkin", body("supplement", supplement), (code, data) -> {
            if (code == AppServer.OK) {
                GuildDetailInfo info = GuildDetailInfo.fromJson(data);
                MyGuildDetailInfo mine = state().myGuild;
                if (mine != null) {
                    mine.checkInCount = info.checkInCount;
                    mine.myCheckinDays = info.myCheckinDays;
                    mine.supplementCheckInDays = info.supplementCheckInDays;
                    mine.topCheckinList = info.topCheckinList;
                }
                EventCenter.notifyClients(IGuildEvent.GuildCheckinEvent.class, "onGuildCheckin", getMyGuildId());
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    // ---- star level ----

    /** The guild's star level as last answered, -1 when none is held. */
    public int getGuildStarLevel(int guildId) {
        Integer level = state().starLevels.get(guildId);
        return level == null ? -1 : level;
    }

    public int getGuildStarLevelV3(int guildId) {
        return getGuildStarLevel(guildId);
    }

    public String getGuildStarUrl(int guildId) {
        return state().starUrls.get(guildId);
    }

    /** One kind (0 or 1) of the guild's star scores as last answered; empty scores when none are held. */
    public GuildScore getGuildStarScore(int guildId, int type) {
        GuildScore[] scores = state().starScores.get(guildId);
        return scores == null || type < 0 || type >= scores.length ? new GuildScore() : scores[type];
    }

    /** Asks for the guild's star level and scores; the callback gets the level. */
    public void requestGuildStarLevel(int guildId, ShareCallback callback) {
        YProtocol.request("guild.starLevel", body("guildId", guildId), (code, data) -> {
            int level = -1;
            if (code == AppServer.OK) {
                level = data.optInt("level");
                state().starLevels.put(guildId, level);
                state().starUrls.put(guildId, data.optString("icon"));
                JSONArray scores = data.optJSONArray("scores");
                GuildScore[] list = new GuildScore[2];
                for (int i = 0; i < list.length; i++) {
                    list[i] = GuildScore.fromJson(scores == null ? null : scores.optJSONObject(i));
                }
                state().starScores.put(guildId, list);
            }
            ShareCallback.deliver(callback, code, message(data), level);
        });
    }

    public void requestGuildStartLevelV3(int guildId, ShareCallback callback) {
        requestGuildStarLevel(guildId, callback);
    }

    // ---- members ----

    /** A member of the user's guild as last answered, by uid, or null. */
    public GuildMemberInfo getGuildMemberInfo(int uid) {
        return state().members.get(uid);
    }

    /** Asks for the members of the user's guild with these uids; answers a List of GuildMemberInfo. */
    public void requestGuildMemberInfoByUidList(List<Integer> uids, ShareCallback callback) {
        JSONObject body = new JSONObject();
        put(body, "uids", new JSONArray(uids));
        YProtocol.request("guild.members.byUid", body, (code, data) -> {
            List<GuildMemberInfo> list = new ArrayList<>();
            JSONArray array = data == null ? null : data.optJSONArray("members");
            for (int i = 0; array != null && i < array.length(); i++) {
                GuildMemberInfo member = GuildMemberInfo.fromJson(array.optJSONObject(i));
                state().members.put(member.uid, member);
                list.add(member);
            }
            ShareCallback.deliver(callback, code, message(data), list);
        });
    }

    // ---- members, admins and permissions (the guild member area) ----

    /** The chairman's and admins' accounts among the members read so far. */
    public Set<String> getGuildChairmanWithAdminList() {
        Set<String> accounts = new LinkedHashSet<>();
        for (GuildMemberInfo m : state().members.values()) {
            if (m.role == GuildPermission.ROLE_CHAIRMAN || m.role == GuildPermission.ROLE_ADMIN) {
                accounts.add(m.account);
            }
        }
        return accounts;
    }

    /** The admins (role 2) among the members read so far. */
    public List<GuildMemberInfo> getGuildAdminList() {
        List<GuildMemberInfo> admins = new ArrayList<>();
        for (GuildMemberInfo m : state().members.values()) {
            if (m.role == GuildPermission.ROLE_ADMIN) {
                admins.add(m);
            }
        }
        return admins;
    }

    /** A member of the user's guild read so far, by account, or null. */
    public GuildMemberInfo getGuildMemberInfo(String account) {
        for (GuildMemberInfo m : state().members.values()) {
            if (m.account != null && m.account.equals(account)) {
                return m;
            }
        }
        return null;
    }

    /** The admin's permission mask, 0 when the account is no admin (or not read yet). */
    public int getGuildAdminPermission(String account) {
        GuildMemberInfo m = getGuildMemberInfo(account);
        return m == null || m.role != GuildPermission.ROLE_ADMIN ? 0 : m.permissions;
    }

    /** The user's own membership, an empty member while it is not read. */
    public GuildMemberInfo getMyMemberInfo() {
        GuildMemberInfo me = getGuildMemberInfo(ServiceLocator.get(AccountService.class).getMyAccount());
        if (me == null) {
            me = new GuildMemberInfo();
            me.role = getMyGuildRole();
            me.permissions = getMyPermissions();
        }
        return me;
    }

    /** Reads count members from begin; the callback gets the List of GuildMemberInfo, begin and the total. */
    public void requestGuildMemberList(int begin, int count, ShareCallback callback) {
        ServerRequest.send("guild.member.list", ServerRequest.body("begin", begin, "count", count), callback,
                data -> new Object[]{keepMembers(data), data.optInt("begin"), data.optInt("total")});
    }

    /** The answer's "members", kept among the members read so far. */
    private List<GuildMemberInfo> keepMembers(JSONObject data) throws JSONException {
        List<GuildMemberInfo> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("members");
        for (int i = 0; array != null && i < array.length(); i++) {
            GuildMemberInfo m = GuildMemberInfo.fromJson(array.getJSONObject(i));
            state().members.put(m.uid, m);
            list.add(m);
        }
        return list;
    }

    /** Makes the member an admin with these permissions (or changes them); tells the admin handlers. */
    public void setGuildAdmin(String account, int permissions, ShareCallback callback) {
        ServerRequest.send("guild.admin.set", ServerRequest.body("account", account, "permissions", permissions), callback,
                data -> new Object[]{applyAdmin(data, false)});
    }

    /** Takes the member's admin role away; tells the admin handlers. */
    public void removeGuildAdmin(String account, ShareCallback callback) {
        ServerRequest.send("guild.admin.remove", ServerRequest.body("account", account), callback,
                data -> new Object[]{applyAdmin(data, true)});
    }

    private GuildMemberInfo applyAdmin(JSONObject data, boolean removed) {
        GuildMemberInfo m = GuildMemberInfo.fromJson(data);
        state().members.put(m.uid, m);
        Map<String, GuildMemberInfo> updated = new HashMap<>();
        Set<String> gone = new LinkedHashSet<>();
        if (removed) {
            gone.add(m.account);
        } else {
            updated.put(m.account, m);
        }
        if (m.account.equals(ServiceLocator.get(AccountService.class).getMyAccount())) {
            refreshMyGuild();
        }
        EventCenter.notifyClients(com.rennonix.ga.service.guild.IGuildEvent.GuildAdminsChangeEvent.class,
                "onAdminsInfoChange", updated, gone);
        return m;
    }

    /** Dissolves the user's guild (its chairman only); the user is then in no guild. */
    public void dismissGuild(ShareCallback callback) {
        ServerRequest.send("guild.dismiss", null, callback, data -> {
            state().members.clear();
            refreshMyGuild();
            return new Object[]{data.optLong("guildId")};
        });
    }

    /** Sends a new icon for the user's guild (PNG); the callback gets the guild's account. */
    public void uploadGuildIcon(android.graphics.Bitmap icon, ShareCallback callback) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        icon.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        String png = android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        ServerRequest.send("guild.icon.upload", ServerRequest.body("png", png), callback, data -> {
            EventCenter.notifyClients(IGuildEvent.MyGuildGeneralInfoChangeEvent.class, "onMyGuildGeneralInfoChange");
            return new Object[]{getMyGuildAccount()};
        });
    }

    // ---- inner charts and tribe activities (the guild member area) ----

    /** Whether the rich chart's notice still shows (until the user closes it). */
    public boolean getGuildInnerChartNoticeRich() {
        return !state().chartNoticesClosed.contains(2);
    }

    /** Whether the contribution chart's notice still shows (until the user closes it). */
    public boolean getGuildInnerChartNoticeContribution() {
        return !state().chartNoticesClosed.contains(1);
    }

    /** The user closed the notice of the chart of this type (1 contribution, 2 rich). */
    public void closeGuildInnerChartNotice(int type) {
        state().chartNoticesClosed.add(type);
    }

    /** Reads the guild's inner chart of a type (1 red diamonds given, 2 T-beans spent); the callback gets the ranked List of GuildMemberInfo and the amounts. */
    public void requestGuildInnerChart(int type, ShareCallback callback) {
        ServerRequest.send("guild.chart", ServerRequest.body("type", type), callback, data -> {
            List<GuildMemberInfo> list = new ArrayList<>();
            List<Long> amounts = new ArrayList<>();
            JSONArray array = data.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(GuildMemberInfo.fromJson(array.getJSONObject(i)));
                amounts.add(array.getJSONObject(i).optLong("amount"));
            }
            return new Object[]{list, amounts};
        });
    }

    /** Reads the guild's tribe activities; the callback gets the List of GuildTribeActivityDetail. */
    public void requestGuildTribeActivityList(ShareCallback callback, int begin, int count) {
        ServerRequest.send("guild.tribe.activities", ServerRequest.body("begin", begin, "count", count), callback, data -> {
            List<com.rennonix.ga.model.guild.GuildTribeActivityDetail> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("activities");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject a = array.getJSONObject(i);
                CircleActivityDetailPb pb = new CircleActivityDetailPb();
                pb.activityId = a.optInt("activityId");
                pb.title = a.optString("title");
                pb.imageUrl = a.optString("imageUrl");
                pb.url = a.optString("url");
                list.add(new com.rennonix.ga.model.guild.GuildTribeActivityDetail(pb));
            }
            return new Object[]{list};
        });
    }

    // ---- helpers ----

    static JSONObject body(String key, Object value) {
        return put(new JSONObject(), key, value);
    }

    static JSONObject put(JSONObject json, String key, Object value) {
        try {
            return json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The server's message of a refused request ("" on success). */
    static String message(JSONObject data) {
        return data == null ? "" : data.optString("message");
    }

    /** The guilds of an answer; they are kept on the device too (GuildDbHelper). */
    private static List<GuildBaseInfo> guilds(JSONObject data) {
        List<GuildBaseInfo> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("guilds");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(GuildBaseInfo.fromJson(array.optJSONObject(i)));
        }
        GuildDbHelper.save(list);
        return list;
    }

    /** The guild another user is in: the callback gets a PersonalGuildInfo, null for none. */
    public void requestStrangerGuildInfo(long uid, ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("uid", uid);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        YProtocol.request("user.guild", body, (code, data) -> {
            com.rennonix.ga.model.guild.PersonalGuildInfo info = code != 0 || data.optLong("guildId") == 0 ? null
                    : new com.rennonix.ga.model.guild.PersonalGuildInfo(data.optLong("guildId"), data.optLong("displayId"),
                            data.optString("account"), data.optString("name"), data.optInt("role"), data.optString("roleName"));
            ShareCallback.deliver(callback, code, message(data), info);
        });
    }
}
