package unnamed;

/**
 * The app upgrade state; a forced upgrade is only set when the server announces one.
 */
public class UpgradeInfo2 {

    private boolean forceUpgrade;

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public boolean mustForceUpgrade() {
        return forceUpgrade;
    }
}
