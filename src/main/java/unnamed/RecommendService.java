package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.service.channel.IConveneEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended rooms (the hall), read page by page, and the friends who are in a room now,
 * which each answer brings along (ContactManager.getInRoomFriends). A change is told to the
 * RecommendChannelEvent handlers.
 */
public class RecommendService {

    private final List<ChannelInfo> recommend = new ArrayList<>();
    private long readAt;

    /** The recommended rooms of the pages read so far. */
    public List<ChannelInfo> getRecommendChannelList() {
        return new ArrayList<>(recommend);
    }

    public void clearRecommendChannelData() {
        recommend.clear();
    }

    /**
     * One page of the recommended rooms: page 0 replaces those kept, a later page adds to them.
     * The callback gets the page's rooms and whether more pages follow.
     */
    public void requestRecommendChannelList(final int page, int pageSize, final ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("page", page).put("size", pageSize);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        readAt = android.os.SystemClock.elapsedRealtime();
        YProtocol.request("channel.recommend", body, (code, data) -> {
            if (code != 0) {
                ShareCallback.deliver(callback, code, data == null ? "" : data.optString("message"));
                return;
            }
            List<ChannelInfo> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("channels");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(ChannelInfo.fromJson(array.optJSONObject(i)));
            }
            if (page == 0) {
                recommend.clear();
            }
            recommend.addAll(list);
            List<InRoomFriend> friends = ServiceLocator.getContactManager().inRoomFriends;
            friends.clear();
            JSONArray seen = data.optJSONArray("friends");
            for (int i = 0; seen != null && i < seen.length(); i++) {
                InRoomFriend friend = new InRoomFriend();
                friend.account = seen.optJSONObject(i).optString("account");
                friend.nickname = seen.optJSONObject(i).optString("nickname");
                friend.channel = ChannelInfo.fromJson(seen.optJSONObject(i).optJSONObject("channel"));
                friends.add(friend);
            }
            EventCenter.notifyClients(IChannelEvent.RecommendChannelEvent.class, "onRecommendChannelChange");
            ShareCallback.deliver(callback, 0, "", list, data.optBoolean("hasMore"));
        });
    }

    /** The same, but the first page is read again at most every 10 seconds; else nothing is sent. */
    public void requestRecommendChannelListFrequency(int page, int pageSize, ShareCallback callback) {
        if (page == 0 && !recommend.isEmpty() && android.os.SystemClock.elapsedRealtime() - readAt < 10000) {
            return;
        }
        requestRecommendChannelList(page, pageSize, callback);
    }

    /** List 1: the rooms of the user's guild (ChannelService's guild list, read at most every 10 seconds). */
    public void requestChannelListWithFrequency(int listType, ShareCallback callback) {
        ServiceLocator.getChannelService().requestChannelListWithFrequency(listType == 1 ? 2 : listType, callback);
    }

    /** Tells the convene handlers again of a convene running in the user's room, now that it is shown. */
    public void showConveneAlready() {
        ChannelService channels = ServiceLocator.getChannelService();
        if (channels.isInChannel() && channels.checkCurrentInConveneTime()) {
            EventCenter.notifyClients(IConveneEvent.class, "onConveneChange", channels.getCurrentChannelId());
        }
    }
}
