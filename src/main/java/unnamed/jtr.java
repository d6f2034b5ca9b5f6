package unnamed;

import org.json.JSONObject;

/** The wire form of a package in the guild's depot: a the package, b left, c total, d when the application passed. */
public class jtr {
    public joo a;
    public int b;
    public int c;
    public long d;

    public static jtr fromJson(JSONObject json) {
        jtr p = new jtr();
        p.a = joo.fromJson(json.optJSONObject("package") == null ? new JSONObject() : json.optJSONObject("package"));
        p.b = json.optInt("left");
        p.c = json.optInt("total");
        p.d = json.optLong("applyPassTime");
        return p;
    }
}
