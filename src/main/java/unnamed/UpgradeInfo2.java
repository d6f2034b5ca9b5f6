package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.VersionUtil;
import com.rennonix.ga.service.util.IUpgradeEvent;
import com.rennonix.ga.service.util.UpgradeInfo;

/**
 * The app upgrade state; a forced upgrade is only set when the server announces one. A check
 * asks the server whether a newer version exists; one found is kept (and its offer counts as
 * unread until the user looks at it), and IUpgradeEvent handlers are told. Packages are never
 * downloaded here, so no new version is ever downloaded.
 */
public class UpgradeInfo2 {

    private UpgradeInfo upgradeInfo;
    private boolean newVersionRead;

    private boolean forceUpgrade;

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public boolean mustForceUpgrade() {
        return forceUpgrade;
    }

    /** Whether the server offers a newer version whose offer the user has not looked at yet. */
    public boolean hasNewAppVersion() {
        return upgradeInfo != null && !newVersionRead;
    }

    public void markNewAppVersionRead() {
        if (hasNewAppVersion()) {
            newVersionRead = true;
            EventCenter.notifyClients(IUpgradeEvent.IUpgradeNewAppVersionReadEvent.class, "onNewAppVersionRead");
        }
    }

    /** The newer version the last check found, null when none. */
    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public String getLatestVersionString() {
        return upgradeInfo == null ? "" : upgradeInfo.version;
    }

    public boolean hasNewVersionDownloaded() {
        return false;
    }

    public boolean isDownloadedPackageAvailable() {
        return false;
    }

    /**
     * Asks the server whether a version newer than this one exists. The callback gets code 0 and
     * the newer version (null when this one is the newest), or the refusal.
     */
    public void checkUpgrade(boolean manual, ShareCallback callback) {
        int version = VersionUtil.getVersionInBit(ResourceHelper.getContextHolder().get());
        ServerRequest.send("app.upgrade.check", ServerRequest.body("versionInBit", version, "manual", manual),
                callback, data -> {
                    if (!data.optBoolean("hasNew")) {
                        upgradeInfo = null;
                        return new Object[]{null};
                    }
                    UpgradeInfo info = new UpgradeInfo();
                    info.version = data.optString("version");
                    info.url = data.optString("url");
                    info.description = data.optString("description");
                    boolean changed = upgradeInfo == null || !info.version.equals(upgradeInfo.version);
                    upgradeInfo = info;
                    if (changed) {
                        newVersionRead = false;
                        EventCenter.notifyClients(IUpgradeEvent.IUpgradeNewAppVersionEvent.class, "onNewAppVersion", info);
                    }
                    return new Object[]{info};
                });
    }
}
