package unnamed;

import com.rennonix.ga.client.user.setting.GameFloatFragment;

/**
 * A game that could not be launched shows why.
 */
public class GameStartCallback extends ShareCallback {

    private final GameFloatFragment fragment;

    public GameStartCallback(Object owner, GameFloatFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            return;
        }
        fragment.toast(message);
    }
}
