package unnamed;

import com.rennonix.ga.client.guild.game.GameManageAddFragment;
import com.rennonix.ga.model.game.Game;

import java.util.List;

/**
 * The games to pick from arrived (the hot games): the add-games page lists them and may
 * search again; a refusal shows the server's message.
 */
public class HotGamesCallback extends ShareCallback {

    private final GameManageAddFragment fragment;

    public HotGamesCallback(Object owner, GameManageAddFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        fragment.searching = false;
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        fragment.gameAdapter.setGames((List<Game>) data[0]);
    }
}
