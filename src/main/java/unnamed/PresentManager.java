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
}
