package com.rennonix.ga.model.guild;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of one game of a guild (game id 0: the groups of no game), a category of the group
 * list that managers may put in another order.
 */
public class GuildGameGroupCategory {
    private final int gameId;
    public final String name;
    public final List<GuildGroupInfo> groups = new ArrayList<>();

    public GuildGameGroupCategory(int gameId, String name) {
        this.gameId = gameId;
        this.name = name;
    }

    public int getGameId() {
        return gameId;
    }
}
