package com.rennonix.ga.base.config;

import android.content.Context;

import com.rennonix.ga.base.util.ResourceHelper;

import java.io.File;

/**
 * Where the app keeps its files: every directory lies under the app's files dir (the context
 * ResourceHelper holds), app-wide ones at the top and per-user ones under user/&lt;uid&gt;/. Each
 * path ends with a separator.
 */
public final class AppConfig {

    private static final FileConfig FILE_CONFIG = new FileConfig();

    private AppConfig() {
    }

    public static FileConfig getFileConfig() {
        return FILE_CONFIG;
    }

    private static String appRoot() {
        Context context = ResourceHelper.getContextHolder().get();
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    private static String appDir(String name) {
        return appRoot() + name + File.separator;
    }

    private static String userDir(int uid, String name) {
        return appRoot() + "user" + File.separator + uid + File.separator + name + File.separator;
    }

    public static String getAppPersistenceDirPath(String name) {
        return appDir("persistence") + name + File.separator;
    }

    public static String getAppLogDirPath() {
        return appDir("log");
    }

    public static String getAppVoiceDirPath() {
        return appDir("voice");
    }

    public static String getAppImageDirPath() {
        return appDir("image");
    }

    public static String getAppFileDirPath() {
        return appDir("file");
    }

    public static String getAppFaceDirPath() {
        return appDir("face");
    }

    public static String getAppTempDirPath() {
        return appDir("temp");
    }

    public static String getAppThumbDirPath() {
        return appDir("thumb");
    }

    public static String getUserVoiceDirPath(int uid) {
        return userDir(uid, "voice");
    }

    public static String getUserImageDirPath(int uid) {
        return userDir(uid, "image");
    }

    public static String getUserFilePath(int uid) {
        return userDir(uid, "file");
    }

    public static String getUserFaceDirPath(int uid) {
        return userDir(uid, "face");
    }

    public static String getUserTempDirPath(int uid) {
        return userDir(uid, "temp");
    }

    public static String getUserThumbPath(int uid) {
        return userDir(uid, "thumb");
    }

    /** The same paths for callers that go through an instance. */
    public static class FileConfig {

        public String getAppThumbDirPath() {
            return AppConfig.getAppThumbDirPath();
        }

        /** The lottery file a game's SDK leaves for the app (the recommend tab deletes it once read). */
        public String getGameSdkLotteryName() {
            return AppConfig.getAppFileDirPath() + "/game_sdk_lottery";
        }
    }
}
