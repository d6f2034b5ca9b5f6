package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.setting.GameFloatFragment;
import com.rennonix.ga.model.game.AppEntry;

import java.util.List;

/**
 * The game list of the voice ball: the settings page's game rows (VoiceAppAdapter), each with a
 * start button that launches the game with the voice ball.
 */
public class GameListAdapter extends VoiceAppAdapter {

    private final GameFloatFragment fragment;

    public GameListAdapter(GameFloatFragment fragment, LayoutInflater inflater, List<AppEntry> apps) {
        super(inflater, apps);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final AppEntry entry = getItem(position);
        View start = view.findViewById(R.id.float_voice_game_start);
        start.setVisibility(View.VISIBLE);
        start.setOnClickListener(v -> GameFloatFragment.startGame(fragment, entry.applicationInfo));
        return view;
    }
}
