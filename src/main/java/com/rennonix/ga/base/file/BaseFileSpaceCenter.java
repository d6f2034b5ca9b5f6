/*
 * Deprecated lazy singleton that maps each app-wide or per-user storage area to a file space. Each
 * getter asks AppConfig for the directory path and wraps it in a new AppFileSpace, so no space
 * object is cached or shared between calls. The per-user getters take a uid and pass it to
 * AppConfig to select that user's path.
 */
package com.rennonix.ga.base.file;

import com.rennonix.ga.base.config.AppConfig;

import unnamed.AppFileSpace;

@Deprecated
public class BaseFileSpaceCenter implements FileSpaceCenter {

    /**
     * Created on the first getsInstance call; because that method is synchronized, two threads
     * cannot build separate instances.
     */
    private static FileSpaceCenter sInstance = null;
    
    private BaseFileSpaceCenter() {
    }

    public synchronized static FileSpaceCenter getsInstance() {
        if (sInstance == null) {
            sInstance = new BaseFileSpaceCenter();
        }
        return sInstance;
    }
    
    @Override
    public IFileSpace getAppPersistenceSpace(String name) {
        return new AppFileSpace(AppConfig.getAppPersistenceDirPath(name));
    }

    @Override
    public IFileSpace getAppLogSpace() {
        return new AppFileSpace(AppConfig.getAppLogDirPath());
    }

    @Override
    public IFileSpace getAppVoiceSpace() {
        return new AppFileSpace(AppConfig.getAppVoiceDirPath());
    }

    @Override
    public IFileSpace getAppImageSpace() {
        return new AppFileSpace(AppConfig.getAppImageDirPath());
    }

    @Override
    public IFileSpace getAppFileSpace() {
        return new AppFileSpace(AppConfig.getAppFileDirPath());
    }

    @Override
    public IFileSpace getAppFaceSpace() {
        return new AppFileSpace(AppConfig.getAppFaceDirPath());
    }

    @Override
    public IFileSpace getAppTempFileSpace() {
        return new AppFileSpace(AppConfig.getAppTempDirPath());
    }

    /**
     * Despite its name, this returns a file space for the thumbnail directory, not a path string.
     */
    @Override
    public IFileSpace getAppThumbDirPath() {
        return new AppFileSpace(AppConfig.getAppThumbDirPath());
    }

    @Override
    public IFileSpace getUserVoiceSpace(int uid) {
        // The uid is passed through unchanged, and AppConfig decides which per-user directory it
        // maps to.
        return new AppFileSpace(AppConfig.getUserVoiceDirPath(uid));
    }

    @Override
    public IFileSpace getUserImageSpace(int uid) {
        return new AppFileSpace(AppConfig.getUserImageDirPath(uid));
    }

    @Override
    public IFileSpace getUserFileSpace(int uid) {
        return new AppFileSpace(AppConfig.getUserFilePath(uid));
    }

    @Override
    public IFileSpace getUserFaceSpace(int uid) {
        return new AppFileSpace(AppConfig.getUserFaceDirPath(uid));
    }

    @Override
    public IFileSpace getUserFileTempSpace(int uid) {
        return new AppFileSpace(AppConfig.getUserTempDirPath(uid));
    }

    @Override
    public IFileSpace getUserThumbDirPath(int uid) {
        return new AppFileSpace(AppConfig.getUserThumbPath(uid));
    }

}
