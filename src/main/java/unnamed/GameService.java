package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.game.TopGame;
import com.rennonix.ga.service.game.IGameEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.content.Intent;

import com.rennonix.ga.model.game.LocalGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Games through the server: the top and hot game lists (cached for the screens), and the
 * download state of the games the user asked to download; and the games installed on this
 * device, as the last scan found them, which it launches.
 */
public class GameService {

    private final Map<Integer, List<TopGame>> topGameLists = new HashMap<>();
    private final List<TopGame> hotTopGames = new ArrayList<>();
    private final Map<Integer, Float> downloads = new HashMap<>();
    private final Set<Integer> installed = new HashSet<>();
    private final Set<Integer> interrupted = new HashSet<>();
    private final List<LocalGame> localGames = new ArrayList<>();

    /** A game's info, as the user's guild's game list knows it (null if it doesn't). */
    public com.rennonix.ga.model.game.Game getGameInfo(int gameId) {
        return ServiceLocator.get(GuildGameService.class).getGameInfo(gameId);
    }

    /** The cached top list of a game type; never null. */
    public List<TopGame> getTopGameList(int gameType) {
        List<TopGame> list = topGameLists.get(gameType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public List<TopGame> getHotTopGameList() {
        return new ArrayList<>(hotTopGames);
    }

    public void requestTopGameList(final int gameType, ShareCallback callback) {
        ServerRequest.send("game.topList", ServerRequest.body("type", gameType, "hot", false), callback, data -> {
            List<TopGame> list = games(data);
            topGameLists.put(gameType, list);
            return new Object[]{getTopGameList(gameType)};
        });
    }

    public void requestHotTopGameList(ShareCallback callback) {
        ServerRequest.send("game.topList", ServerRequest.body("hot", true), callback, data -> {
            hotTopGames.clear();
            hotTopGames.addAll(games(data));
            return new Object[]{getHotTopGameList()};
        });
    }

    private static List<TopGame> games(JSONObject data) {
        List<TopGame> list = new ArrayList<>();
        JSONArray array = data.optJSONArray("games");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new TopGame(array.optJSONObject(i)));
        }
        return list;
    }

    /** Installed: known so, or a game of the read lists whose package the last scan found. */
    public boolean isGameInstalled(int gameId) {
        return installed.contains(gameId) || isPackageInstalled(gameId);
    }

