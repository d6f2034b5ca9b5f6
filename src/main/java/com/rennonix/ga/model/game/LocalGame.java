package com.rennonix.ga.model.game;

/**
 * A game installed on this device, by its package name.
 */
public class LocalGame {

    public final String packageName;

    public LocalGame(String packageName) {
        this.packageName = packageName;
    }
}
