package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.rennonix.ga.client.gamecircles.NewGameActivity;

/**
 * A pull on the new games list asks the server for it again.
 */
public class NewGameRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final NewGameActivity activity;

    public NewGameRefreshListener(NewGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestNewGameCircleList(true);
    }
}
