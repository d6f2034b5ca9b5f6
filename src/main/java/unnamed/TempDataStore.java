package unnamed;

import com.rennonix.ga.base.util.GsonUtil;
import com.rennonix.ga.base.util.ResourceHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Small screen state kept per account between visits (as JSON in the app's preferences), one
 * value per kind of value.
 */
public final class TempDataStore {

    private TempDataStore() {
    }

    private static ResourceHelper.PreferencesProxy prefs() {
        return ResourceHelper.getPreferencesProxy("TempDataStore");
    }

    /** Keeps the value for the account, replacing the one of the same class. */
    public static void put(String account, Object value) {
        if (value != null) {
            prefs().putString(account + "_" + value.getClass().getSimpleName(), GsonUtil.getGson().toJson(value));
        }
    }

    /** The value kept for the account of the given type (a Map type reads what a Map was put as), or null. */
    public static Object get(String account, Type type) {
        Type base = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        String raw = base.getTypeName();
        String kind = raw.startsWith("java.util.Map") ? "HashMap" : raw.startsWith("java.util.List") ? "ArrayList"
                : base instanceof Class ? ((Class<?>) base).getSimpleName() : raw.substring(raw.lastIndexOf('.') + 1);
        String json = prefs().getString(account + "_" + kind);
        return json == null || json.isEmpty() ? null : GsonUtil.getGson().fromJson(json, type);
    }
}
