package unnamed;

/**
 * Reads an account's profile (nickname, ...) from the server for a red gift page; the callback
 * gets the ContactDetail.
 */
public final class AccountInfoFetcher {

    private AccountInfoFetcher() {
    }

    public static void fetch(String account, Object owner, ShareCallback callback) {
        ServiceLocator.getContactDetailManager().getContactDetail(account, callback);
    }
}
