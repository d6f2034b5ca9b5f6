package unnamed;

import org.json.JSONObject;

/**
 * The channel float layer's settings, as IFloatLayerActivityEvent.onConfigUpdate delivers them:
 * an activity's image shown over a room (type 1: the voice rooms) between its start and end time
 * (ms since the epoch), opening jumpUrl on a tap; the image is fetched onto the device once.
 */
public class FloatLayerConfig {

    public int type;
    public long startTime;
    public long endTime;
    public String imageUrl = "";
    public String jumpUrl = "";
    private String localImagePath = "";

    public static FloatLayerConfig fromJson(JSONObject json) {
        FloatLayerConfig config = new FloatLayerConfig();
        config.type = json.optInt("type");
        config.startTime = json.optLong("startTime");
        config.endTime = json.optLong("endTime");
        config.imageUrl = json.optString("imageUrl");
        config.jumpUrl = json.optString("jumpUrl");
        return config;
    }

    /** 1 while the activity runs (now between start and end), 0 otherwise. */
    public int getShowState() {
        long now = System.currentTimeMillis();
        return now >= startTime && now <= endTime ? 1 : 0;
    }

    public boolean isImageReady() {
        return !localImagePath.isEmpty() && new java.io.File(localImagePath).isFile();
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    void setLocalImagePath(String path) {
        localImagePath = path == null ? "" : path;
    }
}
