package unnamed;

import org.json.JSONObject;

/**
 * A convene (call-up) of a voice channel's members: its status (above 0 while running), how many
 * answered it and when it ends (ms since the epoch).
 */
public class ConveneInfo {

    public int conveneStatus;
    public int responseCount;
    public long endTime;

    public static ConveneInfo fromJson(JSONObject json) {
        ConveneInfo info = new ConveneInfo();
        info.conveneStatus = json.optInt("status");
        info.responseCount = json.optInt("responseCount");
        info.endTime = json.optLong("endTime");
        return info;
    }
}
