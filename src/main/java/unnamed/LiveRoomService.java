package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.user.ReceivePresentItem;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.service.channel.ILiveRoomEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room the user is in (a channel of ChannelService whose mic mode is 6): its host,
 * topic, advert and live show, the presents that can be sent there, and the signed-in user's
 * T-coins, level and VIP level, as the server last told them. Presents sent and level-ups are
 * reported to ILiveRoomEvent handlers, the live show's start and end to IPublishStateEvent ones.
 */
public class LiveRoomService {

    /** The mic mode of a live room. */
    public static final int MIC_MODE_LIVE = 6;

    /** A present that can be sent: its id, name and price in T-coins. */
    public static class Present {
        public int itemId;
        public String name = "";
        public int price;
    }

    private int channelId;
    private int hostUid;
    private String hostAccount = "";
    private String hostName = "";
    private boolean hostKol;
    private String topic = "";
    private String advert = "";
    private boolean liveShowing;
    private boolean lockMessageScreen;
    private long tcoin;
    private int level;
    private int vipLevel;
    private boolean kol;
    private final List<Present> presents = new ArrayList<>();

    private static JSONObject body(int channelId) {
        try {
            return new JSONObject().put("channelId", channelId);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
    }

    private static String message(JSONObject data) {
        return data == null ? "" : data.optString("message");
    }

    /** Loads the live room's own state for the room channelId. */
    public void requestLiveInfo(final int channelId, final ShareCallback callback) {
        YProtocol.request("live.info", body(channelId), (code, data) -> {
            if (code == 0) {
                applyInfo(data);
                EventCenter.notifyClients(ILiveRoomEvent.class, "onLiveInfoChange", Integer.valueOf(channelId));
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    private void applyInfo(JSONObject data) {
        channelId = data.optInt("channelId");
        hostUid = data.optInt("hostUid");
        hostAccount = data.optString("hostAccount");
        hostName = data.optString("hostName");
        hostKol = data.optBoolean("hostKol");
        topic = data.optString("topic");
        advert = data.optString("advert");
        liveShowing = data.optBoolean("liveShowing");
        lockMessageScreen = data.optBoolean("lockMessageScreen");
        JSONObject me = data.optJSONObject("me");
        if (me != null) {
            applyMe(me);
        }
    }

    private void applyMe(JSONObject me) {
        tcoin = me.optLong("tcoin");
        level = me.optInt("level");
        vipLevel = me.optInt("vipLevel");
        kol = me.optBoolean("kol");
    }

    /** Whether the live info is for this room (it is a live room that was loaded). */
    public boolean isLiveRoom(int channelId) {
        return channelId > 0 && this.channelId == channelId;
    }

    /** Puts what only the live room knows (host, chat lock) onto the channel's info. */
    public ChannelInfo fill(ChannelInfo info) {
        if (info != null && isLiveRoom(info.channelId)) {
            info.creatorUid = hostUid;
            info.creatorAccount = hostAccount;
            info.creatorName = hostName;
            info.isLockMessageScreen = lockMessageScreen;
        }
        return info;
    }

    public boolean isLiveShowing() {
        return liveShowing;
    }

    public int getHostUid() {
        return hostUid;
    }

    public String getHostName() {
        return hostName;
    }

    public boolean isHostKol() {
        return hostKol;
    }

    public String getTopic() {
        return topic;
    }

    public String getAdvert() {
        return advert;
    }

    public long getTcoin() {
        return tcoin;
    }

    public int getLevel() {
        return level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /** Whether the signed-in user is a KOL (a certified host). */
    public boolean isKol() {
        return kol;
    }

    public List<Present> getPresents() {
        return new ArrayList<>(presents);
    }

    public Present getPresent(int itemId) {
        for (Present present : presents) {
            if (present.itemId == itemId) {
                return present;
            }
        }
        return null;
    }

    public void requestPresents(final ShareCallback callback) {
        YProtocol.request("live.present.list", new JSONObject(), (code, data) -> {
            if (code == 0) {
                presents.clear();
                JSONArray list = data.optJSONArray("presents");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject json = list.optJSONObject(i);
                    Present present = new Present();
                    present.itemId = json.optInt("itemId");
                    present.name = json.optString("name");
                    present.price = json.optInt("price");
                    presents.add(present);
                }
            }
            ShareCallback.deliver(callback, code, message(data), getPresents());
        });
    }

    /**
     * Sends count of the present itemId to the user targetUid in the current live room; the
     * callback gets the ReceivePresentItem when it was sent.
     */
    public void sendPresent(int targetUid, int itemId, int count, final ShareCallback callback) {
        final int room = channelId;
        JSONObject body = body(room);
        try {
            body.put("targetUid", targetUid).put("itemId", itemId).put("count", count);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        YProtocol.request("live.present.send", body, (code, data) -> {
            if (code != 0) {
                ShareCallback.deliver(callback, code, message(data));
                return;
            }
            applyMe(data);
            ReceivePresentItem item = ReceivePresentItem.fromJson(data.optJSONObject("present"));
            EventCenter.notifyClients(ILiveRoomEvent.class, "onPresentReceived", Integer.valueOf(room), item);
            if (data.optBoolean("levelUp")) {
                EventCenter.notifyClients(ILiveRoomEvent.class, "onLevelUp", Integer.valueOf(item.fromUid), item.fromNick,
                        Integer.valueOf(level));
            }
            if (data.optBoolean("vipLevelUp")) {
                EventCenter.notifyClients(ILiveRoomEvent.class, "onVipLevelUp", Integer.valueOf(vipLevel));
            }
            ShareCallback.deliver(callback, 0, "", item);
        });
    }

    /** The host starts (true) or ends the live show of the current live room. */
    public void setLiveShow(boolean showing, final ShareCallback callback) {
        final int room = channelId;
        JSONObject body = body(room);
        try {
            body.put("showing", showing);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        YProtocol.request("live.show.set", body, (code, data) -> {
            if (code == 0) {
                applyInfo(data);
                EventCenter.notifyClients(IChannelEvent.IPublishStateEvent.class, "onPublishStateChange",
                        Integer.valueOf(room), Boolean.valueOf(liveShowing));
            }
            ShareCallback.deliver(callback, code, message(data));
        });
    }

    /** Forgets the live room (the user left it). */
    public void clear() {
        channelId = 0;
        hostUid = 0;
        hostAccount = "";
        hostName = "";
        hostKol = false;
        topic = "";
        advert = "";
        liveShowing = false;
        lockMessageScreen = false;
    }
}
