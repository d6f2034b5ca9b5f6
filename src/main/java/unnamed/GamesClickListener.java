package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.chatting.av.room.GamesFragment;

/**
 * The games page: a tap beside the games closes it (a tap on them does nothing).
 */
public class GamesClickListener implements View.OnClickListener {

    private final GamesFragment fragment;

    public GamesClickListener(GamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GamesPageCallback callback = GamesFragment.getCallback(fragment);
        if (v.getId() != R.id.ll_games_content && callback != null) {
            callback.onGamesClose();
        }
    }
}
