package unnamed;

import org.json.JSONObject;

/**
 * One row of a contact list: a friend of the signed-in user (or a group, in the group lists), with
 * the name the user sees: the remark when set, else the nickname.
 */
public class ContactItem {

    public int uid;
    public String account = "";
    public String nickname = "";
    public String remark = "";
    public String signature = "";
    public boolean official;

    public ContactItem() {
    }

    public ContactItem(JSONObject json) {
        uid = json.optInt("uid");
        account = json.optString("account");
        nickname = json.optString("nickname");
        remark = json.optString("remark");
        signature = json.optString("signature");
        official = json.optBoolean("official");
    }

    public String getDisplayName() {
        return remark == null || remark.isEmpty() ? nickname : remark;
    }

    /** Whether the name, remark or account holds the keyword (case ignored). */
    public boolean matches(String keyword) {
        String key = keyword.toLowerCase();
        return nickname.toLowerCase().contains(key) || remark.toLowerCase().contains(key)
                || account.toLowerCase().contains(key);
    }
}
