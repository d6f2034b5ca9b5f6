package com.rennonix.ga.model.game;

import android.content.pm.ApplicationInfo;

/**
 * An installed app as the float-voice pages list it: its application info and label.
 */
public class AppEntry {

    public final ApplicationInfo applicationInfo;
    public final String label;

    public AppEntry(ApplicationInfo applicationInfo, String label) {
        this.applicationInfo = applicationInfo;
        this.label = label;
    }
}
