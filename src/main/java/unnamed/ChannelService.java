package unnamed;

import android.util.SparseArray;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The voice channel the user is in, if any (none at first), and the channels seen so far.
 * Entering and leaving are reported to IChannelEvent handlers.
 */
public class ChannelService implements IChannelService {

    /** The rooms entered in this process, the latest first. */
    private final List<ChannelInfo> recentChannels = new ArrayList<>();


    /** The code of a request about the current room made while in none. */
    public static final int ERR_NOT_IN_CHANNEL = -1303;

    private final SparseArray<ChannelInfo> channels = new SparseArray<>();
    private int currentChannelId = 0;
    private int currentAppId = 0;

    // The current channel as the server last told it (channel.enter and the answers after).
    private int micMode = 1;
    private boolean admin;
    private final Set<Integer> admins = new HashSet<>();
    private final List<MicSpace> mics = new ArrayList<>();
    private final SparseArray<List<ChannelMessage>> messages = new SparseArray<>();
    private final List<RichMember> richMembers = new ArrayList<>();
    private final List<MicUser> members = new ArrayList<>();
    private ConveneInfo convene;
    private PlayingMusic svrPlayingMusic;
    private final SparseArray<List<com.rennonix.ga.model.user.ReceivePresentItem>> presentHistory = new SparseArray<>();
    private boolean mute;
    private boolean sdkRoomJoined;
    private final List<ChannelInfo> guildChannels = new ArrayList<>();
    private final List<ChannelInfo> pubEntertainmentChannels = new ArrayList<>();
    /** The level-ups of the last enter answer, not told yet. */
    private JSONArray pendingLevelUps;

    public boolean isInChannel() {
        return currentChannelId > 0;
    }

    /** The current channel's id, 0 when in none. */
    public int getCurrentChannelId() {
        return currentChannelId;
    }

    /** The game (app) the current channel was entered from, 0 when none. */
    public int getCurrentAppId() {
        return currentAppId;
    }

    /** The channel with this id, or null when it has not been seen. */
    public ChannelInfo getChannelInfo(int channelId) {
        return channels.get(channelId);
    }

    /**
     * Makes the channel the current one; appId is the game it was entered from (0: none). A
     * channel without a positive id is refused.
     */
    public void enterChannel(ChannelInfo channel, int appId) {
        if (channel == null || channel.channelId <= 0) {
            return;
        }
        channels.put(channel.channelId, channel);
        recentChannels.remove(channel);
        recentChannels.add(0, channel);
        currentChannelId = channel.channelId;
        currentAppId = appId;
        EventCenter.notifyClients(IChannelEvent.class, "onEnterChannel", channel);
    }

    /** Leaves the current channel; does nothing when in none. */
    public void leaveChannel() {
        if (!isInChannel()) {
            return;
        }
        int channelId = currentChannelId;
        currentChannelId = 0;
        currentAppId = 0;
        EventCenter.notifyClients(IChannelEvent.class, "onLeaveChannel", Integer.valueOf(channelId));
    }

    // ---- requests to the server; each answer comes to its callback on the main looper ----

