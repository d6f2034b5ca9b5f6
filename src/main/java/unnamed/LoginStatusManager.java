package unnamed;

/**
 * What ended the last session: a kick by another login, or a failed automatic login. Each is kept
 * until a screen reads it on resume.
 */
public class LoginStatusManager {

    private String kickedInfo;
    private AutoLoginFailInfo autoLoginFailInfo;

    public void setKickedInfo(String kickedInfo) {
        this.kickedInfo = kickedInfo;
    }

    public String getKickedInfo() {
        return kickedInfo;
    }

    public void setAutoLoginFailInfo(AutoLoginFailInfo info) {
        this.autoLoginFailInfo = info;
    }

    public AutoLoginFailInfo getAutoLoginFailInfo() {
        return autoLoginFailInfo;
    }

    /** The device's network, as last refreshed. */
    public NetworkState getNetworkState() {
        return ServiceLocator.getNetworkManager().getNetworkState();
    }

    /** The token the app's web pages sign in with: none is handed out here, so null. */
    public String getWebToken() {
        return null;
    }
}
