package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.guild.GuildGameGroupCategory;
import com.rennonix.ga.model.guild.GuildGroupInfo;
import com.rennonix.ga.model.guild.GuildGroupMemberInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups of the user's guild through the server ("guild.group.*"): the list in its editable
 * order and by game category, the groups the user is in, making and dissolving a group, ordering the
 * categories, and the members of a group. GroupManager and GuildMemberManager are its other names
 * (ServiceLocator hands this one out for both). Each change tells the IGuildEvent.GuildGroupEvent
 * handlers.
 */
public class GuildGroupService {

    private List<GuildGroupInfo> groups = new ArrayList<>();
    private List<GuildGroupInfo> myGroups;
    private final Map<String, GuildGroupMemberInfo> members = new HashMap<>();

    /** The groups as last read, in the editable order. */
    public List<GuildGroupInfo> getGroups() {
        return groups;
    }

    /** The groups as last read, by game category in the editable order (no game: "其他"). */
    public List<GuildGameGroupCategory> getGameGroupCategoryOrderList() {
        Map<Integer, GuildGameGroupCategory> byGame = new LinkedHashMap<>();
        for (GuildGroupInfo g : groups) {
            GuildGameGroupCategory c = byGame.get(g.gameId);
            if (c == null) {
                c = new GuildGameGroupCategory(g.gameId, g.gameId == 0 ? "\u5176\u4ed6" : g.gameName);
                byGame.put(g.gameId, c);
            }
            c.groups.add(g);
        }
        return new ArrayList<>(byGame.values());
    }

    public List<GuildGroupInfo> getGuildGroupsThatHaveNoOwners() {
        List<GuildGroupInfo> list = new ArrayList<>();
        for (GuildGroupInfo g : groups) {
            if (!g.hasOwner()) {
                list.add(g);
            }
        }
        return list;
    }

    public List<GuildGroupInfo> getGuildGroupsThatHaveOwners() {
        List<GuildGroupInfo> list = new ArrayList<>();
        for (GuildGroupInfo g : groups) {
            if (g.hasOwner()) {
                list.add(g);
            }
        }
        return list;
    }

    /** Reads the groups; the callback gets the List of GuildGameGroupCategory. */
    public void getAllGroupByEditableOrder(ShareCallback callback) {
        ServerRequest.send("guild.group.list", null, callback, data -> {
            applyGroups(data);
            return new Object[]{getGameGroupCategoryOrderList()};
        });
    }

    /** Reads the groups; the callback gets the List of GuildGroupInfo that belong to a game. */
    public void getGameGroupByEditableOrder(ShareCallback callback) {
        ServerRequest.send("guild.group.list", null, callback, data -> {
            applyGroups(data);
            List<GuildGroupInfo> games = new ArrayList<>();
            for (GuildGroupInfo g : groups) {
                if (g.gameId != 0) {
                    games.add(g);
                }
            }
            return new Object[]{games};
        });
    }

    public List<GuildGroupInfo> getMyGroupList() {
        return myGroups;
    }

    /** Reads the groups the user is in, with their members; the callback gets the List of GuildGroupInfo. */
    public void getMyGroups(ShareCallback callback) {
        ServerRequest.send("guild.group.mine", null, callback, data -> {
            myGroups = parse(data);
            for (int i = 0; i < myGroups.size(); i++) {
                JSONArray list = data.getJSONArray("groups").getJSONObject(i).optJSONArray("members");
                for (int j = 0; list != null && j < list.length(); j++) {
                    GuildGroupMemberInfo m = GuildGroupMemberInfo.fromJson(list.getJSONObject(j));
                    members.put(myGroups.get(i).groupAccount + "/" + m.account, m);
                }
            }
            return new Object[]{myGroups};
        });
    }

    /** Makes a group of no game (chairman and admins); the callback gets the new GuildGroupInfo. */
    public void createGroup(String name, ShareCallback callback) {
        ServerRequest.send("guild.group.create", ServerRequest.body("name", name), callback, data -> {
            GuildGroupInfo group = GuildGroupInfo.fromJson(data);
            groups.add(group);
            notifyChange();
            return new Object[]{group};
        });
    }

    /** Dissolves a group (chairman and admins). */
    public void dismissGroup(long groupId, ShareCallback callback) {
        ServerRequest.send("guild.group.dismiss", ServerRequest.body("groupId", groupId), callback, data -> {
            for (int i = groups.size() - 1; i >= 0; i--) {
                if (groups.get(i).groupId == groupId) {
                    groups.remove(i);
                }
            }
            notifyChange();
            return new Object[]{groupId};
        });
    }

