/*
 * Holds one event in final fields and round-trips it through JSON. toJson writes the keys type,
 * event, seq, opr, params and time, and fromJson reads the same keys back. StatisticDatabase uses
 * these two methods to store events and restore them.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event: its type (1 stored at once, 2 sent at once, 7 batched), id, sequence,
 * operation and string parameters, and when it was made.
 */
public final class StatisticEvent {

    public static final int TYPE_SAVE = 1;
    public static final int TYPE_URGENT = 2;
    public static final int TYPE_BATCH = 7;

    public final int type;
    public final String eventId;
    public final int seq;
    public final String opr;
    public final Map<String, String> params;
    public final long createTime;

    private StatisticEvent(int type, String eventId, int seq, String opr, Map<String, String> params,
            long createTime) {
        this.type = type;
        this.eventId = eventId;
        this.seq = seq;
        this.opr = opr;
        // A null map becomes an empty LinkedHashMap, so toJson always writes a params object; a
        // given map is kept as passed, not copied.
        this.params = params == null ? new LinkedHashMap<String, String>() : params;
        this.createTime = createTime;
    }

    public static StatisticEvent create(int type, String eventId, int seq, String opr, Map<String, String> params) {
        // Stamped with wall-clock milliseconds at creation; fromJson keeps the stored time
        // instead.
        return new StatisticEvent(type, eventId, seq, opr, params, System.currentTimeMillis());
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("event", eventId);
            json.put("seq", seq);
            // A null opr is written as an empty string and reads back as one, so null does not
            // survive the round trip.
            json.put("opr", opr == null ? "" : opr);
            json.put("params", new JSONObject(params));
            json.put("time", createTime);
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        return json;
    }

    public static StatisticEvent fromJson(JSONObject json) {
        Map<String, String> params = new LinkedHashMap<>();
        JSONObject p = json.optJSONObject("params");
        if (p != null) {
            for (Iterator<String> keys = p.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every param value comes back as a string, whatever JSON type it had.
                params.put(key, p.optString(key));
            }
        }
        // Missing keys fall back to 0 for type, seq and time, and to an empty string for event and
        // opr.
        return new StatisticEvent(json.optInt("type"), json.optString("event"), json.optInt("seq"),
                json.optString("opr"), params, json.optLong("time"));
    }
}
