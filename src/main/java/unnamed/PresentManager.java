package unnamed;

import com.rennonix.ga.model.user.PresentItemModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The presents that can be sent in the rooms, as the server tells them with a room.
 */
public class PresentManager {

    private final Map<Integer, PresentItemModel> items = new LinkedHashMap<>();

    void setItems(List<PresentItemModel> list) {
        items.clear();
        for (PresentItemModel item : list) {
            items.put(item.itemId, item);
        }
    }

    /** The present with this id, or null when it is unknown. */
    public PresentItemModel getPresentItemInfo(int itemId) {
        return items.get(itemId);
    }

    /** How many presents the user received: the callback gets the count. */
    public void requestUserPresentInfo(int uid, ShareCallback callback) {
        com.rennonix.ga.net.protocol.YProtocol.request("user.presents", ContactManager.body("uid", uid), (code, data) ->
                ShareCallback.deliver(callback, code, code == 0 || data == null ? "" : data.optString("message"),
                        data == null ? 0 : data.optInt("count")));
    }
}
