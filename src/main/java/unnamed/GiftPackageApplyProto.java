package unnamed;

import org.json.JSONObject;

/** The wire form of a guild's application for a package: a the package, b apply id, c status, d apply time. */
public class GiftPackageApplyProto {
    public GiftPackageProto a;
    public int b;
    public int c;
    public int d;

    public static GiftPackageApplyProto fromJson(JSONObject json) {
        GiftPackageApplyProto p = new GiftPackageApplyProto();
        p.a = GiftPackageProto.fromJson(json.optJSONObject("package") == null ? new JSONObject() : json.optJSONObject("package"));
        p.b = json.optInt("applyId");
        p.c = json.optInt("status");
        p.d = (int) json.optLong("applyTime");
        return p;
    }
}
