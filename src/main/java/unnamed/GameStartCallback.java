package unnamed;

import com.rennonix.ga.client.chatting.av.room.GameTabFragment;

/**
 * A game that could not be launched shows why.
 */
public class GameStartCallback extends ShareCallback {

    private final GameTabFragment tabFragment;

    public GameStartCallback(Object owner, GameTabFragment fragment) {
        super(owner);
        this.tabFragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            tabFragment.toast(message);
        }
    }
}
