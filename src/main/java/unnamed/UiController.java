package unnamed;

import android.os.Bundle;

/**
 * What UiControlActivity is to do next: type 1 signs in with QQ, 3 shares to QQ, 4 to Qzone (with
 * the bundle's content); the listener hears how it ended.
 */
public final class UiController {

    private static final UiController INSTANCE = new UiController();

    public DataListener dataListener;
    public int type;
    public Bundle bundle;

    private UiController() {
    }

    public static UiController getInstance() {
        return INSTANCE;
    }
}
