package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.giftpkg.GiftPackageDetail;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;
import com.rennonix.ga.service.giftpkg.IGiftPackageEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gift packages of the user's guild through the server ("gift.*"): the packages it hands out
 * (all, and by game), a package's detail, drawing a serial, lotting one when none is left, the
 * red diamond price and paid fetch, and the guild's applications for official packages (the hall,
 * a game's packages, applying, the history). Each answer is kept for the screens' next read; a
 * fetch and a lot that went through, and an application, tell the IGiftPackageEvent handlers.
 */
public class GiftPackageService {

    private List<GuildGiftPackage> guildPackages;
    private Map<Integer, List<GuildGiftPackage>> packagesByGame;
    private List<Game> games;
    private final Map<Integer, GiftPackageDetail> details = new HashMap<>();
    private List<GiftPackageOverview> overview;
    private final Map<String, List<GuildGiftPackage>> appliable = new HashMap<>();
    private List<GuildGiftPackageApplyDetail> history;

    public List<GuildGiftPackage> getMyGuildGiftPackageList() {
        return guildPackages == null ? null : new ArrayList<>(guildPackages);
    }

    /** Reads the packages the guild hands out; the callback gets the List of GuildGiftPackage. */
    public void requestMyGuildGiftPackageList(ShareCallback callback) {
        ServerRequest.send("gift.guild.list", null, callback, data -> {
            guildPackages = packages(data.optJSONArray("packages"));
            return new Object[]{getMyGuildGiftPackageList()};
        });
    }

    public Map<Integer, List<GuildGiftPackage>> getMyGuildGameGiftPackages() {
        if (packagesByGame == null) {
            return null;
        }
        Map<Integer, List<GuildGiftPackage>> copy = new LinkedHashMap<>();
        for (Map.Entry<Integer, List<GuildGiftPackage>> e : packagesByGame.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return copy;
    }

    /** The games the guild hands out packages of, as last read. */
    public List<Game> getAvailableGameInfoList() {
        return games;
    }

    /** Reads the guild's packages by game; the callback gets the Map of game id to packages. */
    public void requestMyGuildGameGiftPackages(ShareCallback callback) {
        ServerRequest.send("gift.guild.games", null, callback, data -> {
            List<Game> list = new ArrayList<>();
            Map<Integer, List<GuildGiftPackage>> byGame = new LinkedHashMap<>();
            JSONArray array = data.optJSONArray("games");
            JSONObject packages = data.optJSONObject("packages");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject g = array.getJSONObject(i);
                Game game = new Game();
                game.gameID = g.optInt("gameId");
                game.gameName = g.optString("gameName");
                game.gameIcon = g.optString("gameIcon");
                list.add(game);
                byGame.put(game.gameID, packages(packages == null ? null : packages.optJSONArray(String.valueOf(game.gameID))));
            }
            games = list;
            packagesByGame = byGame;
            return new Object[]{getMyGuildGameGiftPackages()};
        });
    }

    public GiftPackageDetail getGiftPackageDetail(int giftPackageId) {
        return details.get(giftPackageId);
    }

    /** Reads a package's detail; the callback gets the GiftPackageDetail. */
    public void requestGiftPackageDetail(int giftPackageId, ShareCallback callback) {
        ServerRequest.send("gift.detail", ServerRequest.body("giftPackageId", giftPackageId), callback, data -> {
            GiftPackageDetail detail = new GiftPackageDetail(GiftPackageDetailProto.fromJson(data));
            details.put(giftPackageId, detail);
            return new Object[]{detail};
        });
    }

    /** Takes a serial of a package the guild hands out; the callback gets the updated GuildGiftPackage. */
    public void drawGiftPackage(int giftPackageId, ShareCallback callback) {
        fetch("gift.draw", ServerRequest.body("giftPackageId", giftPackageId), giftPackageId, callback);
    }

    /** Takes a serial paying its red diamond price (the payment must go through). */
    public void fetchGiftPackageWithRedDiamonds(int giftPackageId, int redDiamonds, ShareCallback callback) {
        fetch("gift.fetch.paid", ServerRequest.body("giftPackageId", giftPackageId, "redDiamonds", redDiamonds),
                giftPackageId, callback);
    }

