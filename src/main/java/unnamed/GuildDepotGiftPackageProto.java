package unnamed;

import org.json.JSONObject;

/** The wire form of a package in the guild's depot: a the package, b left, c total, d when the application passed. */
public class GuildDepotGiftPackageProto {
    public GiftPackageProto a;
    public int b;
    public int c;
    public long d;

    public static GuildDepotGiftPackageProto fromJson(JSONObject json) {
        GuildDepotGiftPackageProto p = new GuildDepotGiftPackageProto();
        p.a = GiftPackageProto.fromJson(json.optJSONObject("package") == null ? new JSONObject() : json.optJSONObject("package"));
        p.b = json.optInt("left");
        p.c = json.optInt("total");
        p.d = json.optLong("applyPassTime");
        return p;
    }
}
