package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of a statistics event, in the order they were put. */
public class TrackParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public TrackParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return params;
    }
}