    private synchronized boolean isPackageInstalled(int gameId) {
        List<com.rennonix.ga.model.game.GameDetailInfo> known = new ArrayList<>(gameCards);
        known.addAll(bestGames);
        known.addAll(newGames);
        known.addAll(hotGames);
        for (com.rennonix.ga.model.game.GameDetailInfo game : known) {
            for (LocalGame local : localGames) {
                if (game.gameId == gameId && !game.packageName.isEmpty() && game.packageName.equals(local.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isGameDownloading(int gameId) {
        return downloads.containsKey(gameId) && !interrupted.contains(gameId);
    }

    public boolean isGameDownloadInterrupt(int gameId) {
        return interrupted.contains(gameId);
    }

    /** 0..1 of a download started here; 0 for any other game. */
    public float getGameDownloadProgress(int gameId) {
        Float progress = downloads.get(gameId);
        return progress == null ? 0f : progress;
    }

    /** The same, for the download that started from the given place (from). */
    public boolean isGameInstalled(int gameId, int from) {
        return isGameInstalled(gameId);
    }

    public boolean isGameDownloading(int gameId, int from) {
        return isGameDownloading(gameId);
    }

    public boolean isGameDownloadInterrupt(int gameId, int from) {
        return isGameDownloadInterrupt(gameId);
    }

    public float getGameDownloadProgress(int gameId, int from) {
        return getGameDownloadProgress(gameId);
    }

    private final Set<Integer> preOrders = new HashSet<>();

    /** Whether the user pre-ordered the game here. */
    public boolean isGamePreOrder(int gameId) {
        return preOrders.contains(gameId);
    }

    /** Pre-orders a game that is not out yet; the callback gets code 0 or the server's error. */
    public void preOrderGame(final int gameId, ShareCallback callback) {
        ServerRequest.send("game.preOrder", ServerRequest.body("gameId", gameId), callback, data -> {
            preOrders.add(gameId);
            return new Object[]{gameId};
        });
    }

    /**
     * Starts downloading a game (from is where the user started it). The game's package can't
     * be had here, so the download stays at its start: the callback gets code 0 and listeners
     * see progress 0.
     */
    public void downloadGame(int gameId, int from, ShareCallback callback) {
        interrupted.remove(gameId);
        downloads.put(gameId, 0f);
        EventCenter.notifyClients(IGameEvent.IGameDownloadEvent.class, "onGameDownloadChange", gameId, 0f, false, false);
        ShareCallback.deliver(callback, 0, "", gameId);
    }

    private Map<Integer, List<com.rennonix.ga.model.game.Game>> guildPlayingGames;

    /** Games guilds play as last read: key 0 the most played, key 1 the other games; null until read. */
    public Map<Integer, List<com.rennonix.ga.model.game.Game>> getGuildPlayingGame() {
        return guildPlayingGames;
    }

    /** Reads the games guilds play; the callback gets the map getGuildPlayingGame holds. */
    public void requestGuildPlayingGame(ShareCallback callback) {
        ServerRequest.send("guild.playingGames", null, callback, data -> {
            Map<Integer, List<com.rennonix.ga.model.game.Game>> map = new HashMap<>();
            map.put(0, catalogGames(data.optJSONArray("hot")));
            map.put(1, catalogGames(data.optJSONArray("others")));
            guildPlayingGames = map;
            return new Object[]{map};
        });
    }

    /** The games guilds play most, as last read (for the game search); never null. */
    public List<com.rennonix.ga.model.game.Game> getSearchGuildPlayingGameList() {
        List<com.rennonix.ga.model.game.Game> hot = guildPlayingGames == null ? null : guildPlayingGames.get(0);
        return hot == null ? new ArrayList<>() : new ArrayList<>(hot);
    }

    /** Reads the games guilds play again (getSearchGuildPlayingGameList then has them). */
    public void requestSearchGuildGamePlay(ShareCallback callback) {
        requestGuildPlayingGame(callback);
    }

    /** The games most played by guilds; the callback gets a List of Game. */
    public void queryHotGames(ShareCallback callback) {
        ServerRequest.send("game.hot", null, callback, data -> new Object[]{catalogGames(data.optJSONArray("games"))});
    }

    /** Games whose name holds the keyword; the callback gets a List of Game. */
    public void searchGame(String keyword, boolean exact, ShareCallback callback) {
        ServerRequest.send("game.search", ServerRequest.body("keyword", keyword), callback, data -> {
            List<com.rennonix.ga.model.game.Game> games = catalogGames(data.optJSONArray("games"));
            if (exact) {
                games.removeIf(game -> !game.gameName.equals(keyword));
            }
            return new Object[]{games};
        });
    }

    private static List<com.rennonix.ga.model.game.Game> catalogGames(JSONArray array) {
        List<com.rennonix.ga.model.game.Game> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(com.rennonix.ga.model.game.Game.fromJson(array.optJSONObject(i)));
        }
        return list;
    }

    /** The games installed on this device as the last scan found them; never null. */
    public synchronized List<LocalGame> getLocalGames() {
        return new ArrayList<>(localGames);
    }

    public synchronized void setLocalGames(List<LocalGame> games) {
        localGames.clear();
        localGames.addAll(games);
    }

    /** Launches the installed game; the callback gets -1 when the package can't be launched. */
    public void startGame(Context context, String packageName, ShareCallback callback) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ShareCallback.deliver(callback, -1, "游戏未安装");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ShareCallback.deliver(callback, 0, "", packageName);
    }

    /** Launches the installed game of that id by its package. */
    public void startGame(Context context, int gameId, String packageName, ShareCallback callback) {
        startGame(context, packageName, callback);
    }

    /** Launches the installed game from the app's context. */
    public void startGame(String packageName, ShareCallback callback) {
        java.lang.ref.WeakReference<Context> holder = com.rennonix.ga.base.util.ResourceHelper.getContextHolder();
        Context context = holder == null ? null : holder.get();
        if (context == null) {
            ShareCallback.deliver(callback, -1, "游戏未安装");
            return;
        }
        startGame(context, packageName, callback);
    }

    private boolean needCheckGameDownload = true;

    /** Whether the downloads left unfinished should be looked at (once per app run). */
    public boolean getNeedCheckGameDownload() {
        return needCheckGameDownload;
    }

    public void setNeedCheckGameDownload(boolean need) {
        needCheckGameDownload = need;
    }

    /** The downloads started here that neither finished nor were interrupted. */
    public synchronized int getDownloadingCount() {
        int count = 0;
        for (Integer gameId : downloads.keySet()) {
            if (isGameDownloading(gameId)) {
                count++;
            }
        }
        return count;
    }

    /** Whether an installed game has a newer version to download: none are known here. */
    public boolean hasDownloadUpdate() {
        return false;
    }

    private final List<com.rennonix.ga.model.game.GameDetailInfo> bestGames = new ArrayList<>();
    private final List<com.rennonix.ga.model.game.GameDetailInfo> newGames = new ArrayList<>();
    private final List<com.rennonix.ga.model.game.GameDetailInfo> hotGames = new ArrayList<>();
    private com.rennonix.ga.model.game.CFGameInfo cfGameInfo;
    private final List<String[]> activityBanners = new ArrayList<>();

    /** The game tab's activity banners as last read, each {title, url}; never null. */
    public List<String[]> getActivityBanners() {
        return new ArrayList<>(activityBanners);
    }

    private final List<com.rennonix.ga.model.game.GamePageAdvertInfo> pageTabs = new ArrayList<>();

    private boolean pageTabsChanged;

    /** A copy of the game page's top tabs as last read (the game tab alone before they were read). */
    public com.rennonix.ga.model.game.GamePageTopTab getGamePageTopTab() {
        pageTabsChanged = false;
        List<com.rennonix.ga.model.game.GamePageAdvertInfo> tabs = new ArrayList<>(pageTabs);
        if (tabs.isEmpty()) {
            tabs.add(new com.rennonix.ga.model.game.GamePageAdvertInfo("游戏", ""));
        }
        return new com.rennonix.ga.model.game.GamePageTopTab(tabs);
    }

    /** Whether the top tabs changed since getGamePageTopTab last gave them. */
    public boolean isGamePageTopTabChange() {
        return pageTabsChanged;
    }

    /** The game page's top tab at a position (its web page), as last read; null when there is none. */
    public com.rennonix.ga.model.game.GamePageAdvertInfo getGamePageWebInfo(int position) {
        return position >= 0 && position < pageTabs.size() ? pageTabs.get(position) : null;
    }

    /** The game tab's masterpieces as last read; never null. */
    public List<com.rennonix.ga.model.game.GameDetailInfo> getBestGameList() {
        return new ArrayList<>(bestGames);
    }

    public List<com.rennonix.ga.model.game.GameDetailInfo> getNewGameList() {
        return new ArrayList<>(newGames);
    }

    public List<com.rennonix.ga.model.game.GameDetailInfo> getHotGameList() {
        return new ArrayList<>(hotGames);
    }

    /** The game tab's match entry as last read; null until the tab's lists were read. */
    public com.rennonix.ga.model.game.CFGameInfo getCFGameInfo() {
        return cfGameInfo;
    }

    /**
     * Reads the game tab's lists, match entry and the game page's top tabs, keeps them and tells the areas
     * (IGameTabListChange); the callback gets code 0 or the server's error.
     */
    public void requestGameTabGetList(ShareCallback callback) {
        ServerRequest.send("game.tabList", null, callback, data -> {
            fill(bestGames, data.optJSONArray("best"));
            fill(newGames, data.optJSONArray("new"));
            fill(hotGames, data.optJSONArray("hot"));
            JSONObject match = data.optJSONObject("match");
            activityBanners.clear();
            JSONArray banners = data.optJSONArray("banners");
            for (int i = 0; banners != null && i < banners.length(); i++) {
                activityBanners.add(new String[]{banners.optJSONObject(i).optString("title"), banners.optJSONObject(i).optString("url")});
            }
            List<com.rennonix.ga.model.game.GamePageAdvertInfo> read = new ArrayList<>();
            JSONArray tabs = data.optJSONArray("topTabs");
            for (int i = 0; tabs != null && i < tabs.length(); i++) {
                read.add(new com.rennonix.ga.model.game.GamePageAdvertInfo(tabs.optJSONObject(i).optString("title"),
                        tabs.optJSONObject(i).optString("url")));
            }
            if (!String.valueOf(read).equals(String.valueOf(pageTabs))) {
                pageTabs.clear();
                pageTabs.addAll(read);
                pageTabsChanged = true;
                EventCenter.notifyClients(IGameEvent.IGamePageTopTabChange.class, "onGamePageTopTabChange");
            }
            cfGameInfo = match == null ? new com.rennonix.ga.model.game.CFGameInfo()
                    : new com.rennonix.ga.model.game.CFGameInfo(match.optString("title"), match.optString("icon"), match.optString("url"));
            EventCenter.notifyClients(IGameEvent.IGameTabListChange.class, "onGameTabListChange");
            return new Object[0];
        });
    }

    private static void fill(List<com.rennonix.ga.model.game.GameDetailInfo> list, JSONArray array) {
        list.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new com.rennonix.ga.model.game.GameDetailInfo(array.optJSONObject(i)));
        }
    }

    /**
     * Games of the game tab and game circles whose name holds the keyword; the callback gets one
     * list: the games (GameDetailInfo) first, then the circles (CircleInfo).
     */
    public void searchGameAreaAndGameCircle(String keyword, ShareCallback callback) {
        ServerRequest.send("discovery.search", ServerRequest.body("keyword", keyword), callback, data -> {
            List<Object> results = new ArrayList<>();
            JSONArray games = data.optJSONArray("games");
            for (int i = 0; games != null && i < games.length(); i++) {
                results.add(new com.rennonix.ga.model.game.GameDetailInfo(games.optJSONObject(i)));
            }
            JSONArray circles = data.optJSONArray("circles");
            for (int i = 0; circles != null && i < circles.length(); i++) {
                results.add(GameCircleService.circle(circles.optJSONObject(i)));
            }
            return new Object[]{results};
        });
    }

    /** The names of the games a user plays (by account); the callback gets them as a list. */
    public void requestUserGames(String account, ShareCallback callback) {
        requestGameNames("user.games", account, callback);
    }

    /** The games that the signed-in user and the account's owner both play. */
    public void requestBothLikeGame(String account, ShareCallback callback) {
        requestGameNames("user.bothLikeGames", account, callback);
    }

    private void requestGameNames(String command, String account, ShareCallback callback) {
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            body.put("account", account);
        } catch (org.json.JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        com.rennonix.ga.net.protocol.YProtocol.request(command, body, (code, data) -> ShareCallback.deliver(callback, code,
                code == 0 || data == null ? "" : data.optString("message"),
                gameNames(data == null ? null : data.optJSONArray("games"))));
    }

    /** The names in a JSON list of game names (none for null). */
    public List<String> gameNames(org.json.JSONArray games) {
        List<String> names = new ArrayList<>();
        for (int i = 0; games != null && i < games.length(); i++) {
            names.add(games.optString(i));
        }
        return names;
    }

    private final List<com.rennonix.ga.model.game.GameDetailInfo> gameCards = new ArrayList<>();
    private final List<String[]> announcements = new ArrayList<>();
    /** Games downloaded in the background whose install was not offered yet. */
    private final List<com.rennonix.ga.model.game.GameDownloadInfo> silentGames = new ArrayList<>();
    private boolean cardRequestPending;
    private String bannersGiven;

    /** The search box's hint on the recommend tab: the first hot game, else the plain hint. */
    public CharSequence getGameSearchDefaultName() {
        return hotGames.isEmpty() ? com.rennonix.ga.base.util.ResourceHelper.getString(com.rennonix.ga.R.string.search_hint)
                : hotGames.get(0).gameName;
    }

    /** The recommend tab's game cards as last read; never null. */
    public List<com.rennonix.ga.model.game.GameDetailInfo> getHomeGameCardList() {
        return new ArrayList<>(gameCards);
    }

    /**
     * Reads the recommend tab's game cards (type 1: from the 1-based position offset; type 2: the
     * game whose id is offset first, for a game SDK's launch); keeps them and tells the tab
     * (IGameRecommendDataChange). False, and nothing sent, while an earlier request is on its way.
     */
    public boolean requestGameCardGetList(final ShareCallback callback, int page, int offset, int type, boolean gameSdk) {
        if (cardRequestPending) {
            return false;
        }
        cardRequestPending = true;
        ServerRequest.send("game.cardList", ServerRequest.body("page", page, "offset", offset, "type", type, "sdk", gameSdk),
                new ShareCallback(null) {
                    @Override
                    public void onResult(int code, String message, Object... data) {
                        cardRequestPending = false;
                        ShareCallback.deliver(callback, code, message, data);
                    }
                }, data -> {
                    fill(gameCards, data.optJSONArray("games"));
                    EventCenter.notifyClients(IGameEvent.IGameRecommendDataChange.class, "onGameRecommendDataChange");
                    return new Object[]{getHomeGameCardList()};
                });
        return true;
    }

    /** The game announcements as last read, each {title, url}; never null. */
    public List<String[]> getGameAnnList() {
        return new ArrayList<>(announcements);
    }

    /** Reads size announcements from offset; the callback gets them (as getGameAnnList gives them). */
    public void requestGameAnnSize(int offset, int size, ShareCallback callback) {
        ServerRequest.send("game.annList", ServerRequest.body("offset", offset, "size", size), callback, data -> {
            announcements.clear();
            JSONArray array = data.optJSONArray("announcements");
            for (int i = 0; array != null && i < array.length(); i++) {
                announcements.add(new String[]{array.optJSONObject(i).optString("title"), array.optJSONObject(i).optString("url")});
            }
            return new Object[]{getGameAnnList()};
        });
    }

    /** The activity banners (the game tab's, as last read); never null. */
    public List<com.rennonix.ga.model.gamecircle.ActivityBannerInfo> getActivityBannerList() {
        List<com.rennonix.ga.model.gamecircle.ActivityBannerInfo> list = new ArrayList<>();
        for (String[] banner : activityBanners) {
            com.rennonix.ga.model.gamecircle.ActivityBannerInfo info = new com.rennonix.ga.model.gamecircle.ActivityBannerInfo();
            info.title = banner[0];
            info.url = banner[1];
            list.add(info);
        }
        bannersGiven = String.valueOf(list);
        return list;
    }

    /** Whether the banners changed since getActivityBannerList last gave them. */
    public boolean getActivityBannerChange() {
        String given = bannersGiven;
        return given != null && !given.equals(String.valueOf(getActivityBannerList()));
    }

    /** Offers the first game downloaded in the background for install (ShowSilentGameInstallEvent). */
    public synchronized void checkSilentDownloadGame() {
        if (!silentGames.isEmpty()) {
            com.rennonix.ga.model.game.GameDownloadInfo info = silentGames.get(0);
            info.showTimes++;
            EventCenter.notifyClients(com.rennonix.ga.service.game.silent.ShowSilentGameInstallEvent.class, "onShowSilentGameInstall", info);
        }
    }

    public synchronized void removeSilentDownloadGame(String pkgName) {
        silentGames.removeIf(info -> info.pkgName.equals(pkgName));
    }
}
