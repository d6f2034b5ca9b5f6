package com.rennonix.ga.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server stand-in's commands for game circles, topics and comments, circle messages, guild
 * recruit topics, top games and interest groups, answered from the state this area keeps (read
 * from the seed). Times are in seconds; names and accounts of users come from the accounts.
 * "circle.sort" keeps the order of the signed-in user's circles, which "circle.myList" follows.
 *
 * Seed keys:
 * <pre>
 * "circles":   [{"id", "name", "type" (1 game, 2 official), "iconUrl", "gameId", "gameName",
 *                "hasWelfare", "announcement", "newGame", "followers": [uid], "servers": [name]}]
 * "topics":    [{"id", "circleId", "creatorUid", "title", "content", "createTime", "highlight",
 *                "welfare" (a welfare post: listed on its circle's welfare page), "likes": [uid], "pictures": [url],
 *                "download": {"gameId", "gameName", "gameIcon", "gameDescription", "downloadTimes"}}]
 * "comments":  [{"id", "circleId", "topicId", "creatorUid", "content", "createTime",
 *                "parentId" (0: on the topic; else the comment it is under), "replyUid"}]
 * "circleMessages":   [{"id", "uid" (to whom), "circleId", "topicId", "fromUid", "content", "time"}]
 * "officialMessages": [{"id", "account" (e.g. "100@official"), "content", "time"}]
 * "recruits":  [{"id", "gameId", "guildId", "guildName", "guildAccount", "guildDisplayId",
 *                "server", "content", "platformType", "needVerify", "createTime", "supporters": [uid]}]
 * "recruitParams": {"recruitMemberMax", "redDiamondCost", "guildContributeCost"}
 * "guildMembers":  {"uid": {"guildId", "guildName", "guildAccount", "guildDisplayId", "role",
 *                  "contribution"}}
 *                  (the guild a poster of recruits belongs to; read only if the guild area's
 *                  "guild.my" names no guild of the signed-in user)
 * "topGames":  [{"gameId", "name", "iconUrl", "intro", "hot", "downloads", "releaseTime",
 *                "weekDownloads"}]
 *   ("game.topList" by "type": 0 the new games' list, newest release first; 1 the hot list, most
 *   downloads first; 2 the rising list, most downloads this week first; "hot": only the hot games)
 * "interestGroups": [{"id", "account", "gameId", "name", "city", "members": [uid]}]
 *   ("group.interest.mine" lists the signed-in user's; "group.interest.create" adds one)
 * "stringTable": {"description": "text"}   (the texts the app reads by description,
 *                "config.stringTable")
 * </pre>
 * HTTP: /project/game_zone/circle.html?gid=GAME, the welfare page of the circle of that game (its
 * 福利 tab): the game's name and its circle's welfare posts, newest first.
 */
final class CircleCommands {

    static final int ERR_NOT_SIGNED_IN = -100;
    static final int ERR_NO_CIRCLE = -2001;
    static final int ERR_NO_TOPIC = -2002;
    static final int ERR_EMPTY_CONTENT = -2003;
    static final int ERR_NOT_JOINED = -2004;
    static final int ERR_NO_RECRUIT = -2005;
    static final int ERR_NOT_IN_GUILD = -2006;
    static final int ERR_BAD_VALUE = -2007;
    static final int ERR_EMPTY_INTEREST_GROUP = -2008;

    private final AppServer server;
    private final Map<Integer, JSONObject> circles = new LinkedHashMap<>();
    private final List<JSONObject> topics = new ArrayList<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> circleMessages = new ArrayList<>();
    private final List<JSONObject> officialMessages = new ArrayList<>();
    private final List<JSONObject> recruits = new ArrayList<>();
    private final List<JSONObject> topGames = new ArrayList<>();
    private final List<JSONObject> interestGroups = new ArrayList<>();
    private final Map<Integer, Integer> messageReadMark = new LinkedHashMap<>();
    private final Map<Integer, List<Integer>> myCircleOrders = new LinkedHashMap<>();
    private JSONObject recruitParams;
    private JSONObject guildMembers;
    private JSONObject stringTable;

    private CircleCommands(AppServer server) throws JSONException {
        this.server = server;
        JSONObject seed = server.seed();
        for (JSONObject circle : list(seed, "circles")) {
            circles.put(circle.getInt("id"), circle);
        }
        topics.addAll(list(seed, "topics"));
        comments.addAll(list(seed, "comments"));
        circleMessages.addAll(list(seed, "circleMessages"));
        officialMessages.addAll(list(seed, "officialMessages"));
        recruits.addAll(list(seed, "recruits"));
        topGames.addAll(list(seed, "topGames"));
        interestGroups.addAll(list(seed, "interestGroups"));
        recruitParams = seed.optJSONObject("recruitParams");
        if (recruitParams == null) {
            recruitParams = new JSONObject().put("recruitMemberMax", 0).put("redDiamondCost", 0)
                    .put("guildContributeCost", 0);
        }
        stringTable = seed.optJSONObject("stringTable");
        guildMembers = seed.optJSONObject("guildMembers");
        if (guildMembers == null) {
            guildMembers = new JSONObject();
        }
    }

    static void register(AppServer server) throws JSONException {
        new CircleCommands(server).addCommands();
    }

    private void addCommands() {
        server.addCommand("circle.detail", (srv, body) -> circleJson(circle(body.optInt("circleId"))));
        server.addCommand("circle.join", (srv, body) -> join(body));
        server.addCommand("circle.quit", (srv, body) -> quit(body));
        server.addCommand("circle.myList", (srv, body) -> circleList(true));
        server.addCommand("circle.sort", (srv, body) -> sortMyCircles(body));
        server.addCommand("circle.newGames", (srv, body) -> circleList(false));
        server.addCommand("circle.topics", (srv, body) -> topicList(body));
        server.addCommand("circle.userTopics", (srv, body) -> userTopicList(body));
        server.addCommand("circle.topic", (srv, body) -> topicJson(topic(body)));
        server.addCommand("circle.topic.like", (srv, body) -> like(body));
        server.addCommand("circle.topic.post", (srv, body) -> postTopic(body));
        server.addCommand("circle.comments", (srv, body) -> commentList(body));
        server.addCommand("circle.comment.post", (srv, body) -> postComment(body));
        server.addCommand("circle.messages", (srv, body) -> messages(body));
        server.addCommand("circle.messages.read", (srv, body) -> markRead(body));
        server.addCommand("circle.notify", (srv, body) -> notifyState());
        server.addCommand("official.history", (srv, body) -> officialHistory(body));
        server.addCommand("recruit.params", (srv, body) -> recruitParams);
        server.addCommand("recruit.list", (srv, body) -> recruitList(body));
        server.addCommand("recruit.games", (srv, body) -> recruitGames());
        server.addCommand("recruit.post", (srv, body) -> postRecruit(body));
        server.addCommand("recruit.support", (srv, body) -> supportRecruit(body));
        server.addCommand("recruit.contribution", (srv, body) -> contribution());
        server.addCommand("game.topList", (srv, body) -> topGameList(body.optBoolean("hot"), body.optInt("type")));
        server.addCommand("group.interest.search", (srv, body) -> interestGroups(body));
        server.addCommand("group.interest.mine", (srv, body) -> myInterestGroups());
        server.addCommand("group.interest.create", (srv, body) -> createInterestGroup(body));
        server.addCommand("config.stringTable", (srv, body) -> new JSONObject()
                .put("table", stringTable == null ? new JSONObject() : stringTable));
        server.addHttpContext("/project/game_zone/circle.html", this::welfarePage);
    }

    /** The welfare page of the circle of the game that "gid" names; 404 when no circle is of that game. */
    private void welfarePage(HttpExchange exchange) throws IOException {
        Matcher gid = Pattern.compile("(?:^|&)gid=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        int gameId = gid.find() ? Integer.parseInt(gid.group(1)) : 0;
        String html = null;
        synchronized (server) {
            for (JSONObject circle : circles.values()) {
                if (html == null && gameId != 0 && circle.optInt("gameId") == gameId) {
                    html = welfareHtml(circle);
                }
            }
        }
        byte[] page = (html == null ? "<html><body><h1>没有这个游戏的圈子</h1></body></html>" : html)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, page.length);
        exchange.getResponseBody().write(page);
        exchange.close();
    }

    /** The circle's game and its welfare posts, newest first. */
    private String welfareHtml(JSONObject circle) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject topic : topics) {
            if (topic.optInt("circleId") == circle.optInt("id") && topic.optBoolean("welfare")) {
                posts.add(topic);
            }
        }
        Collections.sort(posts, (a, b) -> b.optInt("createTime") - a.optInt("createTime"));
        StringBuilder html = new StringBuilder("<html><body><h1>").append(circle.optString("gameName")).append(" 福利</h1><ul>");
        for (JSONObject topic : posts) {
            html.append("<li>").append(topic.optString("title")).append("：").append(topic.optString("content")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    // ---- circles ----

    private JSONObject join(JSONObject body) throws JSONException {
        int uid = signedIn();
        JSONArray ids = body.optJSONArray("circleIds");
        JSONArray joined = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject circle = circle(ids.getInt(i));
            if (!contains(circle.optJSONArray("followers"), uid)) {
                followers(circle).put(uid);
            }
            joined.put(circle.getInt("id"));
        }
        if (joined.length() == 0) {
            throw new AppServer.Failure(ERR_NO_CIRCLE, "没有选择要加入的圈子");
        }
        return new JSONObject().put("circleIds", joined);
    }

    private JSONObject quit(JSONObject body) throws JSONException {
        int uid = signedIn();
        JSONObject circle = circle(body.optInt("circleId"));
        JSONArray followers = followers(circle);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < followers.length(); i++) {
            if (followers.getInt(i) != uid) {
                kept.put(followers.getInt(i));
            }
        }
        if (kept.length() == followers.length()) {
            throw new AppServer.Failure(ERR_NOT_JOINED, "你还没有加入这个圈子");
        }
        circle.put("followers", kept);
        return circleJson(circle);
    }

    /** The signed-in user's circles (mine) or the new games' circles. */
    /** Keeps the order of the user's circles ("circleIds", each a circle the user follows). */
    private JSONObject sortMyCircles(JSONObject body) throws JSONException {
        int uid = signedIn();
        JSONArray ids = body.optJSONArray("circleIds");
        List<Integer> order = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (!contains(circle(ids.getInt(i)).optJSONArray("followers"), uid)) {
                throw new AppServer.Failure(ERR_NOT_JOINED, "还没有加入这个圈子");
            }
            order.add(ids.getInt(i));
        }
        myCircleOrders.put(uid, order);
        return new JSONObject().put("circleIds", new JSONArray(order));
    }

    /** My circles in the order the user saved (others after them), or the new games' circles. */
    private JSONObject circleList(boolean mine) throws JSONException {
        JSONArray list = new JSONArray();
        List<JSONObject> all = new ArrayList<>(circles.values());
        List<Integer> order = mine ? myCircleOrders.get(server.sessionUid()) : null;
        if (order != null) {
            all.sort(Comparator.comparingInt(c -> {
                int index = order.indexOf(c.optInt("id"));
                return index < 0 ? Integer.MAX_VALUE : index;
            }));
        }
        for (JSONObject circle : all) {
            boolean take = mine ? contains(circle.optJSONArray("followers"), server.sessionUid())
                    : circle.optBoolean("newGame");
            if (take) {
                list.put(circleJson(circle));
            }
        }
        return new JSONObject().put("circles", list);
    }

    private JSONObject circleJson(JSONObject circle) throws JSONException {
        int id = circle.getInt("id");
        JSONArray followers = circle.optJSONArray("followers");
        int topicCount = 0;
        for (JSONObject topic : topics) {
            if (topic.optInt("circleId") == id) {
                topicCount++;
            }
        }
        return new JSONObject()
                .put("id", id)
                .put("name", circle.optString("name"))
                .put("type", circle.optInt("type", 1))
                .put("iconUrl", circle.optString("iconUrl"))
                .put("gameId", circle.optInt("gameId"))
                .put("gameName", circle.optString("gameName"))
                .put("hasWelfare", circle.optBoolean("hasWelfare"))
                .put("announcement", circle.optBoolean("announcement"))
                .put("isFollow", contains(followers, server.sessionUid()))
                .put("followerNumber", followers == null ? 0 : followers.length())
                .put("topicCount", topicCount)
                .put("servers", circle.optJSONArray("servers") == null ? new JSONArray() : circle.optJSONArray("servers"));
    }

    // ---- topics ----

    /**
     * listType 5: the highlighted (hot) topics, most liked first; 2: by the latest reply; any
     * other: the newest first. startId is the offset of the page.
     */
    private JSONObject topicList(JSONObject body) throws JSONException {
        int circleId = circle(body.optInt("circleId")).getInt("id");
        int listType = body.optInt("listType");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject topic : topics) {
            if (topic.optInt("circleId") == circleId && (listType != 5 || topic.optBoolean("highlight"))) {
                list.add(topic);
            }
        }
        Comparator<JSONObject> order;
        if (listType == 5) {
            order = (a, b) -> likes(b).length() - likes(a).length();
        } else if (listType == 2) {
            order = (a, b) -> lastReplyTime(b) - lastReplyTime(a);
        } else {
            order = (a, b) -> b.optInt("createTime") - a.optInt("createTime");
        }
        Collections.sort(list, order);
        return page(list, body.optInt("startId"), body.optInt("count", 20));
    }

    /** A user's topics, newest first, after the topic (circleId, topicId) when one is given. */
    private JSONObject userTopicList(JSONObject body) throws JSONException {
        int uid = body.optInt("uid");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject topic : topics) {
            if (topic.optInt("creatorUid") == uid) {
                list.add(topic);
            }
        }
        Collections.sort(list, (a, b) -> b.optInt("createTime") - a.optInt("createTime"));
        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).optInt("circleId") == body.optInt("circleId")
                    && list.get(i).optInt("id") == body.optInt("topicId")) {
                start = i + 1;
            }
        }
        return page(list, start, body.optInt("count", 20));
    }

    private JSONObject page(List<JSONObject> list, int start, int count) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, start); i < list.size() && page.length() < count; i++) {
            page.put(topicJson(list.get(i)));
        }
        return new JSONObject().put("topics", page).put("total", list.size());
    }

    private JSONObject topicJson(JSONObject topic) throws JSONException {
        int circleId = topic.optInt("circleId");
        int topicId = topic.optInt("id");
        int commentCount = 0;
        for (JSONObject comment : comments) {
            if (comment.optInt("circleId") == circleId && comment.optInt("topicId") == topicId) {
                commentCount++;
            }
        }
        JSONObject json = new JSONObject()
                .put("circleId", circleId)
                .put("topicId", topicId)
                .put("title", topic.optString("title"))
                .put("content", topic.optString("content"))
                .put("creator", user(topic.optInt("creatorUid")))
                .put("createTime", topic.optInt("createTime"))
                .put("lastReplyTime", lastReplyTime(topic))
                .put("likeCount", likes(topic).length())
                .put("commentCount", commentCount)
                .put("isLiked", contains(likes(topic), server.sessionUid()))
                .put("isHighlight", topic.optBoolean("highlight"))
                .put("pictures", topic.optJSONArray("pictures") == null ? new JSONArray() : topic.optJSONArray("pictures"));
        if (topic.optJSONObject("download") != null) {
            json.put("downloadInfo", topic.optJSONObject("download"));
        }
        return json;
    }

    private JSONObject like(JSONObject body) throws JSONException {
        int uid = signedIn();
        JSONObject topic = topic(body);
        JSONArray likes = likes(topic);
        boolean liked = contains(likes, uid);
        if (body.optBoolean("like") && !liked) {
            likes.put(uid);
        } else if (!body.optBoolean("like") && liked) {
            JSONArray kept = new JSONArray();
            for (int i = 0; i < likes.length(); i++) {
                if (likes.getInt(i) != uid) {
                    kept.put(likes.getInt(i));
                }
            }
            topic.put("likes", kept);
        }
        return topicJson(topic);
    }

    private JSONObject postTopic(JSONObject body) throws JSONException {
        int uid = signedIn();
        JSONObject circle = circle(body.optInt("circleId"));
        if (!contains(circle.optJSONArray("followers"), uid)) {
            throw new AppServer.Failure(ERR_NOT_JOINED, "加入圈子后才能发帖");
        }
        String content = body.optString("content").trim();
        if (content.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY_CONTENT, "内容不能为空");
        }
        int id = 1;
        for (JSONObject topic : topics) {
            id = Math.max(id, topic.optInt("id") + 1);
        }
        JSONObject topic = new JSONObject()
                .put("id", id)
                .put("circleId", circle.getInt("id"))
                .put("creatorUid", uid)
                .put("title", body.optString("title").trim())
                .put("content", content)
                .put("createTime", now())
                .put("likes", new JSONArray());
        topics.add(topic);
        return topicJson(topic);
    }

    // ---- comments ----

    /** The comments on the topic itself, oldest first, each with its floor and its replies. */
    private JSONObject commentList(JSONObject body) throws JSONException {
        JSONObject topic = topic(body);
        int circleId = topic.optInt("circleId");
        int topicId = topic.optInt("id");
        JSONArray floors = new JSONArray();
        int floor = 0;
        for (JSONObject comment : comments) {
            if (comment.optInt("circleId") != circleId || comment.optInt("topicId") != topicId
                    || comment.optInt("parentId") != 0) {
                continue;
            }
            JSONObject json = commentJson(comment).put("floor", ++floor);
            JSONArray replies = new JSONArray();
            for (JSONObject reply : comments) {
                if (reply.optInt("parentId") == comment.optInt("id")) {
                    replies.put(commentJson(reply));
                }
            }
            floors.put(json.put("replies", replies));
        }
        return new JSONObject().put("comments", floors);
    }

    private JSONObject commentJson(JSONObject comment) throws JSONException {
        int replyUid = comment.optInt("replyUid");
        return new JSONObject()
                .put("circleId", comment.optInt("circleId"))
                .put("topicId", comment.optInt("topicId"))
                .put("commentId", comment.optInt("id"))
                .put("creator", user(comment.optInt("creatorUid")))
                .put("content", comment.optString("content"))
                .put("createTime", comment.optInt("createTime"))
                .put("repliedName", replyUid == 0 ? "" : user(replyUid).optString("name"));
    }

    /**
     * A comment on the topic, or with replyCommentId a reply under that comment's floor. The
     * topic's author gets a circle message (unless it is the commenter).
     */
    private JSONObject postComment(JSONObject body) throws JSONException {
        int uid = signedIn();
        JSONObject topic = topic(body);
        String content = body.optString("content").trim();
        if (content.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY_CONTENT, "评论内容不能为空");
        }
        int parentId = 0;
        int replyUid = 0;
        int replyTo = body.optInt("replyCommentId");
        if (replyTo != 0) {
            JSONObject replied = null;
            for (JSONObject comment : comments) {
                if (comment.optInt("id") == replyTo) {
                    replied = comment;
                }
            }
            if (replied == null || replied.optInt("topicId") != topic.optInt("id")
                    || replied.optInt("circleId") != topic.optInt("circleId")) {
                throw new AppServer.Failure(ERR_NO_TOPIC, "回复的评论不存在");
            }
            parentId = replied.optInt("parentId") != 0 ? replied.optInt("parentId") : replyTo;
            replyUid = replied.optInt("creatorUid");
        }
        int id = 1;
        for (JSONObject comment : comments) {
            id = Math.max(id, comment.optInt("id") + 1);
        }
        JSONObject comment = new JSONObject()
                .put("id", id)
                .put("circleId", topic.optInt("circleId"))
                .put("topicId", topic.optInt("id"))
                .put("creatorUid", uid)
                .put("content", content)
                .put("createTime", now())
                .put("parentId", parentId)
                .put("replyUid", replyUid);
        comments.add(comment);
        int to = replyUid != 0 ? replyUid : topic.optInt("creatorUid");
        if (to != uid && to != 0) {
            int messageId = 1;
            for (JSONObject message : circleMessages) {
                messageId = Math.max(messageId, message.optInt("id") + 1);
            }
            circleMessages.add(new JSONObject().put("id", messageId).put("uid", to)
                    .put("circleId", topic.optInt("circleId")).put("topicId", topic.optInt("id"))
                    .put("fromUid", uid).put("content", content).put("time", now()));
        }
        return commentJson(comment);
    }

    // ---- messages ----

    /** The signed-in user's circle messages, newest first, those with an id below firstId (0: from the newest). */
    private JSONObject messages(JSONObject body) throws JSONException {
        int uid = signedIn();
        int firstId = body.optInt("firstId");
        int limit = body.optInt("limit", 50);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject message : circleMessages) {
            if (message.optInt("uid") == uid && (firstId <= 0 || message.optInt("id") < firstId)) {
                mine.add(message);
            }
        }
        Collections.sort(mine, (a, b) -> b.optInt("id") - a.optInt("id"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < mine.size() && list.length() < limit; i++) {
            JSONObject message = mine.get(i);
            JSONObject circle = circles.get(message.optInt("circleId"));
            list.put(new JSONObject()
                    .put("msgId", message.optInt("id"))
                    .put("circleId", message.optInt("circleId"))
                    .put("circleName", circle == null ? "" : circle.optString("name"))
                    .put("topicId", message.optInt("topicId"))
                    .put("from", user(message.optInt("fromUid")))
                    .put("content", message.optString("content"))
                    .put("time", message.optInt("time")));
        }
        return new JSONObject().put("messages", list).put("hasMore", mine.size() > list.length());
    }

    private JSONObject markRead(JSONObject body) throws JSONException {
        int uid = signedIn();
        int mark = Math.max(body.optInt("msgId"), messageReadMark.containsKey(uid) ? messageReadMark.get(uid) : 0);
        messageReadMark.put(uid, mark);
        return notifyState();
    }

    /** Unread circle messages of the signed-in user, and the newest new-game circle. */
    private JSONObject notifyState() throws JSONException {
        int uid = server.sessionUid();
        int mark = messageReadMark.containsKey(uid) ? messageReadMark.get(uid) : 0;
        int unread = 0;
        for (JSONObject message : circleMessages) {
            if (message.optInt("uid") == uid && message.optInt("id") > mark) {
                unread++;
            }
        }
        int newGameId = 0;
        for (JSONObject circle : circles.values()) {
            if (circle.optBoolean("newGame")) {
                newGameId = circle.getInt("id");
            }
        }
        int newestTopicCircle = 0;
        int newestTime = -1;
        for (JSONObject topic : topics) {
            JSONObject circle = circles.get(topic.optInt("circleId"));
            if (circle != null && contains(circle.optJSONArray("followers"), uid)
                    && topic.optInt("createTime") > newestTime) {
                newestTime = topic.optInt("createTime");
                newestTopicCircle = circle.getInt("id");
            }
        }
        int officialCount = officialMessages.size();
        return new JSONObject().put("unreadMessages", unread).put("newGameId", newGameId)
                .put("newestTopicCircleId", newestTopicCircle).put("officialCount", officialCount);
    }

    /** An official account's messages, newest first, count of them from offset. */
    private JSONObject officialHistory(JSONObject body) throws JSONException {
        String account = body.optString("account");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject message : officialMessages) {
            if (account.equals(message.optString("account"))) {
                list.add(message);
            }
        }
        Collections.sort(list, (a, b) -> b.optInt("time") - a.optInt("time"));
        JSONArray page = new JSONArray();
        int offset = Math.max(0, body.optInt("offset"));
        for (int i = offset; i < list.size() && page.length() < body.optInt("count", 20); i++) {
            JSONObject message = list.get(i);
            page.put(new JSONObject().put("msgId", message.optInt("id")).put("account", account)
                    .put("content", message.optString("content")).put("time", message.optInt("time")));
        }
        return new JSONObject().put("messages", page).put("total", list.size());
    }

    // ---- recruits ----

    private JSONObject recruitList(JSONObject body) throws JSONException {
        int gameId = body.optInt("gameId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject recruit : recruits) {
            if (recruit.optInt("gameId") == gameId) {
                list.add(recruit);
            }
        }
        Collections.sort(list, (a, b) -> b.optInt("createTime") - a.optInt("createTime"));
        JSONArray page = new JSONArray();
        int offset = Math.max(0, body.optInt("offset"));
        for (int i = offset; i < list.size() && page.length() < body.optInt("count", 10); i++) {
            page.put(recruitJson(list.get(i)));
        }
        return new JSONObject().put("recruits", page).put("total", list.size());
    }

    private JSONObject recruitJson(JSONObject recruit) throws JSONException {
        JSONArray supporters = recruit.optJSONArray("supporters");
        return new JSONObject()
                .put("recruitId", recruit.optInt("id"))
                .put("gameId", recruit.optInt("gameId"))
                .put("guildId", recruit.optInt("guildId"))
                .put("guildName", recruit.optString("guildName"))
                .put("guildAccount", recruit.optString("guildAccount"))
                .put("guildDisplayId", recruit.optInt("guildDisplayId"))
                .put("server", recruit.optString("server"))
                .put("content", recruit.optString("content"))
                .put("platformType", recruit.optInt("platformType", 2))
                .put("needVerify", recruit.optBoolean("needVerify"))
                .put("createTime", recruit.optInt("createTime"))
                .put("supportCount", supporters == null ? 0 : supporters.length());
    }

    /** The games guilds recruit for, with how many recruits each has; names from the circles and top games. */
    private JSONObject recruitGames() throws JSONException {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JSONObject recruit : recruits) {
            int gameId = recruit.optInt("gameId");
            counts.put(gameId, counts.containsKey(gameId) ? counts.get(gameId) + 1 : 1);
        }
        JSONArray games = new JSONArray();
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            String name = "";
            String icon = "";
            for (JSONObject circle : circles.values()) {
                if (circle.optInt("gameId") == entry.getKey()) {
                    name = circle.optString("gameName", circle.optString("name"));
                    icon = circle.optString("iconUrl");
                }
            }
            games.put(new JSONObject().put("gameId", entry.getKey()).put("gameName", name)
                    .put("gameIconUrl", icon).put("recruitCnt", entry.getValue()));
        }
        return new JSONObject().put("games", games);
    }

    /**
     * type 1 posts a recruit, 2 changes one, 3 deletes one; only a chairman (role 1) of the
     * recruit's guild may. currency (1 red diamonds, 2 guild contribution) is kept with it.
     */
    private JSONObject postRecruit(JSONObject body) throws JSONException {
        int uid = signedIn();
        JSONObject recruit = body.optJSONObject("recruit");
        if (recruit == null) {
            throw new AppServer.Failure(ERR_BAD_VALUE, "招募信息为空");
        }
        int type = body.optInt("type");
        if (type == 3) {
            JSONObject old = recruit(recruit.optInt("recruitId"));
            requireChairman(uid, old.optInt("guildId"));
            recruits.remove(old);
            return new JSONObject().put("recruitId", old.optInt("id"));
        }
        String serverDesc = recruit.optString("server").trim();
        String content = recruit.optString("content").trim();
        if (serverDesc.isEmpty() || content.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY_CONTENT, "区服和招募内容不能为空");
        }
        int platformType = recruit.optInt("platformType");
        if (platformType != 2 && platformType != 3) {
            throw new AppServer.Failure(ERR_BAD_VALUE, "平台不正确");
        }
        JSONObject guild = requireChairman(uid, recruit.optInt("guildId"));
        JSONObject target;
        if (type == 2) {
            target = recruit(recruit.optInt("recruitId"));
            requireChairman(uid, target.optInt("guildId"));
        } else {
            int id = 1;
            for (JSONObject old : recruits) {
                id = Math.max(id, old.optInt("id") + 1);
            }
            target = new JSONObject().put("id", id).put("gameId", recruit.optInt("gameId"))
                    .put("guildId", guild.optInt("guildId")).put("guildName", guild.optString("guildName"))
                    .put("guildAccount", guild.optString("guildAccount"))
                    .put("guildDisplayId", guild.optInt("guildDisplayId"))
                    .put("createTime", now()).put("supporters", new JSONArray());
            recruits.add(target);
        }
        target.put("server", serverDesc).put("content", content).put("platformType", platformType)
                .put("currency", body.optInt("currency", 1));
        return recruitJson(target);
    }

    private JSONObject supportRecruit(JSONObject body) throws JSONException {
        int uid = signedIn();
        JSONObject recruit = recruit(body.optInt("recruitId"));
        if (recruit.optJSONArray("supporters") == null) {
            recruit.put("supporters", new JSONArray());
        }
        if (!contains(recruit.optJSONArray("supporters"), uid)) {
            recruit.getJSONArray("supporters").put(uid);
        }
        return recruitJson(recruit);
    }

    /** The usable contribution of the signed-in user's guild ("guildMembers" contribution). */
    private JSONObject contribution() throws JSONException {
        JSONObject guild = guildMembers.optJSONObject(String.valueOf(signedIn()));
        if (guild == null) {
            throw new AppServer.Failure(ERR_NOT_IN_GUILD, "你还没有加入公会");
        }
        return new JSONObject().put("contribution", guild.optInt("contribution"));
    }

    private JSONObject recruit(int recruitId) {
        for (JSONObject recruit : recruits) {
            if (recruit.optInt("id") == recruitId) {
                return recruit;
            }
        }
        throw new AppServer.Failure(ERR_NO_RECRUIT, "招募不存在");
    }

    /**
     * The user's guild as the guild area keeps it ("guild.my"), else from "guildMembers"; a user
     * who isn't its chairman (role 1) is refused.
     */
    private JSONObject requireChairman(int uid, int guildId) throws JSONException {
        JSONObject guild = guildMembers.optJSONObject(String.valueOf(uid));
        JSONObject my = uid == server.sessionUid() ? server.request("guild.my", null) : null;
        JSONObject data = my != null && my.optInt("code") == AppServer.OK ? my.optJSONObject("data") : null;
        JSONObject detail = data == null ? null : data.optJSONObject("guild");
        if (detail != null) {
            guild = new JSONObject().put("guildId", detail.optInt("guildId")).put("guildName", detail.optString("name"))
                    .put("guildAccount", detail.optString("account")).put("guildDisplayId", detail.optInt("displayId"))
                    .put("role", data.optInt("role"));
        }
        if (guild == null || guild.optInt("guildId") != guildId) {
            throw new AppServer.Failure(ERR_NOT_IN_GUILD, "你不是该公会成员");
        }
        if (guild.optInt("role") != 1) {
            throw new AppServer.Failure(ERR_NOT_IN_GUILD, "只有会长可以发布招募");
        }
        return guild;
    }

    // ---- games and groups ----

    private JSONObject topGameList(boolean hot, int type) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject game : topGames) {
            if (!hot || game.optBoolean("hot")) {
                list.add(game);
            }
        }
        String key = hot || type == 1 ? "downloads" : type == 0 ? "releaseTime" : "weekDownloads";
        Collections.sort(list, (a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
        JSONArray games = new JSONArray();
        for (JSONObject game : list) {
            games.put(game);
        }
        return new JSONObject().put("games", games);
    }

    /** A game's interest groups; with a city only those in it, the user's own first. */
    private JSONObject interestGroups(JSONObject body) throws JSONException {
        int gameId = body.optInt("gameId");
        String city = body.optString("city");
        int uid = server.sessionUid();
        JSONArray mine = new JSONArray();
        JSONArray others = new JSONArray();
        for (JSONObject group : interestGroups) {
            if (group.optInt("gameId") != gameId || (!city.isEmpty() && !city.equals(group.optString("city")))) {
                continue;
            }
            JSONArray members = group.optJSONArray("members");
            boolean joined = contains(members, uid);
            JSONObject json = new JSONObject().put("groupId", group.optInt("id"))
                    .put("account", group.optString("account")).put("name", group.optString("name"))
                    .put("city", group.optString("city"))
                    .put("memberCount", members == null ? 0 : members.length()).put("joined", joined);
            (joined ? mine : others).put(json);
        }
        for (int i = 0; i < others.length(); i++) {
            mine.put(others.get(i));
        }
        return new JSONObject().put("groups", mine);
    }

    private static JSONObject interestGroupJson(JSONObject group) throws JSONException {
        JSONArray members = group.optJSONArray("members");
        return new JSONObject().put("groupId", group.optInt("id")).put("account", group.optString("account"))
                .put("name", group.optString("name")).put("gameId", group.optInt("gameId"))
                .put("city", group.optString("city")).put("memberCount", members == null ? 0 : members.length());
    }

    /** The interest groups the signed-in user is in. */
    private JSONObject myInterestGroups() throws JSONException {
        int uid = signedIn();
        JSONArray list = new JSONArray();
        for (JSONObject group : interestGroups) {
            if (contains(group.optJSONArray("members"), uid)) {
                list.put(interestGroupJson(group));
            }
        }
        return new JSONObject().put("groups", list);
    }

    /** A new interest group of a game in a city, the signed-in user its first member; it needs a name and a game. */
    private JSONObject createInterestGroup(JSONObject body) throws JSONException {
        int uid = signedIn();
        String name = body.optString("name").trim();
        if (name.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY_INTEREST_GROUP, "请输入群名称");
        }
        if (body.optInt("gameId") <= 0) {
            throw new AppServer.Failure(ERR_EMPTY_INTEREST_GROUP, "请选择游戏");
        }
        int id = 0;
        for (JSONObject group : interestGroups) {
            id = Math.max(id, group.optInt("id"));
        }
        id++;
        JSONObject group = new JSONObject().put("id", id).put("account", id + "@igroup").put("gameId", body.optInt("gameId"))
                .put("name", name).put("city", body.optString("city")).put("members", new JSONArray().put(uid));
        interestGroups.add(group);
        return interestGroupJson(group);
    }

    // ---- helpers ----

    private int signedIn() {
        int uid = server.sessionUid();
        if (uid == 0) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "请先登录");
        }
        return uid;
    }

    private JSONObject circle(int circleId) {
        JSONObject circle = circles.get(circleId);
        if (circle == null) {
            throw new AppServer.Failure(ERR_NO_CIRCLE, "圈子不存在");
        }
        return circle;
    }

    private JSONObject topic(JSONObject body) {
        for (JSONObject topic : topics) {
            if (topic.optInt("circleId") == body.optInt("circleId") && topic.optInt("id") == body.optInt("topicId")) {
                return topic;
            }
        }
        throw new AppServer.Failure(ERR_NO_TOPIC, "帖子不存在或已被删除");
    }

    private JSONObject user(int uid) throws JSONException {
        JSONObject account = server.accounts().get(uid);
        return new JSONObject().put("uid", uid)
                .put("account", account == null ? "" : account.optString("account"))
                .put("name", account == null ? "" : account.optString("nickname"));
    }

    private static JSONArray followers(JSONObject circle) throws JSONException {
        if (circle.optJSONArray("followers") == null) {
            circle.put("followers", new JSONArray());
        }
        return circle.getJSONArray("followers");
    }

    private static JSONArray likes(JSONObject topic) {
        if (topic.optJSONArray("likes") == null) {
            try {
                topic.put("likes", new JSONArray());
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        return topic.optJSONArray("likes");
    }

    private int lastReplyTime(JSONObject topic) {
        int last = topic.optInt("createTime");
        for (JSONObject comment : comments) {
            if (comment.optInt("circleId") == topic.optInt("circleId") && comment.optInt("topicId") == topic.optInt("id")) {
                last = Math.max(last, comment.optInt("createTime"));
            }
        }
        return last;
    }

    private static boolean contains(JSONArray list, int value) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (list.optInt(i) == value) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> list(JSONObject seed, String key) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray array = seed.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            result.add(array.getJSONObject(i));
        }
        return result;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
