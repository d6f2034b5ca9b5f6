package unnamed;

import org.json.JSONObject;

/**
 * One lottery the server offers the user: its id and kind (general: drawn with login chances;
 * recharge: drawn with recharge chances, each draw costing T-coins), what it shows and its page.
 */
public class LotteryInfo {

    /** What the lottery shows: its name and the prizes it gives. */
    public static class Detail {
        public String name;
    }

    /** Where the lottery lives: its web page. */
    public static class Config {
        public String url;
    }

    public int lotteryId;
    public boolean recharge;
    public long cost;
    public final Detail detail = new Detail();
    public final Config config = new Config();

    public LotteryInfo(JSONObject json) {
        lotteryId = json.optInt("lotteryId");
        recharge = "recharge".equals(json.optString("kind"));
        cost = json.optLong("cost");
        detail.name = json.optString("name");
        config.url = json.optString("url");
    }
}
