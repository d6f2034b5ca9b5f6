package unnamed;

import org.json.JSONObject;

/** The wire form of who fetched a red gift package: a account, b when (seconds). */
public class jtv {
    public String a = "";
    public long b;

    public static jtv fromJson(JSONObject json) {
        jtv p = new jtv();
        p.a = json.optString("account");
        p.b = json.optLong("time");
        return p;
    }
}
