/*
 * Shows or hides the games section of the user detail page. bindGames joins the game names with an
 * ideographic comma. The section shows only when there is at least one game and isOfficial is
 * false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.detail.UserDetailFragment;

import java.util.List;

/**
 * The section of the games the user plays (an official account shows none).
 */
public class GamePresenter {

    public final View sectionView;
    /**
     * Set this before bindGames, because it is read only when binding.
     */
    public boolean isOfficial;
    private final TextView gamesText;

    public GamePresenter(Context context, View root, UserDetailFragment fragment) {
        sectionView = root.findViewById(R.id.user_detail_games_section);
        gamesText = (TextView) root.findViewById(R.id.user_detail_games);
    }

    public void bindGames(List<String> games) {
        // A null list, an empty list or an official account all clear the text and hide the
        // section with GONE, so it takes no space.
        boolean show = !isOfficial && games != null && !games.isEmpty();
        gamesText.setText(show ? TextUtils.join("、", games) : "");
        sectionView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
