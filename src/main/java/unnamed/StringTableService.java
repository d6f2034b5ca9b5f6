package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.config.stringtable.IStringTableEvent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The texts that the server configures ("config.stringTable"), each under its description. The
 * first read asks the server and answers null until the table came; the answer tells
 * IStringTableEvent handlers.
 */
public class StringTableService {

    private final Map<String, String> table = new HashMap<>();
    private boolean loaded;

    public String getTableComponentByDescription(String description) {
        if (!loaded) {
            loaded = true;
            ServerRequest.send("config.stringTable", null, null, data -> {
                JSONObject texts = data.optJSONObject("table");
                table.clear();
                for (Iterator<String> keys = texts == null ? null : texts.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    table.put(key, texts.optString(key));
                }
                EventCenter.notifyClients(IStringTableEvent.class, "onStringTableChange");
                return new Object[0];
            });
        }
        return table.get(description);
    }
}
