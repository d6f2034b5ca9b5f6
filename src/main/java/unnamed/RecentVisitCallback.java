package unnamed;

import com.rennonix.ga.client.user.gamecircles.GameCircleFragment;

import java.util.List;

/**
 * The answer with the circles the user visited: the circle home shows them; a refused request only ends the loading.
 */
public class RecentVisitCallback extends ShareCallback {

    private final GameCircleFragment fragment;

    public RecentVisitCallback(GameCircleFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            GameCircleFragment.applyRecentVisits(fragment, (List) data[0]);
        } else {
            GameCircleFragment.showLoadComplete(fragment);
        }
    }
}
