package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.gamecircles.NewGameActivity;
import com.rennonix.ga.model.gamecircle.CircleInfo;

/**
 * A tap on a new game's circle: a joined circle opens; otherwise the user joins it (once at a
 * time per circle) and is then offered to open it.
 */
public class NewGameItemClickListener implements AdapterView.OnItemClickListener {

    private final NewGameActivity activity;

    public NewGameItemClickListener(NewGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof CircleInfo)) {
            return;
        }
        CircleInfo circle = (CircleInfo) item;
        if (circle.isFollow()) {
            activity.goToCircle(circle.id);
        } else if (activity.pendingJoinCircleIds.add(circle.id)) {
            activity.requestJoinNewGameCircle(circle.id);
        }
    }
}
