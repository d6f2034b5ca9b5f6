package unnamed;

/**
 * Static access to the pages the server configures for the signed-in user.
 */
public final class UserSession {

    private UserSession() {
    }

    /** The account as the user's pages show it. */
    public static String formatAccount(String account) {
        return "TT号：" + account;
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    public static int getUid() {
        return ServiceLocator.getAccountService().getMyUid();
    }

    /** The raid-riches page, as the me page's configuration names it. */
    public static String getRaidRichesUrl() {
        return ServiceLocator.get(MutualBizManager.class).getRaidRichesUrl();
    }
}