    private static JSONObject body(int channelId) {
        JSONObject body = new JSONObject();
        try {
            body.put("channelId", channelId);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        return body;
    }

    private static JSONObject put(JSONObject body, String key, Object value) {
        try {
            return body.put(key, value);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    private static String message(JSONObject data) {
        return data == null ? "" : data.optString("message");
    }

    /** Hands the answer to the callback, unless the screen it is for is gone. */
    private static void reply(ShareCallback callback, int code, String message, Object... extra) {
        ShareCallback.deliver(callback, code, message, extra);
    }

    /**
     * The rooms of a list: 4 the public entertainment rooms, 2 the rooms of the user's guild
     * (guildId). The answer's extra is the List of ChannelInfo, kept for getGuildChannelList /
     * getPubEntertainmentChannelList.
     */
    public void requestChannelList(final int listType, int guildId, final ShareCallback callback) {
        JSONObject body = put(put(new JSONObject(), "listType", listType), "guildId", guildId);
        List<ChannelInfo> kept = listType == 2 ? guildChannels : listType == 4 ? pubEntertainmentChannels : null;
        requestRooms("channel.list", body, kept, null, null, callback);
    }

    /** The guild's list, the user's guild taken from the guild service. */
    public void requestChannelList(int listType, ShareCallback callback) {
        requestChannelList(listType, listType == 2 ? (int) ServiceLocator.get(GuildManager.class).getMyGuildId() : 0, callback);
    }

    /** Copies the fields of a fresh answer into the room already known, so holders see them. */
    private static ChannelInfo copy(ChannelInfo from, ChannelInfo to) {
        to.channelType = from.channelType;
        to.displayId = from.displayId;
        to.channelName = from.channelName;
        to.icon = from.icon;
        to.guildId = from.guildId;
        to.creatorUid = from.creatorUid;
        to.hasPassword = from.hasPassword;
        to.hasCollected = from.hasCollected;
        to.memberCount = from.memberCount;
        to.tagId = from.tagId;
        return to;
    }

    public List<ChannelInfo> getGuildChannelList() {
        return new ArrayList<>(guildChannels);
    }

    public List<ChannelInfo> getPubEntertainmentChannelList() {
        return new ArrayList<>(pubEntertainmentChannels);
    }

    /**
     * Enters the room (by channelId, or by the id it shows when channelId is 0), with the
     * password it asks for, if any. On success the room becomes the current one (enterChannel)
     * and the answer's extra is its ChannelInfo.
     */
    public void requestEnterChannel(int channelId, int displayId, String password, final ShareCallback callback) {
        JSONObject body = put(put(body(channelId), "displayId", displayId), "password", password == null ? "" : password);
        enter("channel.enter", body, callback);
    }

    /** Enters the team voice room of a group chat (made on first entry), as requestEnterChannel. */
    public void requestEnterTeamChannel(String groupAccount, ShareCallback callback) {
        enter("channel.team.enter", put(new JSONObject(), "groupAccount", groupAccount == null ? "" : groupAccount), callback);
    }

    private void enter(String command, JSONObject body, final ShareCallback callback) {
        YProtocol.request(command, body, (code, data) -> {
            if (code != 0) {
                reply(callback, code, message(data));
                return;
            }
            ChannelInfo info = applyDetail(data);
            sdkRoomJoined = lib.common.AudioSdk.INSTANCE.joinRoom(info.channelId, myUid(), ServiceLocator.getUserSession().getMyInfo().nickname);
            mute = false;
            enterChannel(info, 0);
            EventCenter.notifyClients(IChannelEvent.VoiceRoomSDKEvent.class, "onVoiceRoomStateChange", Boolean.TRUE);
            // Told when the room's screen (opened by the answer) is up to hear them (tellLevelUps).
            pendingLevelUps = data.optJSONArray("levelUps");
            reply(callback, 0, "", info);
        });
    }

    /** Leaves the current room on the server, then here (leaveChannel). */
    public void requestLeaveChannel(final ShareCallback callback) {
        if (!isInChannel()) {
            reply(callback, 0, "");
            return;
        }
        YProtocol.request("channel.leave", body(currentChannelId), (code, data) -> {
            if (code == 0 || !isInChannel()) {
                clearRoom();
                leaveChannel();
                EventCenter.notifyClients(IChannelEvent.VoiceRoomSDKEvent.class, "onVoiceRoomStateChange", Boolean.FALSE);
            }
            reply(callback, code, message(data));
        });
    }

    private void clearRoom() {
        pendingLevelUps = null;
        mics.clear();
        admins.clear();
        richMembers.clear();
        members.clear();
        convene = null;
        svrPlayingMusic = null;
        admin = false;
        mute = false;
        sdkRoomJoined = false;
        lib.common.AudioSdk.INSTANCE.leaveRoom();
        micMode = 1;
    }

    /**
     * Tells the level-ups the server had for the room on entering it, once: the user's own, and
     * other members'. The room's screen calls it when it is up.
     */
    public void tellLevelUps() {
        JSONArray levelUps = pendingLevelUps;
        pendingLevelUps = null;
        int me = myUid();
        for (int i = 0; levelUps != null && i < levelUps.length(); i++) {
            JSONObject levelUp = levelUps.optJSONObject(i);
            if (levelUp.optInt("uid") == me) {
                EventCenter.notifyClients(com.rennonix.ga.service.user.IChannelUserLevelUpEvent.class, "onMyLevelUp",
                        Integer.valueOf(levelUp.optInt("level")), Integer.valueOf(levelUp.optInt("subLevel")),
                        Integer.valueOf(levelUp.optInt("levelType")));
            } else {
                LevelUpInfo info = new LevelUpInfo();
                info.uid = levelUp.optInt("uid");
                info.account = levelUp.optString("account");
                info.nickname = levelUp.optString("nickname");
                // The server's level types are 1 charm, 2 wealth; the banner's are 1 wealth, 2 charm.
                boolean charm = levelUp.optInt("levelType") == 1;
                info.levelType = charm ? 2 : 1;
                info.richLevel = charm ? 0 : levelUp.optInt("level");
                info.charmLevel = charm ? levelUp.optInt("level") : 0;
                EventCenter.notifyClients(com.rennonix.ga.service.user.IChannelUserLevelUpEvent.class, "onMemberLevelUp", info);
            }
        }
    }

    /** Asks the server for the current room again (its mics, messages and settings). */
    public void refreshChannel(final ShareCallback callback) {
        if (!isInChannel()) {
            reply(callback, ERR_NOT_IN_CHANNEL, "");
            return;
        }
        final int channelId = currentChannelId;
        YProtocol.request("channel.detail", body(channelId), (code, data) -> {
            if (code == 0 && channelId == currentChannelId) {
                applyDetail(data);
                EventCenter.notifyClients(IChannelEvent.ConfigChangeEvent.class, "onConfigChange", Integer.valueOf(channelId));
            } else if (code == ERR_NOT_IN_CHANNEL && channelId == currentChannelId) {
                // The server no longer counts the user in the room (taken out of it).
                EventCenter.notifyClients(IChannelEvent.KickedOutEvent.class, "onKickedOut", Integer.valueOf(channelId), message(data));
                clearRoom();
                leaveChannel();
            }
            reply(callback, code, message(data));
        });
    }

    /** Takes in what channel.enter / channel.detail answer; the room's ChannelInfo is returned. */
    private ChannelInfo applyDetail(JSONObject data) {
        ChannelInfo info = ChannelInfo.fromJson(data.optJSONObject("info"));
        ChannelInfo known = channels.get(info.channelId);
        if (known != null) {
            info = copy(info, known);
        }
        channels.put(info.channelId, info);
        micMode = data.optInt("micMode", 1);
        admin = data.optBoolean("isAdmin");
        admins.clear();
        JSONArray adminList = data.optJSONArray("admins");
        for (int i = 0; adminList != null && i < adminList.length(); i++) {
            admins.add(adminList.optInt(i));
        }
        applyMics(data);
        List<ChannelMessage> history = new ArrayList<>();
        JSONArray messageList = data.optJSONArray("messages");
        for (int i = 0; messageList != null && i < messageList.length(); i++) {
            history.add(ChannelMessage.fromJson(messageList.optJSONObject(i)));
        }
        messages.put(info.channelId, history);
        richMembers.clear();
        JSONArray rich = data.optJSONArray("richMembers");
        for (int i = 0; rich != null && i < rich.length(); i++) {
            richMembers.add(RichMember.fromJson(rich.optJSONObject(i)));
        }
        JSONObject conveneJson = data.optJSONObject("convene");
        convene = conveneJson == null ? null : ConveneInfo.fromJson(conveneJson);
        JSONObject playing = data.optJSONObject("playing");
        svrPlayingMusic = playing == null ? null : PlayingMusic.fromJson(playing);
        List<com.rennonix.ga.model.user.PresentItemModel> presentItems = new ArrayList<>();
        JSONArray presentList = data.optJSONArray("presents");
        for (int i = 0; presentList != null && i < presentList.length(); i++) {
            presentItems.add(com.rennonix.ga.model.user.PresentItemModel.fromJson(presentList.optJSONObject(i)));
        }
        ServiceLocator.get(PresentManager.class).setItems(presentItems);
        List<com.rennonix.ga.model.user.ReceivePresentItem> sent = new ArrayList<>();
        JSONArray sentList = data.optJSONArray("presentHistory");
        for (int i = 0; sentList != null && i < sentList.length(); i++) {
            sent.add(com.rennonix.ga.model.user.ReceivePresentItem.fromJson(sentList.optJSONObject(i)));
        }
        presentHistory.put(info.channelId, sent);
        List<FloatLayerConfig> layers = new ArrayList<>();
        JSONArray layerList = data.optJSONArray("floatLayers");
        for (int i = 0; layerList != null && i < layerList.length(); i++) {
            layers.add(FloatLayerConfig.fromJson(layerList.optJSONObject(i)));
        }
        ServiceLocator.get(FloatLayerManager.class).setConfigs(layers);
        return info;
    }

    private void applyMics(JSONObject data) {
        mics.clear();
        JSONArray micList = data.optJSONArray("mics");
        for (int i = 0; micList != null && i < micList.length(); i++) {
            mics.add(MicSpace.fromJson(micList.optJSONObject(i)));
        }
        micMode = data.optInt("micMode", micMode);
    }

    /** The answer of a mic request: the room's mics, which MicEvent handlers redraw. */
    private AppServer.Callback micReply(final ShareCallback callback) {
        return (code, data) -> {
            if (code == 0) {
                applyMics(data);
                EventCenter.notifyClients(IChannelEvent.MicEvent.class, "onMicChange", Integer.valueOf(currentChannelId));
                if (micMode != 1) {
                    EventCenter.notifyClients(IChannelEvent.FreeModeMicEvent.class, "onFreeModeMicChange",
                            Integer.valueOf(currentChannelId), getMicUsers());
                }
            }
            reply(callback, code, message(data));
        };
    }

    /** Takes the seat micId (0 in free mode: the next place) for the signed-in user. */
    public void requestTakeMic(int channelId, int micId, ShareCallback callback) {
        YProtocol.request("channel.mic.take", put(body(channelId), "micId", micId), micReply(callback));
    }

    public void releaseChannelMic(int channelId, ShareCallback callback) {
        YProtocol.request("channel.mic.release", body(channelId), micReply(callback));
    }

    /** Moves the signed-in user to the seat (an admin may take a locked one). */
    public void requestChangeMic(int channelId, int micId, ShareCallback callback) {
        YProtocol.request("channel.mic.change", put(body(channelId), "micId", micId), micReply(callback));
    }

    /** An admin sets a seat's state: 1 open, 2 locked, 3 muted. (type: 0, the seat itself.) */
    public void setChannelMicSpaceStatus(int channelId, int micId, int type, int status, ShareCallback callback) {
        YProtocol.request("channel.mic.status", put(put(body(channelId), "micId", micId), "status", status), micReply(callback));
    }

    /** An admin takes the users off the seat. */
    public void kickoutChannelMicReq(int channelId, int micId, List<Integer> uids, ShareCallback callback) {
        JSONArray array = new JSONArray();
        for (Integer uid : uids) {
            array.put(uid.intValue());
        }
        YProtocol.request("channel.mic.kick", put(put(body(channelId), "micId", micId), "uids", array), micReply(callback));
    }

    /** An admin puts a member of the room on the seat. */
    public void requestTakeUser2Mic(int channelId, int uid, int micId, ShareCallback callback) {
        YProtocol.request("channel.mic.takeUser", put(put(body(channelId), "uid", uid), "micId", micId), micReply(callback));
    }

    /** Sends a text to the current room; MessageEvent handlers get the sent message. */
    public void sendTextMessage(String text, final ShareCallback callback) {
        sendMessage(put(body(currentChannelId), "text", text == null ? "" : text), callback);
    }

    /** Sends a media message (mediaType 1: a photo file) with its text to the current room. */
    public void sendMediaMessage(String filePath, int duration, String text, int mediaType, ShareCallback callback) {
        JSONObject body = put(put(body(currentChannelId), "text", text == null ? "" : text), "mediaType", mediaType);
        sendMessage(put(put(body, "mediaPath", filePath == null ? "" : filePath), "duration", duration), callback);
    }

    private void sendMessage(JSONObject body, final ShareCallback callback) {
        YProtocol.request("channel.message.send", body, (code, data) -> {
            if (code == 0) {
                ChannelMessage message = ChannelMessage.fromJson(data);
                List<ChannelMessage> history = messages.get(message.channelId);
                if (history == null) {
                    history = new ArrayList<>();
                    messages.put(message.channelId, history);
                }
                history.add(message);
                EventCenter.notifyClients(IChannelEvent.MessageEvent.class, "onNewMessage", message);
                reply(callback, 0, "", message);
            } else {
                reply(callback, code, message(data));
            }
        });
    }

    /** An admin sets (or, with an empty one, clears) the room's password. */
    public void modifyChannelPassword(int channelId, String password, final ShareCallback callback) {
        YProtocol.request("channel.password", put(body(channelId), "password", password == null ? "" : password), (code, data) -> {
            if (code == 0) {
                ChannelInfo info = ChannelInfo.fromJson(data);
                ChannelInfo known = channels.get(info.channelId);
                channels.put(info.channelId, known == null ? info : copy(info, known));
                EventCenter.notifyClients(IChannelEvent.ConfigChangeEvent.class, "onConfigChange", Integer.valueOf(info.channelId));
            }
            reply(callback, code, message(data));
        });
    }

    /** An admin takes a member out of the room; the room's members are read again after. */
    public void kickoutChannelMember(final int channelId, int uid, ShareCallback callback) {
        final AppServer.Callback mics = micReply(callback);
        YProtocol.request("channel.member.kick", put(body(channelId), "uid", uid), (code, data) -> {
            mics.onResponse(code, data);
            if (code == 0) {
                requestChannelMembers(channelId, null);
            }
        });
    }

    /** The invitations into rooms waiting for the signed-in user; the callback's extra is the list. */
    public void requestInvites(final ShareCallback callback) {
        YProtocol.request("channel.invites", null, (code, data) -> {
            List<app.common.ChannelInviteProto.InviteInfo> list = new ArrayList<>();
            JSONArray array = code == 0 ? data.optJSONArray("invites") : null;
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(app.common.ChannelInviteProto.InviteInfo.fromJson(array.optJSONObject(i)));
            }
            reply(callback, code, message(data), list);
        });
    }

    /** The presents sent in the room, as the room last told them (oldest first). */
    public List<com.rennonix.ga.model.user.ReceivePresentItem> getPresentHistory(int channelId) {
        List<com.rennonix.ga.model.user.ReceivePresentItem> sent = presentHistory.get(channelId);
        return sent == null ? new ArrayList<com.rennonix.ga.model.user.ReceivePresentItem>() : new ArrayList<>(sent);
    }

    /** An admin switches the room's mic mode (1 seats, 2 free, 3 entertainment). */
    public void requestSwitchMicMode(int channelId, int mode, final ShareCallback callback) {
        YProtocol.request("channel.mode", put(body(channelId), "micMode", mode), (code, data) -> {
            if (code == 0) {
                applyDetail(data);
                EventCenter.notifyClients(IChannelEvent.ConfigChangeEvent.class, "onConfigChange", Integer.valueOf(channelId));
            }
            reply(callback, code, message(data));
        });
    }

    /** Collects (follows) the current room, or stops; the room's hasCollected follows. */
    public void updateChannelCollectStatus(boolean collect, final ShareCallback callback) {
        final int channelId = currentChannelId;
        YProtocol.request("channel.collect", put(body(channelId), "collect", collect), (code, data) -> {
            if (code == 0) {
                ChannelInfo info = channels.get(channelId);
                if (info != null) {
                    info.hasCollected = data.optBoolean("hasCollected");
                }
            }
            reply(callback, code, message(data));
        });
    }

    /** The users in the room; ChannelMemberListEvent handlers and the callback get the list. */
    public void requestChannelMembers(final int channelId, final ShareCallback callback) {
        YProtocol.request("channel.members", body(channelId), (code, data) -> {
            if (code != 0) {
                reply(callback, code, message(data));
                return;
            }
            List<MicUser> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("members");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(MicUser.fromJson(array.optJSONObject(i)));
            }
            if (channelId == currentChannelId) {
                members.clear();
                members.addAll(list);
                ChannelInfo info = channels.get(channelId);
                if (info != null) {
                    info.memberCount = list.size();
                }
                EventCenter.notifyClients(IChannelEvent.UserEvent.class, "onMemberCountChange", Integer.valueOf(channelId), Integer.valueOf(list.size()));
            }
            EventCenter.notifyClients(IChannelEvent.ChannelMemberListEvent.class, "onMemberListChange", Integer.valueOf(channelId), list);
            reply(callback, 0, "", list);
        });
    }

    // ---- the current room's state ----

    /** 1 seats, 2 free mode, 3 entertainment. */
    public int getMicMode() {
        return micMode;
    }

    public int getChannelType() {
        ChannelInfo info = channels.get(currentChannelId);
        return info == null ? 0 : info.channelType;
    }

    public boolean isGuildChannel() {
        return getChannelType() == 1;
    }

    private int myUid() {
        return ServiceLocator.getUserSession().getMyUid();
    }

    /** Whether the signed-in user is an admin (or the creator) of the current room. */
    public boolean isAdmin() {
        return isInChannel() && (admin || isChannelCreator(myUid()));
    }

    public boolean isChannelCreator(long uid) {
        ChannelInfo info = channels.get(currentChannelId);
        return info != null && uid > 0 && info.creatorUid == uid;
    }

    /**
     * Whether the user with this account may manage the current room; outside a room, whether the
     * signed-in user may manage his guild's rooms (the chairman, or an admin with the right to
     * appoint admins, as in a guild room).
     */
    public boolean hasChannelPermission(String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        UserInfo2 me = ServiceLocator.getUserSession().getLastLoginInfo();
        if (!isInChannel()) {
            return me != null && account.equals(me.account) && com.rennonix.ga.model.guild.GuildPermission
                    .havePermission(ServiceLocator.get(GuildManager.class).getMyPermissions(), 2);
        }
        if (me != null && account.equals(me.account)) {
            return isAdmin();
        }
        for (MicUser user : members) {
            if (account.equals(user.account)) {
                return user.isAdmin || admins.contains(user.uid);
            }
        }
        return false;
    }

    /** The mics of the current room, in seat order. */
    public List<MicSpace> getCurrentChannelMicList() {
        return new ArrayList<>(mics);
    }

    /** The users on a mic, in mic order. */
    public List<MicUser> getMicUsers() {
        List<MicUser> users = new ArrayList<>();
        for (MicSpace space : mics) {
            if (space.user != null) {
                users.add(space.user);
            }
        }
        return users;
    }

    /** The mic the user with this account is on, or null. */
    public MicSpace getMicSpace(String account) {
        for (MicSpace space : mics) {
            if (space.user != null && account != null && account.equals(space.user.account)) {
                return space;
            }
        }
        return null;
    }

    /** The mic with this id, or null. */
    public MicSpace getMicSpaceById(int micId) {
        for (MicSpace space : mics) {
            if (space.micId == micId) {
                return space;
            }
        }
        return null;
    }

    /** Whether the signed-in user is on a mic of the current room. */
    public boolean isOnMic() {
        int uid = myUid();
        for (MicSpace space : mics) {
            if (space.user != null && space.user.uid == uid) {
                return true;
            }
        }
        return false;
    }

    public int getCurrentChannelMemberCount() {
        ChannelInfo info = channels.get(currentChannelId);
        return info == null ? 0 : info.memberCount;
    }

    /** The messages of the room seen so far (oldest first); empty when none. */
    public List<ChannelMessage> getShowChannelMessageHistory(int channelId) {
        List<ChannelMessage> history = messages.get(channelId);
        return history == null ? new ArrayList<ChannelMessage>() : new ArrayList<>(history);
    }

    public List<RichMember> getCurrentChannelRichMemberList() {
        return Collections.unmodifiableList(new ArrayList<>(richMembers));
    }

    /** The members last fetched (requestChannelMembers) of the current room. */
    public List<MicUser> getCurrentChannelMembers() {
        return new ArrayList<>(members);
    }

    public ConveneInfo getCurrentChannelConveneInfo() {
        return convene;
    }

    /** Whether a convene of the current room is running now. */
    public boolean checkCurrentInConveneTime() {
        return convene != null && convene.conveneStatus > 0 && convene.endTime > System.currentTimeMillis();
    }

    /**
     * Checks, when the convene's end time comes, whether it is over, and tells the
     * ChannelConveneInfoEvent handlers then.
     */
    public void startConveneCheckTask() {
        if (!checkCurrentInConveneTime()) {
            return;
        }
        final int channelId = currentChannelId;
        final ConveneInfo running = convene;
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            if (convene == running && channelId == currentChannelId && !checkCurrentInConveneTime()) {
                running.conveneStatus = 0;
                EventCenter.notifyClients(IChannelEvent.ChannelConveneInfoEvent.class, "onConveneInfoChange", Integer.valueOf(channelId), running);
            }
        }, Math.max(0, running.endTime - System.currentTimeMillis()));
    }

    public int getCurrentChannelConveneResponseCount() {
        return convene == null ? 0 : convene.responseCount;
    }

    /** The song a member plays in the current room, as the server last told it (null: none). */
    public PlayingMusic getSvrPlayingMusic() {
        return svrPlayingMusic;
    }

    public void setSvrPlayingMusic(PlayingMusic music) {
        svrPlayingMusic = music;
    }

    /** Whether the signed-in user's voice is muted in the room (the local mic switch). */
    public boolean isMute() {
        return mute;
    }

    public void muteOrUnMute() {
        mute = !mute;
    }

    /** Whether the device's voice joined the current room (the room audio SDK's side). */
    public boolean hasJoinSdkRoom() {
        return isInChannel() && sdkRoomJoined;
    }

    /** How many of the guild's rooms its home page shows. */
    public static final int HOME_PAGE_CHANNEL_COUNT = 3;
    private long guildListReadAt;

    /** The guild's rooms its home page shows: the first few of the guild's list. */
    public List<ChannelInfo> getGuildHomePageChannelList() {
        List<ChannelInfo> all = getGuildChannelList();
        return new ArrayList<>(all.subList(0, Math.min(HOME_PAGE_CHANNEL_COUNT, all.size())));
    }

    public List<ChannelInfo> getAllChannelList() {
        return getGuildChannelList();
    }

    public int getAllChannelCount() {
        return getGuildChannelList().size();
    }

    public int getGuildChannelCount() {
        return getGuildChannelList().size();
    }

    /**
     * The guild's rooms (list type 2) read again at most every 10 seconds; a call before that
     * answers at once with the rooms kept.
     */
    public void requestChannelListWithFrequency(int listType, ShareCallback callback) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (guildListReadAt != 0 && now - guildListReadAt < 10000) {
            reply(callback, 0, "", getGuildChannelList());
            return;
        }
        guildListReadAt = now;
        requestChannelList(listType, callback);
    }

    /** The rooms the user entered lately, the latest first. */
    public List<ChannelInfo> getRecentChannelList() {
        return new ArrayList<>(recentChannels);
    }

    /**
     * Looks a room up by the number it shows (the search word): the callback gets code 0 and the
     * list of rooms found (one, or none for a word that is no number), or the server's refusal.
     */
    public void requestUserChannelByWord(String word, final ShareCallback callback) {
        int displayId;
        try {
            displayId = Integer.parseInt(word.trim());
        } catch (NumberFormatException e) {
            ShareCallback.deliver(callback, 0, "", new ArrayList<ChannelInfo>());
            return;
        }
        ServerRequest.send("channel.info", ServerRequest.body("displayId", displayId), callback, data -> {
            List<ChannelInfo> found = new ArrayList<>();
            ChannelInfo info = new ChannelInfo();
            info.channelId = data.optInt("channelId");
            info.displayId = data.optInt("displayId");
            info.channelType = data.optInt("type", data.optInt("channelType"));
            info.channelName = data.optString("name", data.optString("channelName"));
            info.icon = data.optString("icon");
            found.add(info);
            return new Object[]{found};
        });
    }

    private final List<ChannelInfo> myChannels = new ArrayList<>();
    private final List<ChannelInfo> myCollections = new ArrayList<>();
    private final List<ChannelInfo> myManagerChannels = new ArrayList<>();
    /** When each kept list was last read (1 my rooms, 2 the rooms I manage, 3 my rooms' infos). */
    private final SparseArray<Long> readAt = new SparseArray<>();

    /** The rooms the user created, as last read. */
    public List<ChannelInfo> getMyChannelList() {
        return new ArrayList<>(myChannels);
    }

    /** The rooms the user collected, as last read. */
    public List<ChannelInfo> getMyCollectionList() {
        return new ArrayList<>(myCollections);
    }

    /** True (and the time noted) when the list of this kind wasn't read in the last 10 seconds. */
    private boolean due(int kind) {
        long now = android.os.SystemClock.elapsedRealtime();
        Long last = readAt.get(kind);
        if (last != null && now - last < 10000) {
            return false;
        }
        readAt.put(kind, now);
        return true;
    }

    /** The next request of this kind goes to the server whenever it comes. */
    public void cleanRequestFrequency(int kind) {
        readAt.remove(kind);
    }

    /** Reads a list of rooms (channel.list, channel.mine or channel.infos), each kept as a known room. */
    private void requestRooms(String command, JSONObject body, final List<ChannelInfo> kept,
            final Class<? extends com.rennonix.ga.base.events.IEventHandler> event, final String method,
            final ShareCallback callback) {
        YProtocol.request(command, body, (code, data) -> {
            if (code != 0) {
                reply(callback, code, message(data));
                return;
            }
            List<ChannelInfo> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("channels");
            for (int i = 0; array != null && i < array.length(); i++) {
                ChannelInfo info = ChannelInfo.fromJson(array.optJSONObject(i));
                ChannelInfo known = channels.get(info.channelId);
                channels.put(info.channelId, known == null ? info : copy(info, known));
                list.add(channels.get(info.channelId));
            }
            if (kept != null) {
                kept.clear();
                kept.addAll(list);
            }
            if (event != null) {
                EventCenter.notifyClients(event, method);
            }
            reply(callback, 0, "", list);
        });
    }

    /** The rooms the user created, read at most every 10 seconds (else answered with those kept). */
    public void requestMyAdminChannelListWithFrequency(ShareCallback callback) {
        if (!due(1)) {
            reply(callback, 0, "", getMyChannelList());
            return;
        }
        requestRooms("channel.mine", put(new JSONObject(), "kind", "own"), myChannels,
                IChannelEvent.MyChannelEvent.class, "onMyChannelChange", callback);
    }

    /** The other users' rooms that the user is an admin of, read at most every 10 seconds. */
    public void requestMyManagerChannelListWithFrequency(ShareCallback callback) {
        if (!due(2)) {
            reply(callback, 0, "", new ArrayList<>(myManagerChannels));
            return;
        }
        requestRooms("channel.mine", put(new JSONObject(), "kind", "manage"), myManagerChannels,
                IChannelEvent.MyManagerChannelEvent.class, "onMyManagerChannelChange", callback);
    }

    public void requestMyCollectionList(ShareCallback callback) {
        requestRooms("channel.mine", put(new JSONObject(), "kind", "collect"), myCollections, null, null, callback);
    }

    /** The rooms of these ids read again (ids of 0 skipped), at most every 10 seconds. */
    public void requestUserChannelInfoWithFrequency(int[] ids, ShareCallback callback) {
        if (!due(3)) {
            reply(callback, 0, "");
            return;
        }
        JSONArray list = new JSONArray();
        for (int id : ids) {
            if (id > 0) {
                list.put(id);
            }
        }
        requestRooms("channel.infos", put(new JSONObject(), "ids", list), null, null, null, callback);
    }
}
