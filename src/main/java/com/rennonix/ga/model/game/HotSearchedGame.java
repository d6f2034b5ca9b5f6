package com.rennonix.ga.model.game;

/**
 * A game people search guilds by: its id, account (its icon), name and how many guilds play it.
 */
public class HotSearchedGame {

    public int id;
    public String account;
    public String name;
    public int guildAmount;
}
