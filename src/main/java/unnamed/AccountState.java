package unnamed;

/**
 * What the device remembers of its accounts.
 */
public final class AccountState {

    private AccountState() {
    }

    /** The uid that signed in last on this device, 0 when none ever did. */
    public static long getLastAccountId() {
        UserInfo2 last = ServiceLocator.getLoginService().getLastLoginInfo();
        return last == null ? 0L : last.uid;
    }
}
