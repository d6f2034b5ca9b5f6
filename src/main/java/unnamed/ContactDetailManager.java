package unnamed;

import com.rennonix.ga.net.protocol.YProtocol;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The details of other users that the server gave, kept by account.
 */
public class ContactDetailManager {

    private final Map<String, ContactDetail> details = new HashMap<>();

    /** The kept detail, null when none was loaded yet. */
    public synchronized ContactDetail getContactDetail(String account) {
        return details.get(account);
    }

    public synchronized void saveContactDetail(ContactDetail detail) {
        details.put(detail.account, detail);
    }

    /** Asks the server for the account's detail; the callback gets it (code 0) or the refusal. */
    public void getContactDetail(String account, ShareCallback callback) {
        YProtocol.request("user.detail", ContactManager.body("account", account), (code, data) -> {
            if (code == 0) {
                ShareCallback.deliver(callback, 0, "", apply(data));
            } else {
                ShareCallback.deliver(callback, code, data == null ? "" : data.optString("message"));
            }
        });
    }

    /** Keeps the detail the server answered with and returns it. */
    synchronized ContactDetail apply(JSONObject data) {
        ContactDetail detail = new ContactDetail();
        detail.uid = data.optInt("uid");
        detail.account = data.optString("account");
        detail.nickname = data.optString("nickname");
        detail.remark = data.optString("remark");
        detail.signature = data.optString("signature");
        detail.alias = data.optString("alias");
        detail.gender = data.optInt("gender");
        detail.banned = data.optBoolean("banned");
        detail.friend = data.optBoolean("friend");
        detail.official = data.optBoolean("official");
        detail.games = ServiceLocator.getGameManager().gameNames(data.optJSONArray("games"));
        JSONObject level = data.optJSONObject("levelInfo");
        detail.levelInfo = level == null ? null : new UserLevelInfo(level);
        ServiceLocator.getMedalManager().apply(data.optJSONArray("medals"));
        details.put(detail.account, detail);
        return detail;
    }
}
