package unnamed;

/**
 * Keeps what a sign-in in progress hands from one screen to the next: the third-party identity
 * that is signing up; and tells who is signed in.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public ThirdPartyInfo thirdPartyInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    public int getUid() {
        return ServiceLocator.getUserSession().getMyUid();
    }
}
