package unnamed;

import org.json.JSONObject;

/**
 * The wire form of a gift package's common fields: a id, b game id, c and d the exchange window
 * (seconds), e name, f intro, g exceeded (1), h icon url.
 */
public class joo {
    public int a;
    public int b;
    public int c;
    public int d;
    public String e = "";
    public String f = "";
    public int g;
    public String h = "";

    public static joo fromJson(JSONObject json) {
        joo p = new joo();
        p.a = json.optInt("giftPackageId");
        p.b = json.optInt("gameId");
        p.c = (int) json.optLong("exchangeBegin");
        p.d = (int) json.optLong("exchangeEnd");
        p.e = json.optString("name");
        p.f = json.optString("intro");
        p.g = json.optInt("exceed");
        p.h = json.optString("iconUrl");
        return p;
    }
}
