package unnamed;

/**
 * Keeps what a sign-in in progress hands from one screen to the next: the third-party identity
 * that is signing up.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public ThirdPartyInfo thirdPartyInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }
}
