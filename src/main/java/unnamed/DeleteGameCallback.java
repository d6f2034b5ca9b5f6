package unnamed;

import com.rennonix.ga.client.guild.game.GameMangeDeleteFragment;
import com.rennonix.ga.model.game.Game;

import java.util.List;

/**
 * The guild's games arrived: the deleting page lists them; a refusal shows the server's message.
 */
public class DeleteGameCallback extends ShareCallback {

    private final GameMangeDeleteFragment fragment;

    public DeleteGameCallback(Object owner, GameMangeDeleteFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        fragment.adapter.setGames((List<Game>) data[0]);
    }
}
