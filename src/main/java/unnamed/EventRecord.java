package unnamed;

import org.json.JSONArray;

import java.util.List;

/**
 * A stored statistics event: its row id (empty before it is stored), name, type and content
 * (the event's JSON).
 */
public final class EventRecord {

    public final String id;
    public final String name;
    public final int type;
    public final String content;

    public EventRecord(String id, String name, int type, String content) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.content = content;
    }

    public static EventRecord of(StatisticEvent event) {
        return new EventRecord("", event.eventId, event.type, event.toJson().toString());
    }

    /** The collected counts and metrics, sent as one record of type {@link StatisticParam#TYPE_PARAMS}. */
    public static EventRecord ofParams(List<StatisticParam> params) {
        JSONArray array = new JSONArray();
        for (StatisticParam param : params) {
            array.put(param.toJson());
        }
        return new EventRecord("", "params", StatisticParam.TYPE_PARAMS, array.toString());
    }
}
