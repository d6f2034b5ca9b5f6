package unnamed;

import org.json.JSONObject;

/** A game in the apply hall: its id, name, icon and how many packages the guild may apply for. */
public class GiftPackageOverview {
    public int gameId;
    public String gameName;
    public String gameIcon;
    public int count;

    public static GiftPackageOverview fromJson(JSONObject json) {
        GiftPackageOverview o = new GiftPackageOverview();
        o.gameId = json.optInt("gameId");
        o.gameName = json.optString("gameName");
        o.gameIcon = json.optString("gameIcon");
        o.count = json.optInt("count");
        return o;
    }
}
