package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Objects kept in memory for the app's run, by key; get is null for a key nothing was kept under. */
public class CacheService {

    private static final CacheService INSTANCE = new CacheService();
    private final Map<String, Object> values = new HashMap<>();

    public static CacheService getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
