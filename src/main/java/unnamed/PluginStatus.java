package unnamed;

/**
 * Where a plugin stands on this device: its configuration being read or failed, its package
 * missing, downloading, outdated or ready, and whether it is loaded.
 */
public enum PluginStatus {
    CHECKING_UPGRADE,
    CONFIG_DOWNLOADING,
    CONFIG_FAIL,
    NOT_DOWNLOAD_YET,
    NEED_UPGRADE,
    DOWNLOADING,
    UPGRADING,
    DOWNLOAD_FAILED,
    APK_NOT_FOUND,
    NOT_EXISTS,
    READY,
    LOADING,
    LOADED,
    DISABLE,
    FAIL
}
