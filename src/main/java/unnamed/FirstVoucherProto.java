package unnamed;

import org.json.JSONObject;

/**
 * The wire form of a first voucher: a product id, c name, d voucher account, e voucher password,
 * f exchange begin, g icon url.
 */
public class FirstVoucherProto {
    public int a;
    public String c = "";
    public String d = "";
    public String e = "";
    public long f;
    public String g = "";

    public static FirstVoucherProto fromJson(JSONObject json) {
        FirstVoucherProto p = new FirstVoucherProto();
        p.a = json.optInt("productId");
        p.c = json.optString("name");
        p.d = json.optString("account");
        p.e = json.optString("password");
        p.f = json.optLong("exchangeBegin");
        p.g = json.optString("iconUrl");
        return p;
    }
}
