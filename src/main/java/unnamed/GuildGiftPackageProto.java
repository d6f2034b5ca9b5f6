package unnamed;

import org.json.JSONObject;

/**
 * The wire form of a guild's gift package: a the package, b remaining, c lotted, d total, e the
 * user's status, f the guild's status, g the user's serial.
 */
public class GuildGiftPackageProto {
    public GiftPackageProto a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public String g = "";

    public static GuildGiftPackageProto fromJson(JSONObject json) {
        GuildGiftPackageProto p = new GuildGiftPackageProto();
        p.a = GiftPackageProto.fromJson(json);
        p.b = json.optInt("remain");
        p.c = json.optInt("recycle");
        p.d = json.optInt("total");
        p.e = json.optInt("myStatus");
        p.f = json.optInt("guildStatus");
        p.g = json.optString("serial");
        return p;
    }
}
