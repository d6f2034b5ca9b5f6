package unnamed;

import org.json.JSONObject;

/**
 * A friend request sent to the signed-in user: who sent it, with what message, and how the user
 * answered it here (0 not yet, 1 accepted, 2 refused).
 */
public class NewContactItem extends ContactItem {

    public String message = "";
    public int status;

    public NewContactItem(JSONObject json) {
        super(json);
        message = json.optString("message");
    }
}
