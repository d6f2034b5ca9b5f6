package unnamed;

import com.rennonix.ga.model.giftpkg.FirstVoucher;
import com.rennonix.ga.model.giftpkg.GiftSerial;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own gifts and his guild's depot through the server: the serials he holds, his first
 * vouchers, the packages in the guild's depot (and taking some out for the members), and the
 * guild's application for one package. Answers are kept for the screens' next read.
 */
public class GiftPackageManager {

    private List<GiftSerial> serials;
    private List<FirstVoucher> vouchers;
    private List<GuildDepotGiftPackage> depot;
    private final Map<Integer, GuildGiftPackageApplyDetail> applies = new HashMap<>();

    public List<GiftSerial> getMyGiftSerials() {
        return serials;
    }

    /** Reads the serials the user holds; the callback gets the List of GiftSerial. */
    public void requestMyGiftSerials(ShareCallback callback) {
        ServerRequest.send("gift.mine", null, callback, data -> {
            List<GiftSerial> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("serials");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new GiftSerial(GiftSerialProto.fromJson(array.getJSONObject(i))));
            }
            serials = list;
            return new Object[]{list};
        });
    }

    public List<FirstVoucher> getMyFirstVoucher() {
        return vouchers;
    }

    /**
     * Reads the user's first vouchers (the server's "gift.mine" answer's "vouchers"); the callback
     * gets the List of FirstVoucher.
     */
    public void requestMyFirstVoucher(ShareCallback callback) {
        ServerRequest.send("gift.mine", null, callback, data -> {
            List<FirstVoucher> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("vouchers");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new FirstVoucher(FirstVoucherProto.fromJson(array.getJSONObject(i))));
            }
            vouchers = list;
            return new Object[]{list};
        });
    }

    public List<GuildDepotGiftPackage> getGuildDepotGiftPackageList() {
        return depot;
    }

    /** Reads the guild's depot; the callback gets the List of GuildDepotGiftPackage. */
    public void requestGuildDepotGiftPackageList(ShareCallback callback) {
        ServerRequest.send("gift.depot.list", null, callback, data -> {
            List<GuildDepotGiftPackage> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("packages");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new GuildDepotGiftPackage(GuildDepotGiftPackageProto.fromJson(array.getJSONObject(i))));
            }
            depot = list;
            return new Object[]{list};
        });
    }

    /** Takes count serials of a package out of the depot for the members; the callback gets the depot entry. */
    public void takeFromDepot(int giftPackageId, int count, ShareCallback callback) {
        ServerRequest.send("gift.depot.take", ServerRequest.body("giftPackageId", giftPackageId, "count", count), callback,
                data -> new Object[]{new GuildDepotGiftPackage(GuildDepotGiftPackageProto.fromJson(data))});
    }

    public GuildGiftPackageApplyDetail getGuildGiftPackageApplyDetail(int giftPackageId) {
        return applies.get(giftPackageId);
    }

    /** Reads the guild's application for a package; the callback gets the GuildGiftPackageApplyDetail. */
    public void requestGuildGiftPackageApplyDetail(int giftPackageId, ShareCallback callback) {
        ServerRequest.send("gift.apply.detail", ServerRequest.body("giftPackageId", giftPackageId), callback, data -> {
            GuildGiftPackageApplyDetail detail = new GuildGiftPackageApplyDetail(GiftPackageApplyProto.fromJson(data));
            applies.put(giftPackageId, detail);
            return new Object[]{detail};
        });
    }
}
