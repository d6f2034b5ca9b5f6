package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.game.CircleGameInfo;
import com.rennonix.ga.model.game.NewServerInfo;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicCommentBaseInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicFloorCommentInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;
import com.rennonix.ga.service.gamecircle.IGameCircleEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Game circles through the server: circle details and the user's circles, joining and leaving,
 * topic lists, a topic and its comments, likes and posts, the user's circle messages and the
 * discovery tab's unread state. Answers are cached here, so screens show the last known data at
 * once; each request's answer comes to its ShareCallback (code 0 for success, the server's
 * message otherwise, then the data).
 */
public class GameCircleService {

    private final Map<Integer, CircleInfo> circleDetails = new HashMap<>();
    private final List<CircleInfo> myCircles = new ArrayList<>();
    private final List<CircleInfo> newGameCircles = new ArrayList<>();
    private final Map<Integer, List<CircleTopicInfo>> topicLists = new HashMap<>();
    private final Map<Integer, List<CircleTopicInfo>> highlightTopicLists = new HashMap<>();
    private final Map<String, CircleTopicInfo> topics = new HashMap<>();
    private final Map<String, List<CircleTopicFloorCommentInfo>> comments = new HashMap<>();
    private final Map<Integer, Boolean> readCircles = new HashMap<>();
    private int currentVisitCircleId;
    private int unreadMessages;
    private int newGameId;
    private int readNewGameId;
    private int newestTopicCircleId;
    private int officialCount;
    private int readOfficialCount;
    private boolean recommendSeen;

    // ---- circles ----

    /** The cached detail of a circle, or null before it was requested. */
    public CircleInfo getCircleDetailInfo(int circleId) {
        return circleDetails.get(circleId);
    }

    /** What the user's and the new games' circle lists know of a circle, or null. */
    public CircleInfo getSyncCircleInfo(int circleId) {
        for (CircleInfo info : myCircles) {
            if (info.id == circleId) {
                return info;
            }
        }
        for (CircleInfo info : newGameCircles) {
            if (info.id == circleId) {
                return info;
            }
        }
        return null;
    }

    /** The game's name of a circle as far as it is known, else the circle's own name, else "". */
    public String getCircleGameName(int circleId) {
        CircleInfo info = getCircleDetailInfo(circleId) != null ? getCircleDetailInfo(circleId) : getSyncCircleInfo(circleId);
        return info == null ? "" : info.name;
    }

    public void requestCircleDetailInfo(int circleId, ShareCallback callback) {
        request("circle.detail", body("circleId", circleId), callback, data -> new Object[]{storeCircle(data)});
    }

    public List<CircleInfo> getMyCircleList() {
        return new ArrayList<>(myCircles);
    }

    /** The user's circles; the callback may be null. */
    public void requestMyCircleList(ShareCallback callback) {
        request("circle.myList", new JSONObject(), callback, data -> {
            myCircles.clear();
            myCircles.addAll(circles(data));
            return new Object[]{getMyCircleList()};
        });
    }

    /** Saves the order of the user's circles; the cache takes it once the server kept it. */
    public void sortMyCircleList(final List<CircleInfo> circles, ShareCallback callback) {
        JSONArray ids = new JSONArray();
        for (CircleInfo circle : circles) {
            ids.put(circle.id);
        }
        JSONObject body = new JSONObject();
        try {
            body.put("circleIds", ids);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request("circle.sort", body, callback, data -> {
            myCircles.clear();
            myCircles.addAll(circles);
            return new Object[]{getMyCircleList()};
        });
    }

    public List<CircleInfo> getNewGameCircleList() {
        return new ArrayList<>(newGameCircles);
    }

    public void requestNewGameCircleDynamicDataList(ShareCallback callback) {
        request("circle.newGames", new JSONObject(), callback, data -> {
            newGameCircles.clear();
            newGameCircles.addAll(circles(data));
            return new Object[]{getNewGameCircleList()};
        });
    }

    /** Joins the circles; joined ones become followed in the cache and the join is announced. */
    public void joinCircle(List<Integer> circleIds, ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("circleIds", new JSONArray(circleIds));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request("circle.join", body, callback, data -> {
            JSONArray ids = data.optJSONArray("circleIds");
            List<Integer> joined = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                int id = ids.optInt(i);
                joined.add(id);
                CircleInfo info = circleDetails.get(id);
                if (info != null && !info.isFollow()) {
                    info.setFollow(true);
                    info.setFollowerNumber(info.getFollowerNum() + 1);
                }
                CircleInfo known = info != null ? info : getSyncCircleInfo(id);
                if (known != null && getIndex(myCircles, id) < 0) {
                    myCircles.add(known);
                }
                EventCenter.notifyClients(IGameCircleEvent.IGameCircleJoinStatusChangeEvent.class,
                        "onJoinStatusChange", id, true);
            }
            return new Object[]{joined};
        });
    }

