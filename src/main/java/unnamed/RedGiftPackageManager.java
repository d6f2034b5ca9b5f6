package unnamed;

import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;
import com.rennonix.ga.model.giftpkg.RedGiftPackageFetchDetail;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Red gift packages through the server ("redgift.*"): sending one of a depot package with a count
 * of shares, its detail as the user sees it, drawing a share (an empty one is refused with the
 * server's message) and who fetched what. Answers are kept by gift and red package id.
 */
public class RedGiftPackageManager {

    private final Map<String, RedGiftPackageDetail> details = new HashMap<>();
    private final Map<String, RedGiftPackageFetchDetail> fetches = new HashMap<>();

    private static String key(int giftId, int redPackageId) {
        return giftId + "/" + redPackageId;
    }

    public RedGiftPackageDetail getRedGiftPackageDetail(int giftId, int redPackageId) {
        return details.get(key(giftId, redPackageId));
    }

    /** Reads a red package; the callback gets the RedGiftPackageDetail. */
    public void requestRedGiftPackageDetail(int giftId, int redPackageId, ShareCallback callback) {
        ServerRequest.send("redgift.detail", ServerRequest.body("giftId", giftId, "redPackageId", redPackageId), callback,
                data -> new Object[]{keep(RedGiftPackageDetail.fromJson(data), giftId)});
    }

    /** Draws one share; the callback gets the RedGiftPackageDetail with the serial drawn. */
    public void drawRedGiftPackage(int giftId, int redPackageId, ShareCallback callback) {
        ServerRequest.send("redgift.draw", ServerRequest.body("giftId", giftId, "redPackageId", redPackageId), callback,
                data -> new Object[]{keep(RedGiftPackageDetail.fromJson(data), giftId)});
    }

    /** Sends a red package of count shares of a depot package; the callback gets the RedGiftPackageDetail. */
    public void sendRedGiftPackage(int giftPackageId, int count, ShareCallback callback) {
        ServerRequest.send("redgift.send", ServerRequest.body("giftPackageId", giftPackageId, "count", count), callback,
                data -> new Object[]{keep(RedGiftPackageDetail.fromJson(data), giftPackageId)});
    }

    public RedGiftPackageFetchDetail getRedGiftPackageFetchDetail(int giftId, int redPackageId) {
        return fetches.get(key(giftId, redPackageId));
    }

    /** Reads who fetched the red package; the callback gets the RedGiftPackageFetchDetail. */
    public void requestRedGiftPackageFetchDetail(int giftId, int redPackageId, ShareCallback callback) {
        ServerRequest.send("redgift.fetch.list", ServerRequest.body("giftId", giftId, "redPackageId", redPackageId), callback,
                data -> {
                    RedGiftPackageFetchDetail detail = new RedGiftPackageFetchDetail();
                    detail.giftPackageId = data.optInt("giftId");
                    detail.redGiftPackageId = data.optInt("redPackageId");
                    detail.totalNumber = data.optInt("total");
                    detail.leftNumber = data.optInt("left");
                    JSONArray array = data.optJSONArray("fetched");
                    RedGiftPackageFetcherProto[] users = new RedGiftPackageFetcherProto[array == null ? 0 : array.length()];
                    for (int i = 0; i < users.length; i++) {
                        users[i] = RedGiftPackageFetcherProto.fromJson(array.getJSONObject(i));
                    }
                    detail.updateFetchedUserInfoList(users);
                    fetches.put(key(giftId, redPackageId), detail);
                    return new Object[]{detail};
                });
    }

    private RedGiftPackageDetail keep(RedGiftPackageDetail detail, int giftId) {
        details.put(key(giftId, detail.redPackageId), detail);
        details.put(key(detail.giftPackageId, detail.redPackageId), detail);
        return detail;
    }
}
