package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.game.GuildMemberGameDownloadInfo;
import com.rennonix.ga.model.guild.GuildMainGameInfo;
import com.rennonix.ga.model.guild.MyGuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The games of guilds through the server ("guild.game*"): the user's guild's game list (kept for
 * the guild it was read for, read again once the user is in another guild), adding, deleting,
 * modifying and ordering its games, another guild's game data, and the members' downloads of the
 * guild's games. Each change of the user's guild's games tells the
 * IGuildEvent.MyGuildGameInfoChangeEvent handlers.
 */
public class GuildGameService {

    private List<Game> myGames;
    private List<Integer> newGameIds = new ArrayList<>();
    private long gamesGuildId;
    private boolean requesting;
    private List<GuildMemberGameDownloadInfo> memberDownloads;

    private long myGuildId() {
        return ServiceLocator.getGuildManager().getMyGuildId();
    }

    /** The user's guild's games, null until they are read (a request then goes out). */
    public List<Game> getMyGuildGameList() {
        if (myGames != null && gamesGuildId == myGuildId()) {
            return myGames;
        }
        if (!requesting && myGuildId() != 0) {
            requestMyGuildGameList(null);
        }
        return null;
    }

    /** One of the user's guild's games by id; null while the list is unread or without it. */
    public Game getGameInfo(int gameId) {
        List<Game> games = getMyGuildGameList();
        for (int i = 0; games != null && i < games.size(); i++) {
            if (games.get(i).gameID == gameId) {
                return games.get(i);
            }
        }
        return null;
    }

    /** How many games the user's guild has (from its details until the list is read). */
    public int getMyGuildGameCount() {
        List<Game> games = getMyGuildGameList();
        if (games != null) {
            return games.size();
        }
        MyGuildDetailInfo guild = ServiceLocator.getGuildManager().getMyGuildInfo();
        return guild == null ? 0 : guild.gameCount;
    }

    /** Ids of the games added to the user's guild since its members last looked. */
    public List<Integer> getNewGuildGameIdList() {
        return newGameIds;
    }

    /** The games of the given guild when it is the user's own guild, else null. */
    public List<Game> getAllGuildGameList(MyGuildDetailInfo guild) {
        return guild != null && guild.guildId == myGuildId() ? getMyGuildGameList() : null;
    }

    /** Reads the user's guild's games; the callback gets the List of Game. */
    public void requestMyGuildGameList(ShareCallback callback) {
        requesting = true;
        ServerRequest.send("guild.games.my", null, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                requesting = false;
                ShareCallback.deliver(callback, code, message, data);
            }
        }, this::applyMyGames);
    }

    private Object[] applyMyGames(JSONObject data) {
        List<Game> games = new ArrayList<>();
        JSONArray array = data.optJSONArray("games");
        for (int i = 0; array != null && i < array.length(); i++) {
            games.add(Game.fromJson(array.optJSONObject(i)));
        }
        List<Integer> ids = new ArrayList<>();
        JSONArray newIds = data.optJSONArray("newGameIds");
        for (int i = 0; newIds != null && i < newIds.length(); i++) {
            ids.add(newIds.optInt(i));
        }
        myGames = games;
        newGameIds = ids;
        gamesGuildId = myGuildId();
        EventCenter.notifyClients(IGuildEvent.MyGuildGameInfoChangeEvent.class, "onMyGuildGameInfoChange");
        return new Object[]{games};
    }

    /** The games of a guild that its detail lists. */
    public List<Game> getGuildGameList(com.rennonix.ga.model.guild.GuildDetailInfo detail) {
        List<Game> games = new ArrayList<>();
        for (com.rennonix.ga.model.guild.GuildGameStatInfo stat : detail.guildGameStatInfoList) {
            games.add(stat.game);
        }
        return games;
    }

    /** A guild's game data (level, places, games); the callback gets the GuildMainGameInfo. */
    public void requestGuildGameList(int guildId, ShareCallback callback) {
        ServerRequest.send("guild.games", ServerRequest.body("guildId", guildId), callback,
                data -> new Object[]{GuildMainGameInfo.fromJson(data)});
    }

    /** Adds games to the user's guild; the callback gets the new game list. */
    public void addGuildGames(List<Game> games, ShareCallback callback) {
        ServerRequest.send("guild.game.add", ServerRequest.body("gameIds", ids(games)), callback, this::applyMyGames);
    }

    /** Deletes games from the user's guild; the callback gets the new game list. */
    public void deleteGuildGames(List<Game> games, ShareCallback callback) {
        ServerRequest.send("guild.game.delete", ServerRequest.body("gameIds", ids(games)), callback, this::applyMyGames);
    }

    /** Puts the user's guild's games in this order; the callback gets the new game list. */
    public void sortGuildGames(List<Game> games, ShareCallback callback) {
        ServerRequest.send("guild.game.sort", ServerRequest.body("gameIds", ids(games)), callback, this::applyMyGames);
    }

    /** Saves the game's description and the guild's own url for it (customUrl); the callback gets the saved Game. */
    public void modifyGuildGame(Game game, ShareCallback callback) {
        ServerRequest.send("guild.game.modify", ServerRequest.body("gameId", game.gameID, "desc", game.gameDesc,
                "url", customUrlOf(game)), callback, this::applyGame);
    }

    /** Whether members download the game from the guild's own url; the callback gets the saved Game. */
    public void setGameUseCustomUrl(int gameId, boolean useCustomUrl, ShareCallback callback) {
        ServerRequest.send("guild.game.customUrl", ServerRequest.body("gameId", gameId, "use", useCustomUrl), callback,
                this::applyGame);
    }

    private String customUrlOf(Game game) {
        return game.customUrl == null ? "" : game.customUrl;
    }

    private Object[] applyGame(JSONObject data) {
        Game saved = Game.fromJson(data);
        if (myGames != null) {
            for (int i = 0; i < myGames.size(); i++) {
                if (myGames.get(i).gameID == saved.gameID) {
                    myGames.set(i, saved);
                }
            }
        }
        EventCenter.notifyClients(IGuildEvent.MyGuildGameInfoChangeEvent.class, "onMyGuildGameInfoChange");
        return new Object[]{saved};
    }

    /** The members' downloads of the guild's games as last read, or null. */
    public List<GuildMemberGameDownloadInfo> getMemberDownloadList() {
        return memberDownloads;
    }

    /** Reads the members' downloads; the callback gets the List of GuildMemberGameDownloadInfo. */
    public void requestMemberDownloadList(ShareCallback callback) {
        ServerRequest.send("guild.game.downloads", null, callback, data -> {
            List<GuildMemberGameDownloadInfo> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("downloads");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(GuildMemberGameDownloadInfo.fromJson(array.optJSONObject(i)));
            }
            memberDownloads = list;
            return new Object[]{list};
        });
    }

    /** Tells the server the user downloads a game (it counts for his guild when the guild has it). */
    public void reportGameDownload(int gameId) {
        ServerRequest.send("guild.game.download", ServerRequest.body("gameId", gameId), null, data -> new Object[0]);
    }

    private static JSONArray ids(List<Game> games) {
        JSONArray ids = new JSONArray();
        for (Game game : games) {
            ids.put(game.gameID);
        }
        return ids;
    }
}
