/*
 * Turns a batch of event records into one upload payload that can cross process boundaries as a
 * Parcelable. create walks the records once, so keys[i] and the i-th entry of "events" describe
 * the same record. writeToParcel and CREATOR handle the two fields in the same order, keys first,
 * so a change on one side needs the same change on the other.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The events of one upload, handed to TTStatisticService: their row ids (keys) and the JSON text
 * sent ({"events": [{"id", "name", "type", "content"}, ...]}).
 */
public final class StatisticPacket implements Parcelable {

    /**
     * Row ids in record order; when built by create, it has one entry per record.
     */
    private final String[] keys;
    private final String content;

    public StatisticPacket(String[] keys, String content) {
        this.keys = keys;
        this.content = content;
    }

    public static StatisticPacket create(EventRecord[] records) {
        String[] keys = new String[records.length];
        JSONArray events = new JSONArray();
        try {
            for (int i = 0; i < records.length; i++) {
                keys[i] = records[i].id;
                Object content = records[i].content;
                try {
                    // Content starting with "[" is parsed as an array and anything else as an
                    // object: "[1,2]" becomes an array, "{\"a\":1}" an object, and "hello" throws,
                    // leaving the plain string set above.
                    content = records[i].content.startsWith("[")
                            ? new JSONArray(records[i].content) : new JSONObject(records[i].content);
                } catch (JSONException e) {
                    // not JSON: sent as text
                }
                events.put(new JSONObject().put("id", records[i].id).put("name", records[i].name)
                        .put("type", records[i].type).put("content", content));
            }
            return new StatisticPacket(keys, new JSONObject().put("events", events).toString());
        } catch (JSONException e) {
            // A JSON failure while building the payload becomes unchecked, so callers of create
            // need no catch.
            throw new IllegalStateException(e);
        }
    }

    public String[] keys() {
        return keys;
    }

    public String content() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(keys);
        dest.writeString(content);
    }

    public static final Creator<StatisticPacket> CREATOR = new Creator<StatisticPacket>() {
        @Override
        public StatisticPacket createFromParcel(Parcel source) {
            return new StatisticPacket(source.createStringArray(), source.readString());
        }

        @Override
        public StatisticPacket[] newArray(int size) {
            return new StatisticPacket[size];
        }
    };
}