    public void quitCircle(int circleId, ShareCallback callback) {
        request("circle.quit", body("circleId", circleId), callback, data -> {
            CircleInfo info = storeCircle(data);
            int index = getIndex(myCircles, circleId);
            if (index >= 0) {
                myCircles.remove(index);
            }
            EventCenter.notifyClients(IGameCircleEvent.IGameCircleJoinStatusChangeEvent.class,
                    "onJoinStatusChange", circleId, false);
            return new Object[]{info};
        });
    }

    public boolean isCircleJoined(int circleId) {
        CircleInfo info = circleDetails.get(circleId);
        if (info != null) {
            return info.isFollow();
        }
        return getIndex(myCircles, circleId) >= 0;
    }

    public void setCurrentVisitGameCircle(int circleId) {
        currentVisitCircleId = circleId;
    }

    public int getCurrentVisitGameCircle() {
        return currentVisitCircleId;
    }

    public void markCircleReadById(int circleId) {
        readCircles.put(circleId, true);
        if (newestTopicCircleId == circleId) {
            newestTopicCircleId = 0;
            EventCenter.notifyClients(IDiscoveryNotificationEvent.class, "updateReadPoint");
        }
    }

    // ---- topics ----

    public List<CircleTopicInfo> getTopicList(int circleId) {
        List<CircleTopicInfo> list = topicLists.get(circleId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<CircleTopicInfo> getHighlightTopicList(int circleId) {
        List<CircleTopicInfo> list = highlightTopicLists.get(circleId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * A page of a circle's topics from the offset startId: listType 5 the hot ones, 2 by the
     * latest reply, else the newest. The first page replaces the cached list. The callback gets
     * the page's topics and the total.
     */
    public void requestTopicList(final int circleId, final int listType, int count, final int startId, int extraId,
                                 ShareCallback callback) {
        JSONObject body = body("circleId", circleId);
        try {
            body.put("listType", listType).put("count", count).put("startId", startId).put("extra", extraId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request("circle.topics", body, callback, data -> {
            List<CircleTopicInfo> page = topics(data);
            Map<Integer, List<CircleTopicInfo>> cache = listType == 5 ? highlightTopicLists : topicLists;
            List<CircleTopicInfo> list = cache.get(circleId);
            if (list == null || startId <= 0) {
                list = new ArrayList<>();
                cache.put(circleId, list);
            }
            list.addAll(page);
            return new Object[]{page, data.optInt("total")};
        });
    }

    /** A user's topics after the topic (circleId, topicId), or from the newest with zeros. */
    public void requestUserTopicList(int uid, int circleId, int topicId, int count, ShareCallback callback) {
        JSONObject body = body("uid", uid);
        try {
            body.put("circleId", circleId).put("topicId", topicId).put("count", count);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request("circle.userTopics", body, callback, data -> new Object[]{topics(data), data.optInt("total")});
    }

    public CircleTopicInfo getTopicInfo(int circleId, int topicId) {
        return topics.get(circleId + ":" + topicId);
    }

    public void requestCircleTopicInfo(int circleId, int topicId, ShareCallback callback) {
        request("circle.topic", topicBody(circleId, topicId), callback, data -> new Object[]{storeTopic(data)});
    }

    /** Likes (or unlikes) a topic; the callback gets the topic with its new count. */
    public void likeTopic(int circleId, int topicId, boolean like, ShareCallback callback) {
        JSONObject body = topicBody(circleId, topicId);
        try {
            body.put("like", like);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request("circle.topic.like", body, callback, data -> new Object[]{storeTopic(data)});
    }

    /** Posts a topic to a circle; the callback gets the new topic. */
    public void postTopic(int circleId, String title, String content, ShareCallback callback) {
        JSONObject body = body("circleId", circleId);
        try {
            body.put("title", title).put("content", content);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request("circle.topic.post", body, callback, data -> {
            CircleTopicInfo topic = storeTopic(data);
            List<CircleTopicInfo> list = topicLists.get(circleId);
            if (list != null) {
                list.add(0, topic);
            }
            return new Object[]{topic};
        });
    }

    // ---- comments ----

    public List<CircleTopicFloorCommentInfo> getCommentList(int circleId, int topicId) {
        List<CircleTopicFloorCommentInfo> list = comments.get(circleId + ":" + topicId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void requestCommentList(final int circleId, final int topicId, ShareCallback callback) {
        request("circle.comments", topicBody(circleId, topicId), callback, data -> {
            List<CircleTopicFloorCommentInfo> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("comments");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new CircleTopicFloorCommentInfo(array.optJSONObject(i)));
            }
            comments.put(circleId + ":" + topicId, list);
            CircleTopicInfo topic = getTopicInfo(circleId, topicId);
            if (topic != null) {
                topic.commentCount = countComments(list);
            }
            return new Object[]{getCommentList(circleId, topicId)};
        });
    }

    /**
     * Comments on a topic, or replies to the comment replied (null for the topic itself); the
     * callback gets the new comment.
     */
    public void postComment(int circleId, int topicId, String content, CircleTopicCommentBaseInfo replied,
                            ShareCallback callback) {
        JSONObject body = topicBody(circleId, topicId);
        try {
            body.put("content", content).put("replyCommentId", replied == null ? 0 : replied.commentId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request("circle.comment.post", body, callback, data -> {
            CircleTopicInfo topic = getTopicInfo(circleId, topicId);
            if (topic != null) {
                topic.commentCount++;
            }
            return new Object[]{new CircleTopicCommentBaseInfo(data)};
        });
    }

    // ---- messages and unread state ----

    /** The user's circle messages with ids below firstId (0: from the newest), limit of them. */
    public void getMyMessages(int firstId, int limit, ShareCallback callback) {
        JSONObject body = body("firstId", firstId);
        try {
            body.put("limit", limit);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request("circle.messages", body, callback, data -> {
            MessageList list = new MessageList(data);
            return new Object[]{list};
        });
    }

    public void markMyMessageRead(int msgId) {
        request("circle.messages.read", body("msgId", msgId), null, data -> {
            storeNotify(data);
            return new Object[0];
        });
    }

    /** Asks the server for the unread state; the red points are told when it changes. */
    /** The discovery tab was chosen: reads its notify state again, as circle activities and new games may be over. */
    public void checkCircleActivityAndNewGameTimeOVer() {
        requestNotifyState(null);
    }

    public void requestNotifyState(ShareCallback callback) {
        request("circle.notify", new JSONObject(), callback, data -> {
            storeNotify(data);
            return new Object[0];
        });
    }

    /** 4: unread circle messages, 1: a new topic in a joined circle, 0: nothing (recommend). */
    public int getNotifyType() {
        if (unreadMessages > 0) {
            return 4;
        }
        if (newestTopicCircleId > 0) {
            return 1;
        }
        return 0;
    }

    public int getNewestCircleIdByTypeTopic() {
        return newestTopicCircleId;
    }

    /** No circle offers activities in this server's data. */
    public int getNewestCircleIdByTypeActivity() {
        return 0;
    }

    public int getUnReadMessageCount() {
        return unreadMessages;
    }

    public int getUnReadTopicMessageCount() {
        return unreadMessages;
    }

    public int getUnReadOfficialMessageCount() {
        return Math.max(0, officialCount - readOfficialCount);
    }

    public void markOfficialMessageRead() {
        if (readOfficialCount != officialCount) {
            readOfficialCount = officialCount;
            EventCenter.notifyClients(IDiscoveryNotificationEvent.class, "updateReadPoint");
        }
    }

    /** Game (topic) messages are read up to the newest one that was loaded. */
    public void markGameMessageRead() {
        if (unreadMessages > 0) {
            unreadMessages = 0;
            EventCenter.notifyClients(IDiscoveryNotificationEvent.class, "updateReadPoint");
        }
    }

    public void markTabGameCircleRead() {
        markGameMessageRead();
    }

    public boolean hasNewGameUpdate() {
        return newGameId > 0 && newGameId != readNewGameId;
    }

    public int getNewGameId() {
        return newGameId;
    }

    public void markTabNewGameRead() {
        readNewGameId = newGameId;
    }

    /** A recommendation is due while the user follows no circle and hasn't seen one. */
    public boolean haveRecommend() {
        return !recommendSeen && myCircles.isEmpty();
    }

    public void setRecommend() {
        recommendSeen = true;
    }

    // ---- parsing and requests ----

    private void storeNotify(JSONObject data) {
        int unread = data.optInt("unreadMessages");
        boolean changed = unread != unreadMessages || newGameId != data.optInt("newGameId")
                || newestTopicCircleId != data.optInt("newestTopicCircleId") || officialCount != data.optInt("officialCount");
        if (unread > unreadMessages) {
            EventCenter.notifyClients(IGameCircleEvent.IGameCircleNewMessage.class, "onNewMessage");
        }
        unreadMessages = unread;
        newGameId = data.optInt("newGameId");
        newestTopicCircleId = data.optInt("newestTopicCircleId");
        officialCount = data.optInt("officialCount");
        if (changed) {
            EventCenter.notifyClients(IDiscoveryNotificationEvent.class, "updateReadPoint");
        }
    }

    private CircleInfo storeCircle(JSONObject data) {
        CircleInfo info = circle(data);
        CircleInfo cached = circleDetails.get(info.id);
        if (cached != null) {
            cached.mergeDetail(info);
            info = cached;
        } else {
            circleDetails.put(info.id, info);
        }
        return info;
    }

    private CircleTopicInfo storeTopic(JSONObject data) {
        CircleTopicInfo topic = new CircleTopicInfo(data);
        topics.put(topic.circleId + ":" + topic.topicId, topic);
        replace(topicLists.get(topic.circleId), topic);
        replace(highlightTopicLists.get(topic.circleId), topic);
        return topic;
    }

    private static void replace(List<CircleTopicInfo> list, CircleTopicInfo topic) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).topicId == topic.topicId) {
                list.set(i, topic);
            }
        }
    }

    private List<CircleTopicInfo> topics(JSONObject data) {
        List<CircleTopicInfo> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("topics");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(storeTopic(array.optJSONObject(i)));
        }
        return list;
    }

    private List<CircleInfo> circles(JSONObject data) {
        List<CircleInfo> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("circles");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(storeCircle(array.optJSONObject(i)));
        }
        return list;
    }

    static CircleInfo circle(JSONObject json) {
        CircleInfo info = new CircleInfo();
        info.id = json.optInt("id");
        info.name = json.optString("name");
        info.type = json.optInt("type", CircleInfo.TYPE_GAME_CIRCLE);
        info.iconUrl = json.optString("iconUrl");
        info.gameId = json.optInt("gameId");
        info.hasWelfare = json.optBoolean("hasWelfare");
        info.isAnncouncementCircle = json.optBoolean("announcement");
        info.topicCount = json.optInt("topicCount");
        info.setFollow(json.optBoolean("isFollow"));
        info.setFollowerNumber(json.optInt("followerNumber"));
        info.gameInfo = new CircleGameInfo();
        info.gameInfo.gameId = info.gameId;
        JSONArray servers = json.optJSONArray("servers");
        for (int i = 0; servers != null && i < servers.length(); i++) {
            info.gameInfo.serverInfoList.add(new NewServerInfo(servers.optString(i)));
        }
        return info;
    }

    private static int countComments(List<CircleTopicFloorCommentInfo> list) {
        int count = 0;
        for (CircleTopicFloorCommentInfo floor : list) {
            count += 1 + floor.replies.size();
        }
        return count;
    }

    private static int getIndex(List<CircleInfo> list, int circleId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == circleId) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject body(String key, int value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject topicBody(int circleId, int topicId) {
        JSONObject body = body("circleId", circleId);
        try {
            return body.put("topicId", topicId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void request(String command, JSONObject body, ShareCallback callback, ServerRequest.Parser parser) {
        ServerRequest.send(command, body, callback, parser);
    }

    /** Whether game circles are open to the user, as the me page's configuration says. */
    public boolean isGameCircleEnabled() {
        return ServiceLocator.getMutualBizManager().isGameCircleEnabled();
    }

    // ---- the discovery tab's circle lists (game circle home) ----

    private final List<CircleInfo> recentVisitCircles = new ArrayList<>();
    private final List<CircleInfo> hotCircles = new ArrayList<>();
    private final List<CircleInfo> recommendCircles = new ArrayList<>();
    private final List<com.rennonix.ga.model.gamecircle.CircleActivityDetail> hotActivities = new ArrayList<>();
    private boolean needRefreshMyCircles;

    public List<CircleInfo> getRecentVisitCircleList() {
        return new ArrayList<>(recentVisitCircles);
    }

    /** The circles the user visited, latest first; the callback gets the list. */
    public void requestRecentVisitGameCircleList(ShareCallback callback) {
        request("circle.recentVisits", new JSONObject(), callback, data -> {
            recentVisitCircles.clear();
            recentVisitCircles.addAll(circles(data));
            return new Object[]{getRecentVisitCircleList()};
        });
    }

    public List<CircleInfo> getHotCircleList() {
        return new ArrayList<>(hotCircles);
    }

    /** The circles with the most followers; the callback gets the list. */
    public void requestHotGameCircleList(ShareCallback callback) {
        request("circle.hotList", new JSONObject(), callback, data -> {
            hotCircles.clear();
            hotCircles.addAll(circles(data));
            return new Object[]{getHotCircleList()};
        });
    }

    public List<CircleInfo> getRecommendCircleList() {
        return new ArrayList<>(recommendCircles);
    }

    /** Hot circles the user doesn't follow yet; the callback gets the list. */
    public void requestRecommendCircleList(ShareCallback callback) {
        request("circle.recommend", new JSONObject(), callback, data -> {
            recommendCircles.clear();
            recommendCircles.addAll(circles(data));
            return new Object[]{getRecommendCircleList()};
        });
    }

    public List<com.rennonix.ga.model.gamecircle.CircleActivityDetail> getHotActivityHomePageList() {
        return new ArrayList<>(hotActivities);
    }

    /** The circles' hot activities; the callback gets the list. */
    public void requestHotActivityHomePageList(ShareCallback callback) {
        request("circle.hotActivities", new JSONObject(), callback, data -> {
            hotActivities.clear();
            JSONArray array = data.optJSONArray("activities");
            for (int i = 0; array != null && i < array.length(); i++) {
                hotActivities.add(activity(array.optJSONObject(i)));
            }
            return new Object[]{getHotActivityHomePageList()};
        });
    }

    /**
     * A page (from 0) of the circles' hot activities; the callback gets the page, its activities
     * and whether more pages follow.
     */
    public void requestHotActivityList(final int page, ShareCallback callback) {
        request("circle.hotActivities", body("page", page), callback, data -> {
            List<com.rennonix.ga.model.gamecircle.CircleActivityDetail> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("activities");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(activity(array.optJSONObject(i)));
            }
            return new Object[]{page, list, data.optBoolean("hasMore")};
        });
    }

    private static com.rennonix.ga.model.gamecircle.CircleActivityDetail activity(JSONObject json) {
        CircleActivityDetailPb pb = new CircleActivityDetailPb();
        pb.activityId = json.optInt("activityId");
        pb.title = json.optString("title");
        pb.imageUrl = json.optString("imageUrl");
        pb.url = json.optString("url");
        return new com.rennonix.ga.model.gamecircle.CircleActivityDetail(pb);
    }

    /** Whether the user's circles changed while the circle home was not listening. */
    public boolean isNeedRefreshMyGameCircleListData() {
        return needRefreshMyCircles;
    }

    public void setIsNeedRefreshMyGameCircleListData(boolean need) {
        needRefreshMyCircles = need;
    }
}