    private void fetch(String command, JSONObject body, int giftPackageId, ShareCallback callback) {
        ServerRequest.send(command, body, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    EventCenter.notifyClients(IGiftPackageEvent.GiftPackageFetchEvent.class, "onFetch", 0, code, message, giftPackageId);
                }
                ShareCallback.deliver(callback, code, message, data);
            }
        }, data -> {
            GuildGiftPackage p = new GuildGiftPackage(GuildGiftPackageProto.fromJson(data));
            replace(p);
            return new Object[]{p, p.mySerialCode};
        });
    }

    /** Lots a serial of a package none is left of; the callback gets the serial. */
    public void lotGiftPackage(int giftPackageId, ShareCallback callback) {
        ServerRequest.send("gift.lot", ServerRequest.body("giftPackageId", giftPackageId), new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    EventCenter.notifyClients(IGiftPackageEvent.GiftPackageLottedEvent.class, "onLotted", 0, code, message, giftPackageId);
                }
                ShareCallback.deliver(callback, code, message, data);
            }
        }, data -> new Object[]{data.optString("serial")});
    }

    /** Tells the server the user copied a lotted serial. */
    public void reportLottedGiftSerial(int giftPackageId, String serial, ShareCallback callback) {
        ServerRequest.send("gift.lot.report", ServerRequest.body("giftPackageId", giftPackageId, "serial", serial), callback,
                data -> new Object[]{serial});
    }

    /** Reads a package's price in red diamonds; the callback gets it (an Integer). */
    public void requestGiftPackagePrice(int giftPackageId, ShareCallback callback) {
        ServerRequest.send("gift.price", ServerRequest.body("giftPackageId", giftPackageId), callback,
                data -> new Object[]{data.optInt("redDiamonds")});
    }

    // ---- applications ----

    public List<GiftPackageOverview> getMyGuildAppliableGiftPackagesOverView() {
        return overview;
    }

    /** Reads the games the guild may apply for packages of; the callback gets the List of GiftPackageOverview. */
    public void requestMyGuildAppliableGiftPackagesOverView(ShareCallback callback) {
        ServerRequest.send("gift.apply.hall", null, callback, data -> {
            List<GiftPackageOverview> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("games");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(GiftPackageOverview.fromJson(array.getJSONObject(i)));
            }
            overview = list;
            return new Object[]{list};
        });
    }

    public List<GuildGiftPackage> getMyGuildAppliableGiftPackages(List<Integer> gameIds) {
        return appliable.get(gameIds.toString());
    }

    /** Reads the packages of these games with the guild's apply status; the callback gets the list. */
    public void requestMyGuildAppliableGiftPackages(List<Integer> gameIds, ShareCallback callback) {
        ServerRequest.send("gift.apply.list", ServerRequest.body("gameIds", new JSONArray(gameIds)), callback, data -> {
            List<GuildGiftPackage> list = packages(data.optJSONArray("packages"));
            appliable.put(gameIds.toString(), list);
            return new Object[]{list};
        });
    }

    /** The guild applies for a package; the apply event tells the result. */
    public void sendGuildGiftPackageApply(int giftPackageId, ShareCallback callback) {
        ServerRequest.send("gift.apply", ServerRequest.body("giftPackageId", giftPackageId), new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    for (List<GuildGiftPackage> list : appliable.values()) {
                        for (GuildGiftPackage p : list) {
                            if (p.giftPackageId == giftPackageId) {
                                p.guildStatus = GuildGiftPackageApplyDetail.GUILD_APPLYING;
                            }
                        }
                    }
                    GiftPackageDetail detail = details.get(giftPackageId);
                    if (detail != null) {
                        detail.guildStatus = GuildGiftPackageApplyDetail.GUILD_APPLYING;
                    }
                }
                EventCenter.notifyClients(IGiftPackageEvent.GuildGiftPackageApplyEvent.class, "onApplySent", code,
                        giftPackageId);
                ShareCallback.deliver(callback, code, message, data);
            }
        }, data -> new Object[]{new GuildGiftPackageApplyDetail(GiftPackageApplyProto.fromJson(data))});
    }

    public List<GuildGiftPackageApplyDetail> getGuildGiftPackageApplyHistory() {
        return history;
    }

    /** Reads the guild's applications, newest first; the callback gets the list. */
    public void requestGuildGiftPackageApplyHistory(ShareCallback callback) {
        ServerRequest.send("gift.apply.history", null, callback, data -> {
            List<GuildGiftPackageApplyDetail> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("applies");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new GuildGiftPackageApplyDetail(GiftPackageApplyProto.fromJson(array.getJSONObject(i))));
            }
            history = list;
            return new Object[]{list};
        });
    }

    // ---- helpers ----

    private void replace(GuildGiftPackage p) {
        List<List<GuildGiftPackage>> lists = new ArrayList<>();
        if (guildPackages != null) {
            lists.add(guildPackages);
        }
        if (packagesByGame != null) {
            lists.addAll(packagesByGame.values());
        }
        for (List<GuildGiftPackage> list : lists) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).giftPackageId == p.giftPackageId) {
                    list.set(i, p);
                }
            }
        }
        details.remove(p.giftPackageId);
    }

    static List<GuildGiftPackage> packages(JSONArray array) {
        List<GuildGiftPackage> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new GuildGiftPackage(GuildGiftPackageProto.fromJson(array.optJSONObject(i))));
        }
        return list;
    }
}
