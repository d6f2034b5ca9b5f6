package unnamed;

import android.content.Context;

/** The recommend tab's card settings: its cards start from the 1-based position defaultCardOffset. */
public class GameCardConfig {

    public int defaultCardOffset = 1;

    public static GameCardConfig get(Context context) {
        return new GameCardConfig();
    }
}
