package unnamed;

import com.rennonix.ga.client.gamecircles.NewGameActivity;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;

/**
 * The discovery red points changed (e.g. a new game came): the new games list redraws.
 */
public class NewGameDiscoveryHandler implements IDiscoveryNotificationEvent {

    private final NewGameActivity activity;

    public NewGameDiscoveryHandler(NewGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateReadPoint() {
        activity.refreshView();
    }
}
