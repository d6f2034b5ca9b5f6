package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The lotteries offered to the signed-in user (general ones drawn with login chances, recharge
 * ones drawn with recharge chances and paid in T-coins), as last read from the server, and their
 * draws.
 */
public class LotteryService {

    private final List<LotteryInfo> generalLotteries = new ArrayList<>();
    private final List<LotteryInfo> rechargeLotteries = new ArrayList<>();
    private int loginChances;
    private int rechargeChances;
    private long tcoin;

    /** Reads the user's lotteries and chances; the callback gets the code only. */
    public void requestLotteryInfo(int uid, ShareCallback callback) {
        ServerRequest.send("lottery.info", ServerRequest.body("uid", uid), callback, data -> {
            generalLotteries.clear();
            rechargeLotteries.clear();
            add(generalLotteries, data.optJSONArray("general"));
            add(rechargeLotteries, data.optJSONArray("recharge"));
            loginChances = data.optInt("loginChances");
            rechargeChances = data.optInt("rechargeChances");
            tcoin = data.optLong("tcoin");
            return new Object[0];
        });
    }

    private static void add(List<LotteryInfo> list, JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new LotteryInfo(array.optJSONObject(i)));
        }
    }

    /**
     * Draws once in the lottery; the callback gets the prize (a String). A draw takes one chance of
     * the lottery's kind and, for a recharge lottery, its cost from the T-coin balance.
     */
    public void draw(LotteryInfo info, ShareCallback callback) {
        ServerRequest.send("lottery.draw", ServerRequest.body("lotteryId", info.lotteryId), callback, data -> {
            tcoin = data.optLong("tcoin");
            if (info.recharge) {
                rechargeChances = data.optInt("rechargeChances");
            } else {
                loginChances = data.optInt("loginChances");
            }
            return new Object[]{data.optString("prize")};
        });
    }

    public List<LotteryInfo> getGeneralLotteryInfoList() {
        return generalLotteries;
    }

    public List<LotteryInfo> getRechargeLotteryInfoList() {
        return rechargeLotteries;
    }

    public int getLoginLotteryChances() {
        return loginChances;
    }

    public int getRechargeLotteryChances() {
        return rechargeChances;
    }

    /** The T-coin balance after the last answer. */
    public long getTcoin() {
        return tcoin;
    }

    /** Forgets the general lotteries (once their page was opened). */
    public void clearGeneralLotteryInfo() {
        generalLotteries.clear();
    }

    private String gameId = "";
    private String sdkUid = "";
    private boolean needRequest = true;
    private boolean loginTypeSet;
    private boolean skipWebView;

    /** The game whose SDK opened the app (its lottery), empty for none. */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setSdkUid(String sdkUid) {
        this.sdkUid = sdkUid;
    }

    /** Whether the lotteries are still to be read in this run. */
    public boolean isNeedRequest() {
        return needRequest;
    }

    public void setNeedRequest(boolean needRequest) {
        this.needRequest = needRequest;
    }

    /** True until setLoginType marks this run's login as seen. */
    public boolean isFirstLogin() {
        return !loginTypeSet;
    }

    public void setLoginType() {
        loginTypeSet = true;
    }

    /** Whether the lottery page opens without the web view (kept for the next page). */
    public void markSkipWebView(boolean skip) {
        skipWebView = skip;
    }

    /**
     * Reads whether the user may draw at all: the callback gets true when any lottery is offered
     * (the lists are kept as requestLotteryInfo keeps them).
     */
    public void requestLotteryCapacityWithFrequency(int uid, boolean withFrequency, ShareCallback callback) {
        requestLotteryInfo(uid, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ShareCallback.deliver(callback, code, message, !generalLotteries.isEmpty() || !rechargeLotteries.isEmpty());
            }
        });
    }
}
