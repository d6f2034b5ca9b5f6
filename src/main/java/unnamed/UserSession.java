package unnamed;

/**
 * Static access to the pages the server configures for the signed-in user.
 */
public final class UserSession {

    private UserSession() {
    }

    /** The raid-riches page, as the me page's configuration names it. */
    public static String getRaidRichesUrl() {
        return ServiceLocator.get(MutualBizManager.class).getRaidRichesUrl();
    }
}
