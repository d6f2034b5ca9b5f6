package unnamed;

import org.json.JSONObject;

/**
 * The wire form of a gift package's common fields: a id, b game id, c and d the exchange window
 * (seconds), e name, f intro, g exceeded (1), h icon url.
 */
public class GiftPackageProto {
    public int a;
    public int b;
    public int c;
    public int d;
    public String e = "";
    public String f = "";
    public int g;
    public String h = "";

    public static GiftPackageProto fromJson(JSONObject json) {
        GiftPackageProto p = new GiftPackageProto();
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
