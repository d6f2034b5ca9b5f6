/*
 * Passes each unread-count change on to the message centre activity, which updates its game-circle
 * unread number.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.notice.GameCircleMessageActivity;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;

/**
 * The unread counts changed: the message centre's red points follow.
 */
public class NotificationListener implements IDiscoveryNotificationEvent {

    private final GameCircleMessageActivity activity;

    public NotificationListener(GameCircleMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateReadPoint() {
        // The event carries no counts, so the activity's own update method decides what to show.
        activity.updateGameCirclesUnreadNumber();
    }
}
