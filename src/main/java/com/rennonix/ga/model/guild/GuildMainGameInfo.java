package com.rennonix.ga.model.guild;

import com.rennonix.ga.model.game.Game;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A guild's game data: its level and contribution, games used against the limit, the extra game
 * places (bought with WeChat cost, used against their total) and its games.
 */
public class GuildMainGameInfo {

    public int level;
    public int contribution;
    public int gameCount;
    public int gameAll;
    public int extraCost;
    public int extraCount;
    public int extraAll;
    public List<Game> gameList = new ArrayList<>();

    public static GuildMainGameInfo fromJson(JSONObject json) {
        GuildMainGameInfo info = new GuildMainGameInfo();
        info.level = json.optInt("level");
        info.contribution = json.optInt("contribution");
        info.gameCount = json.optInt("gameCount");
        info.gameAll = json.optInt("gameLimit");
        info.extraCost = json.optInt("extraCost");
        info.extraCount = json.optInt("extraCount");
        info.extraAll = json.optInt("extraAll");
        JSONArray games = json.optJSONArray("games");
        for (int i = 0; games != null && i < games.length(); i++) {
            info.gameList.add(Game.fromJson(games.optJSONObject(i)));
        }
        return info;
    }

    @Override
    public String toString() {
        return "GuildMainGameInfo{level=" + level + ", games=" + gameCount + "/" + gameAll + "}";
    }
}
