package unnamed;

import org.json.JSONObject;

/** The wire form of a serial the user holds: a the package, b the serial, c its status. */
public class GiftSerialProto {
    public GiftPackageProto a;
    public String b = "";
    public int c;

    public static GiftSerialProto fromJson(JSONObject json) {
        GiftSerialProto p = new GiftSerialProto();
        p.a = GiftPackageProto.fromJson(json);
        p.b = json.optString("serial");
        p.c = json.optInt("status");
        return p;
    }
}