    /** Saves the categories' order; the callback gets the new List of GuildGameGroupCategory. */
    public void modifyGameGroupOrderByCategory(List<GuildGameGroupCategory> order, ShareCallback callback) {
        JSONArray ids = new JSONArray();
        for (GuildGameGroupCategory c : order) {
            ids.put(c.getGameId());
        }
        ServerRequest.send("guild.group.order", ServerRequest.body("gameIds", ids), callback, data -> {
            applyGroups(data);
            notifyChange();
            return new Object[]{getGameGroupCategoryOrderList()};
        });
    }

    /** A member of the group (by the group's account) as last read, by uid. */
    public GuildGroupMemberInfo getMemberInfo(String groupAccount, long uid) {
        for (GuildGroupMemberInfo m : members.values()) {
            if (m.uid == uid && groupAccount != null && groupAccount.equals(accountOf(m.groupId))) {
                return m;
            }
        }
        return null;
    }

    /** A member of the group (by the group's account) as last read, by account. */
    public GuildGroupMemberInfo getMemberInfo(String groupAccount, String account) {
        return members.get(groupAccount + "/" + account);
    }

    /** Reads one member of a group; the callback gets the GuildGroupMemberInfo. */
    public void requestMemberInfo(long groupId, String account, ShareCallback callback) {
        ServerRequest.send("guild.group.member", ServerRequest.body("groupId", groupId, "account", account), callback,
                data -> {
                    GuildGroupMemberInfo m = GuildGroupMemberInfo.fromJson(data);
                    members.put(accountOf(groupId) + "/" + m.account, m);
                    return new Object[]{m};
                });
    }

    /** Removes a member from a group (its owner, the chairman and admins). */
    public void removeGroupMember(long groupId, String account, ShareCallback callback) {
        ServerRequest.send("guild.group.member.remove", ServerRequest.body("groupId", groupId, "account", account),
                callback, data -> {
                    members.remove(accountOf(groupId) + "/" + account);
                    GuildGroupInfo changed = GuildGroupInfo.fromJson(data);
                    for (int i = 0; i < groups.size(); i++) {
                        if (groups.get(i).groupId == groupId) {
                            groups.set(i, changed);
                        }
                    }
                    notifyChange();
                    return new Object[]{changed};
                });
    }

    /** Makes a member of the guild the group's owner (chairman and admins); the callback gets the changed GuildGroupInfo. */
    public void setGroupOwner(long groupId, String account, ShareCallback callback) {
        ServerRequest.send("guild.group.owner.set", ServerRequest.body("groupId", groupId, "account", account),
                callback, data -> {
                    GuildGroupInfo changed = GuildGroupInfo.fromJson(data);
                    for (int i = 0; i < groups.size(); i++) {
                        if (groups.get(i).groupId == groupId) {
                            groups.set(i, changed);
                        }
                    }
                    notifyChange();
                    return new Object[]{changed};
                });
    }

    /** The account of a group by its id, from the groups read so far ("" when unknown). */
    public String accountOf(long groupId) {
        List<GuildGroupInfo> all = new ArrayList<>(groups);
        if (myGroups != null) {
            all.addAll(myGroups);
        }
        for (GuildGroupInfo g : all) {
            if (g.groupId == groupId) {
                return g.groupAccount;
            }
        }
        return "";
    }

    /** Keeps the groups read; a read alone tells nobody (the readers are the handlers). */
    private void applyGroups(JSONObject data) {
        groups = parse(data);
    }

    private static List<GuildGroupInfo> parse(JSONObject data) {
        List<GuildGroupInfo> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("groups");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(GuildGroupInfo.fromJson(array.optJSONObject(i)));
        }
        return list;
    }

    private void notifyChange() {
        EventCenter.notifyClients(IGuildEvent.GuildGroupEvent.class, "onGuildGroupChange");
    }

    /** How many groups of games the guild has (as last read). */
    public int getGuildChildGroupCount() {
        int count = 0;
        for (GuildGroupInfo group : getGroups()) {
            if (group.gameId != 0) {
                count++;
            }
        }
        return count;
    }

    /** Reads the groups; the callback gets the List of GuildGameGroupCategory (the same as getAllGroupByEditableOrder). */
    public void getAllGroupCategoryList(ShareCallback callback) {
        getAllGroupByEditableOrder(callback);
    }
}
