package unnamed;

import org.json.JSONObject;

/** The wire form of a serial the user holds: a the package, b the serial, c its status. */
public class jtu {
    public joo a;
    public String b = "";
    public int c;

    public static jtu fromJson(JSONObject json) {
        jtu p = new jtu();
        p.a = joo.fromJson(json);
        p.b = json.optString("serial");
        p.c = json.optInt("status");
        return p;
    }
}
