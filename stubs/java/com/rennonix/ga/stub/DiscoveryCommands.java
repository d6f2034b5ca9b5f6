package com.rennonix.ga.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server stand-in's commands for the discovery tab: games, rankings, recommendations and my game circles, answered from the state this
 * area keeps (read from the seed).
 *
 * A "url" that starts with "/" is a page of the stand-in's own HTTP server (its base is put in front).
 *
 * Seed keys:
 * <pre>
 * "discoveryGames": [{"gameId", "name", "iconUrl", "intro", "packageName", "downloads",
 *                     "area" ("best", "new" or "hot"), "top" (the masterpieces' full-width first item),
 *                     "preOrders": [uid] (who pre-ordered it: "game.preOrder" adds the user)}]
 * "gameMatch":      {"title", "icon", "url"} (the game tab's match entry)
 * "gameBanners":    [{"title", "url"}] (the game tab's activity banners)
 * "gameTopTabs":    [{"title", "url"}] (the game page's top tabs; a web tab shows its url; the url
 *                   "recommend" names the native recommend tab)
 * "gameAnnouncements": [{"title", "url"}] (the recommend tab's announcements)
 * "circles":        [{"id", ...}] (read for the ids only: the circles themselves are answered by
 *                   "circle.detail", with the followers as they are now)
 * "circleVisits":   {"uid": [circleId, ...]} (the circles each user visited, latest first)
 * "circleActivities": [{"activityId", "title", "imageUrl", "url"}] (the circles' hot activities)
 * </pre>
 */
final class DiscoveryCommands {

    static final int ERR_NOT_SIGNED_IN = -100;
    static final int ERR_EMPTY_KEYWORD = -3001;

    private final List<JSONObject> games = new ArrayList<>();
    private final JSONObject match;
    private final JSONArray banners;
    private final JSONArray topTabs;
    private final List<Integer> circleIds = new ArrayList<>();
    private final JSONObject visits;
    private final JSONArray activities;
    private final JSONArray announcements;

    private DiscoveryCommands(AppServer server) throws JSONException {
        JSONArray seeded = server.seed().optJSONArray("discoveryGames");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            games.add(seeded.getJSONObject(i));
        }
        JSONObject seededMatch = server.seed().optJSONObject("gameMatch");
        match = seededMatch == null ? new JSONObject() : seededMatch;
        JSONArray seededBanners = server.seed().optJSONArray("gameBanners");
        banners = seededBanners == null ? new JSONArray() : seededBanners;
        JSONArray seededTabs = server.seed().optJSONArray("gameTopTabs");
        topTabs = seededTabs == null ? new JSONArray() : seededTabs;
        JSONArray circles = server.seed().optJSONArray("circles");
        for (int i = 0; circles != null && i < circles.length(); i++) {
            circleIds.add(circles.getJSONObject(i).getInt("id"));
        }
        JSONObject seededVisits = server.seed().optJSONObject("circleVisits");
        visits = seededVisits == null ? new JSONObject() : seededVisits;
        JSONArray seededActivities = server.seed().optJSONArray("circleActivities");
        activities = seededActivities == null ? new JSONArray() : seededActivities;
        JSONArray seededAnnouncements = server.seed().optJSONArray("gameAnnouncements");
        announcements = seededAnnouncements == null ? new JSONArray() : seededAnnouncements;
    }

    static void register(AppServer server) throws JSONException {
        DiscoveryCommands commands = new DiscoveryCommands(server);
        server.addCommand("game.tabList", (srv, body) -> {
            signedIn(srv);
            return commands.tabList(srv);
        });
        server.addCommand("discovery.search", (srv, body) -> commands.search(srv, body.optString("keyword").trim()));
        server.addCommand("circle.hotList", (srv, body) -> new JSONObject().put("circles", commands.hotCircles(srv, false)));
        server.addCommand("circle.recommend", (srv, body) -> {
            signedIn(srv);
            return new JSONObject().put("circles", commands.hotCircles(srv, true));
        });
        server.addCommand("circle.recentVisits", (srv, body) -> {
            signedIn(srv);
            return new JSONObject().put("circles", commands.recentVisits(srv));
        });
        server.addCommand("game.preOrder", (srv, body) -> {
            signedIn(srv);
            return commands.preOrder(srv, body.optInt("gameId"));
        });
        server.addCommand("game.cardList", (srv, body) -> {
            signedIn(srv);
            return commands.cardList(body.optInt("type"), body.optInt("offset"));
        });
        server.addCommand("game.annList", (srv, body) -> {
            JSONArray all = withPages(srv, commands.announcements);
            JSONArray page = new JSONArray();
            for (int i = Math.max(body.optInt("offset"), 0); i < all.length() && page.length() < body.optInt("size"); i++) {
                page.put(all.get(i));
            }
            return new JSONObject().put("announcements", page);
        });
        server.addCommand("circle.hotActivities", (srv, body) -> commands.activityPage(srv, body.optInt("page")));
    }

    private static void signedIn(AppServer server) {
        if (server.sessionUid() == 0) {
            throw new AppServer.Failure(ERR_NOT_SIGNED_IN, "请先登录");
        }
    }

    private static final int HOT_CIRCLES = 10;
    private static final int RECOMMENDED_CIRCLES = 6;

    /** A circle as "circle.detail" answers it now, or null when the circle area knows no such circle. */
    private static JSONObject circle(AppServer server, int circleId) throws JSONException {
        JSONObject answer = server.request("circle.detail", new JSONObject().put("circleId", circleId));
        return answer.optInt("code") == 0 ? answer.optJSONObject("data") : null;
    }

    /**
     * The circles with the most followers (most first). For a recommendation (unfollowedOnly) the
     * user follows none yet: a user who follows a circle gets none recommended.
     */
    private JSONArray hotCircles(AppServer server, boolean unfollowedOnly) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int id : circleIds) {
            JSONObject circle = circle(server, id);
            if (circle != null && unfollowedOnly && circle.optBoolean("isFollow")) {
                return new JSONArray();
            }
            if (circle != null) {
                list.add(circle);
            }
        }
        list.sort((a, b) -> b.optInt("followerNumber") - a.optInt("followerNumber"));
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size() && i < (unfollowedOnly ? RECOMMENDED_CIRCLES : HOT_CIRCLES); i++) {
            array.put(list.get(i));
        }
        return array;
    }

    /** The circles the signed-in user visited, latest first (circles no longer known are left out). */
    private JSONArray recentVisits(AppServer server) throws JSONException {
        JSONArray ids = visits.optJSONArray(String.valueOf(server.sessionUid()));
        JSONArray array = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject circle = circle(server, ids.getInt(i));
            if (circle != null) {
                array.put(circle);
            }
        }
        return array;
    }

    private static final int ACTIVITY_PAGE = 10;

    /** A page (from 0) of the hot activities, and whether more follow. */
    private JSONObject activityPage(AppServer server, int page) throws JSONException {
        JSONArray all = withPages(server, activities);
        JSONArray array = new JSONArray();
        int from = Math.max(page, 0) * ACTIVITY_PAGE;
        for (int i = from; i < all.length() && i < from + ACTIVITY_PAGE; i++) {
            array.put(all.get(i));
        }
        return new JSONObject().put("activities", array).put("hasMore", all.length() > from + ACTIVITY_PAGE);
    }

    static final int ERR_NO_GAME = -3002;

    /** Adds the signed-in user to a game's pre-orders ("preOrders": [uid]); an unknown game fails. */
    private JSONObject preOrder(AppServer server, int gameId) throws JSONException {
        for (JSONObject game : games) {
            if (game.optInt("gameId") == gameId) {
                JSONArray uids = game.optJSONArray("preOrders");
                if (uids == null) {
                    uids = new JSONArray();
                    game.put("preOrders", uids);
                }
                boolean listed = false;
                for (int i = 0; i < uids.length(); i++) {
                    listed |= uids.getInt(i) == server.sessionUid();
                }
                if (!listed) {
                    uids.put(server.sessionUid());
                }
                return new JSONObject().put("gameId", gameId).put("preOrders", uids.length());
            }
        }
        throw new AppServer.Failure(ERR_NO_GAME, "游戏不存在");
    }

    /**
     * The recommend tab's cards: all games in seed order, from the 1-based position offset (type
     * 1), or with the game whose id is offset first (type 2, a game SDK's launch).
     */
    private JSONObject cardList(int type, int offset) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = type == 1 ? Math.max(offset - 1, 0) : 0; i < games.size(); i++) {
            JSONObject game = games.get(i);
            if (type == 2 && game.optInt("gameId") == offset) {
                list.add(0, game);
            } else {
                list.add(game);
            }
        }
        JSONArray array = new JSONArray();
        for (JSONObject game : list) {
            array.put(game);
        }
        return new JSONObject().put("games", array);
    }

    /** The games (each once) and the circles whose name holds the keyword, ignoring case. */
    private JSONObject search(AppServer server, String keyword) throws JSONException {
        if (keyword.isEmpty()) {
            throw new AppServer.Failure(ERR_EMPTY_KEYWORD, "请输入要搜索的游戏或圈子");
        }
        String word = keyword.toLowerCase();
        JSONArray foundGames = new JSONArray();
        List<Integer> seen = new ArrayList<>();
        for (JSONObject game : games) {
            if (game.optString("name").toLowerCase().contains(word) && !seen.contains(game.optInt("gameId"))) {
                seen.add(game.optInt("gameId"));
                foundGames.put(game);
            }
        }
        JSONArray foundCircles = new JSONArray();
        for (int id : circleIds) {
            JSONObject circle = circle(server, id);
            if (circle != null && circle.optString("name").toLowerCase().contains(word)) {
                foundCircles.put(circle);
            }
        }
        return new JSONObject().put("games", foundGames).put("circles", foundCircles);
    }

    /** The three areas of the game tab, its match entry, banners and the game page's top tabs. */
    private JSONObject tabList(AppServer server) throws JSONException {
        return new JSONObject().put("best", area("best")).put("new", area("new")).put("hot", area("hot"))
                .put("match", withPage(server, match)).put("banners", withPages(server, banners))
                .put("topTabs", withPages(server, topTabs));
    }

    /** A copy of the item whose "url" names a full address. */
    private static JSONObject withPage(AppServer server, JSONObject item) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        String url = copy.optString("url");
        if (url.startsWith("/")) {
            copy.put("url", server.httpBaseUrl() + url);
        }
        return copy;
    }

    private static JSONArray withPages(AppServer server, JSONArray items) throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            array.put(withPage(server, items.getJSONObject(i)));
        }
        return array;
    }

    /** An area's games: best and new in seed order (a top item first), hot by downloads, most first. */
    private JSONArray area(String area) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject game : games) {
            if (area.equals(game.optString("area"))) {
                if ("best".equals(area) && game.optBoolean("top")) {
                    list.add(0, game);
                } else {
                    list.add(game);
                }
            }
        }
        if ("hot".equals(area)) {
            list.sort((a, b) -> b.optInt("downloads") - a.optInt("downloads"));
        }
        JSONArray array = new JSONArray();
        for (JSONObject game : list) {
            array.put(game);
        }
        return array;
    }
}
