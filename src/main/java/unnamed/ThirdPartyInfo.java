package unnamed;

/**
 * A QQ or WeChat identity that signed in: the partner's user id and name, its avatar, and what
 * the server said of it (status, the tip shown on the sign-up page).
 */
public class ThirdPartyInfo {

    /** No account is bound to the identity yet: it signs up first. */
    public static final int STATUS_NEW = 1;

    public String userName = "";
    public String userId = "";
    /** LoginService.LOGIN_TYPE_QQ or LOGIN_TYPE_WECHAT. */
    public int partnerType = -1;
    public String avatarUrl = "";
    public String tipMessage = "";
    public int status = 0;

    /** The server's name of the partner: "qq" or "wechat". */
    public String platform() {
        return partnerType == LoginService.LOGIN_TYPE_QQ ? "qq" : "wechat";
    }
}
