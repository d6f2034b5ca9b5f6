/*
 * Shows why a game launch failed by toasting the result message on the screen the callback was
 * built for; code 0 shows nothing.
 */
package unnamed;

import com.rennonix.ga.client.chatting.av.room.GameTabFragment;
import com.rennonix.ga.client.user.setting.GameFloatFragment;

/**
 * A game that could not be launched shows why.
 */
public class GameStartCallback extends ShareCallback {

    /**
     * Each constructor sets just one of these two fields and leaves the other null.
     */
    private GameFloatFragment fragment;
    private GameTabFragment tabFragment;

    public GameStartCallback(Object owner, GameFloatFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    public GameStartCallback(Object owner, GameTabFragment fragment) {
        super(owner);
        this.tabFragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            return;
        }
        // A null fragment means the tab constructor was used.
        if (fragment != null) {
            fragment.toast(message);
        } else {
            tabFragment.toast(message);
        }
    }
}
