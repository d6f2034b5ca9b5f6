package com.rennonix.ga.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version, from its package info.
 */
public final class VersionUtil {

    private static final String SNAPSHOT = "-SNAPSHOT";

    private VersionUtil() {
    }

    /** The version name, e.g. "3.2.1" or "3.2.1-SNAPSHOT"; "" when the package has none. */
    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version packed into one int for the protocol: major in the top 8 bits, minor in the
     * next 8, the build number in the low 16 ("3.2.1" is 0x03020001). Missing or non-numeric parts
     * count as 0.
     */
    public static int getVersionInBit(Context context) {
        String name = versionName(context);
        int dash = name.indexOf('-');
        String[] parts = (dash >= 0 ? name.substring(0, dash) : name).split("\\.");
        int major = part(parts, 0) & 0xFF;
        int minor = part(parts, 1) & 0xFF;
        int build = part(parts, 2) & 0xFFFF;
        return (major << 24) | (minor << 16) | build;
    }

    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static LocalVersion getLocalVer(Context context) {
        return new LocalVersion(versionName(context));
    }

    /** The installed version's name. */
    public static class LocalVersion {
        private final String versionName;

        LocalVersion(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionNameWithoutSnapshot() {
            return versionName.endsWith(SNAPSHOT)
                    ? versionName.substring(0, versionName.length() - SNAPSHOT.length())
                    : versionName;
        }
    }
}
