/*
 * Opens the game rankings screen from the game recommendation page's title bar.
 */
package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import android.content.Intent;
import android.view.View;
import com.rennonix.ga.client.home.game.recommand.GameTopListActivity;

/** The title bar's right button: the game rankings. */
public class TitleBarButtonClickListener implements View.OnClickListener {

    private final GameRecommendFragment fragment;

    public TitleBarButtonClickListener(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Starts the rankings from the tapped view's context; nothing here closes the
        // recommendation page.
        v.getContext().startActivity(new Intent(v.getContext(), GameTopListActivity.class));
    }
}
