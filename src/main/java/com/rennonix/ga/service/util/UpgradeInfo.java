package com.rennonix.ga.service.util;

/**
 * A newer app version the server offers: its name, download page and what changed.
 */
public class UpgradeInfo {
    public String version;
    public String url;
    public String description;
}
