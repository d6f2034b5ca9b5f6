package unnamed;

import com.rennonix.ga.net.protocol.YProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits to the signed-in user's own profile: the signature and the bound phone. Each edit goes to the server; an accepted one updates
 * the account service's info (which tells the my-info handlers) and the callback gets code 0 and
 * the new info, a refused one the server's code and message.
 */
public class UserInfoManager {

    /** A user's detail as last read, null when none was read yet. */
    public ContactInfo getContactDetail(String account) {
        ContactDetail detail = ServiceLocator.getContactDetailManager().getContactDetail(account);
        return detail == null ? null : ContactInfo.of(detail);
    }

    /** Reads a user's detail; the callback gets the ContactDetail. */
    public void getContactDetail(String account, ShareCallback callback) {
        ServiceLocator.getContactDetailManager().getContactDetail(account, callback);
    }

    public void userInfoSignTureModify(String signature, ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("signature", signature);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        requestProfileEdit("user.setSignature", body, callback);
    }

    /**
     * Binds the phone to the signed-in account with the verify code the server sent it. An account
     * with a password confirms it with password; an account without one gets password as its
     * new password.
     */
    public void bindPhone(String phone, String smsCode, String password, ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
            body.put("code", smsCode);
            body.put("password", password);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        requestProfileEdit("user.bindPhone", body, callback);
    }

    void requestProfileEdit(String command, JSONObject body, ShareCallback callback) {
        YProtocol.request(command, body, (code, data) -> {
            if (code == 0) {
                UserInfo2 info = ServiceLocator.getUserSession().applyMyInfo(data);
                ShareCallback.deliver(callback, 0, "", info);
            } else {
                ShareCallback.deliver(callback, code, data == null ? "" : data.optString("message"));
            }
        });
    }
}
