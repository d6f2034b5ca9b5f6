package unnamed;

import org.json.JSONObject;

/** The wire form of a gift package's detail: b the guild package, c content, d usage. */
public class GiftPackageDetailProto {
    public GuildGiftPackageProto b;
    public String c = "";
    public String d = "";

    public static GiftPackageDetailProto fromJson(JSONObject json) {
        GiftPackageDetailProto p = new GiftPackageDetailProto();
        p.b = GuildGiftPackageProto.fromJson(json);
        p.c = json.optString("content");
        p.d = json.optString("usage");
        return p;
    }
}
