package unnamed;

/**
 * Static access to the account service, for code without a ServiceLocator import.
 */
public final class AccountProvider {

    private AccountProvider() {
    }

    public static UserSession2 getAccountService() {
        return ServiceLocator.getUserSession();
    }
}
