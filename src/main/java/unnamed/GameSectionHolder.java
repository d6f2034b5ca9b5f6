package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.List;

/**
 * The section of the games that the viewer and the user both play (hidden when there are none).
 */
public class GameSectionHolder {

    public final View sectionView;
    private final TextView gamesText;

    public GameSectionHolder(Context context, View root) {
        sectionView = root.findViewById(R.id.user_detail_both_games_section);
        gamesText = (TextView) root.findViewById(R.id.user_detail_both_games);
    }

    public void setGames(List<String> games) {
        gamesText.setText(games == null ? "" : TextUtils.join("、", games));
        sectionView.setVisibility(games == null || games.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
