package com.rennonix.ga.model.guild;

import com.rennonix.ga.model.game.Game;

import java.io.Serializable;

/** One game of a guild, as the guild's detail lists it. */
public class GuildGameStatInfo implements Serializable {
    public final Game game;

    public GuildGameStatInfo(Game game) {
        this.game = game;
    }
}
