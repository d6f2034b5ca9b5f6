package unnamed;

/**
 * The signed-in user's account, under the name part of the app asks for it: the auth service
 * (UserSession2) answers each call, so both names share one state.
 */
public class AccountService {

    private UserSession2 session() {
        return ServiceLocator.getUserSession();
    }

    public int getMyUid() {
        return session().getMyUid();
    }

    public String getMyAccount() {
        return session().getMyAccount();
    }

    /** The page that invites others to the app in the user's name, on the app's web server. */
    public String getMyInviteUrl() {
        return com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + "/web/invite?account=" + getMyAccount();
    }

    public UserInfo2 getMyInfo() {
        return session().getMyInfo();
    }

    public UserInfo2 getLastLoginInfo() {
        return session().getLastLoginInfo();
    }

    /**
     * Signs in the phone's account with the verify code the phone got (LoginService); the answer
     * goes to success or failure.
     */
    public void loginByCode(String phone, String code, final ResultCallback success, final ResultCallback failure) {
        ServiceLocator.getLoginService().loginByCode(phone, code, new ShareCallback(null) {
            @Override
            public void onResult(int resultCode, String message, Object... data) {
                ShareCallback.deliver(resultCode == 0 ? success : failure, resultCode, message, data);
            }
        });
    }
}
