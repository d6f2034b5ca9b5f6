package unnamed;

import org.json.JSONObject;

/** The wire form of a guild's application for a package: a the package, b apply id, c status, d apply time. */
public class jtl {
    public joo a;
    public int b;
    public int c;
    public int d;

    public static jtl fromJson(JSONObject json) {
        jtl p = new jtl();
        p.a = joo.fromJson(json.optJSONObject("package") == null ? new JSONObject() : json.optJSONObject("package"));
        p.b = json.optInt("applyId");
        p.c = json.optInt("status");
        p.d = (int) json.optLong("applyTime");
        return p;
    }
}
