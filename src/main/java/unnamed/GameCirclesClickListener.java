package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.GameCirclesFragment;
import com.rennonix.ga.stub.AppServer;

/**
 * The older discovery page's game entries: "remember me", recall and party each open their game
 * activity page on the app's web server.
 */
public class GameCirclesClickListener implements View.OnClickListener {

    private final GameCirclesFragment fragment;

    public GameCirclesClickListener(GameCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String page = id == R.id.game_remember_me_entry ? "game_remember_me"
                : id == R.id.game_recall_entry ? "game_recall" : "game_party";
        IntentRouter.openWebPage(fragment.getActivity(), AppServer.get().httpBaseUrl() + "/web/" + page);
    }
}
