package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;

/**
 * The recommend tab's lottery answers: a capacity (whether the user may draw) or the lotteries,
 * each handed to the tab with 200 for success (the code the tab checks) or the error code.
 */
public class GameLotteryCallback extends ShareCallback {

    private final GameRecommendFragment fragment;

    public GameLotteryCallback(GameRecommendFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        int httpCode = code == 0 ? 200 : code;
        if (data.length > 0 && data[0] instanceof Boolean) {
            fragment.onLotteryCapacityResult(httpCode, (Boolean) data[0]);
        } else {
            fragment.onLotteryInfoResult(httpCode);
        }
    }
}
