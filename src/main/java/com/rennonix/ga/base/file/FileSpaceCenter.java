/*
 * Gives out the directories the app keeps files in, each as an IFileSpace. App-wide spaces take no
 * argument except persistence spaces, which are chosen by name; per-user spaces of the same kinds
 * are chosen by uid.
 */
package com.rennonix.ga.base.file;

/**
 * Hands out the app-wide and per-user file spaces.
 */
public interface FileSpaceCenter {

    IFileSpace getAppPersistenceSpace(String name);

    IFileSpace getAppLogSpace();

    IFileSpace getAppVoiceSpace();

    IFileSpace getAppImageSpace();

    IFileSpace getAppFileSpace();

    IFileSpace getAppFaceSpace();

    IFileSpace getAppTempFileSpace();

    IFileSpace getAppThumbDirPath();

    IFileSpace getUserVoiceSpace(int uid);

    IFileSpace getUserImageSpace(int uid);

    IFileSpace getUserFileSpace(int uid);

    IFileSpace getUserFaceSpace(int uid);

    IFileSpace getUserFileTempSpace(int uid);

    IFileSpace getUserThumbDirPath(int uid);
}
