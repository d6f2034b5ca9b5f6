package unnamed;

import com.rennonix.ga.client.user.gamecircles.GameCircleFragment;

import java.util.List;

/**
 * The answer with the user's circles: the circle home shows them; a refused request only ends the loading.
 */
public class MyCircleListCallback extends ShareCallback {

    private final GameCircleFragment fragment;

    public MyCircleListCallback(GameCircleFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            GameCircleFragment.applyMyCircles(fragment, (List) data[0]);
        } else {
            GameCircleFragment.showLoadComplete(fragment);
        }
    }
}
