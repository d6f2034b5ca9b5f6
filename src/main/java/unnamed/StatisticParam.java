package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A collected count or metric: its name under an event id, the sum of its values, how many values
 * were added and when the last one came.
 */
public final class StatisticParam {

    public static final int TYPE_PARAMS = 8;

    public final int eventId;
    public final String name;
    public final long value;
    public final int count;
    public final long time;

    public StatisticParam(int eventId, String name, long value, int count, long time) {
        this.eventId = eventId;
        this.name = name;
        this.value = value;
        this.count = count;
        this.time = time;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", eventId).put("name", name).put("value", value).put("count", count).put("time", time);
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        return json;
    }
}
