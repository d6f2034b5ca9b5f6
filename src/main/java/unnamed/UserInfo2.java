package unnamed;

/**
 * A user's own info as the server gives it.
 */
public class UserInfo2 extends AccountInfo {
    public int uid;
    public String account;
    public String nickname;
    /** The login account name shown on the user's pages. */
    public String accountName;
    /** The user's own TT id, when set (blank otherwise). */
    public String alias;
    public String signature;
    /** The bound phone number, empty when none is bound. */
    public String phone;
    /** Whether the account has a password (false for accounts made by a third-party sign-in). */
    public boolean hasPassword;
    /** How the account signed in last: 0 password, 1 QQ, 2 WeChat. */
    public int loginType;
    /** The password typed at sign-up (kept only while the sign-up runs). */
    public String password;
    /** 0 unknown, 1 male, 2 female. */
    public int gender;
    /** The avatar picked at sign-up, small. */
    public android.graphics.Bitmap smallFace;

    public String getAccount() {
        return account;
    }
}
