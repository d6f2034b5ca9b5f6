package unnamed;

import android.view.View;

import com.rennonix.ga.client.home.game.NewGameAreaFragment;

/**
 * A tap on the area's refresh view reads the game tab's lists again.
 */
public class NewGameClickListener implements View.OnClickListener {

    private final NewGameAreaFragment fragment;

    public NewGameClickListener(NewGameAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.refresh();
    }
}
