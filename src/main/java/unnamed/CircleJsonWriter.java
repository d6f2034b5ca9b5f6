package unnamed;

import com.rennonix.ga.base.util.GsonUtil;

/**
 * Writes a part of a circle (its game, official account, keeper list) as JSON text for
 * CircleInfo.content; nothing gives "", which CircleInfo.parseFromString reads back as null.
 */
public class CircleJsonWriter {

    public String toJson(Object value) {
        return value == null ? "" : GsonUtil.getGson().toJson(value);
    }
}
