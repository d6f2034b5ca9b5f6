package unnamed;

import org.json.JSONObject;

/** The wire form of a gift package's detail: b the guild package, c content, d usage. */
public class jsz {
    public jtq b;
    public String c = "";
    public String d = "";

    public static jsz fromJson(JSONObject json) {
        jsz p = new jsz();
        p.b = jtq.fromJson(json);
        p.c = json.optString("content");
        p.d = json.optString("usage");
        return p;
    }
}
