package unnamed;

import com.rennonix.ga.client.user.setting.GameFloatFragment;
import com.rennonix.ga.model.game.AppEntry;

import java.util.List;

/**
 * The game list's scan result: the games fill the list and the footer counts them.
 */
public class GameLoadCallback implements AppLoadTask.Listener {

    private final GameFloatFragment fragment;

    public GameLoadCallback(GameFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAppsLoaded(List<AppEntry> apps) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.gameAdapter.setData(apps);
        GameFloatFragment.getGameCountText(fragment).setText(
                fragment.getString(com.rennonix.ga.R.string.float_voice_game_count, apps.size()));
    }
}
