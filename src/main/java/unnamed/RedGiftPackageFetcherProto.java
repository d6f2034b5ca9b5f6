package unnamed;

import org.json.JSONObject;

/** The wire form of who fetched a red gift package: a account, b when (seconds). */
public class RedGiftPackageFetcherProto {
    public String a = "";
    public long b;

    public static RedGiftPackageFetcherProto fromJson(JSONObject json) {
        RedGiftPackageFetcherProto p = new RedGiftPackageFetcherProto();
        p.a = json.optString("account");
        p.b = json.optLong("time");
        return p;
    }
}
