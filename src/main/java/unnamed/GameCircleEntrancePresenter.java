/*
 * Keeps the game tab's circle entry in step with the game circle service. init, refresh and
 * updateReadPoint all redraw through show, which reads the service's cached state and picks one
 * display for the view. refresh also asks the server for the notify state and redraws again when
 * the callback answers, whatever its code. registerEvents puts this presenter on the event center
 * under the owner so that notification events reach it.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.gamecircle.CircleInfo;
import com.rennonix.ga.service.discovery.notification.IDiscoveryNotificationEvent;

/**
 * The circle entry from the game circle service's news: unread messages first (their count),
 * then the circle with the newest topic, then the circle of a new game, else nothing.
 */
public class GameCircleEntrancePresenter implements GameCircleEntryPresenter, IDiscoveryNotificationEvent {

    private final GameCircleEntryView2 view;
    private final Object owner;

    public GameCircleEntrancePresenter(GameCircleEntryView2 view, Object owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public void init() {
        show();
    }

    @Override
    public void registerEvents() {
        EventCenter.addHandlerWithSource(owner, this);
    }

    @Override
    public void refresh() {
        show();
        ServiceLocator.getGameCircleService().requestNotifyState(new ShareCallback(owner) {
            @Override
            public void onResult(int code, String message, Object... data) {
                show();
            }
        });
    }

    /**
     * updateReadPoint comes from the notification event interface, not from
     * GameCircleEntryPresenter.
     */
    @Override
    public void updateReadPoint() {
        show();
    }

    private void show() {
        GameCircleService service = ServiceLocator.getGameCircleService();
        int unread = service.getUnReadMessageCount();
        // With 3 unread messages, the red dot shows 3 even when a newer topic exists; only with 0
        // unread and a newest-topic circle id of 0 does the new-game check decide.
        if (unread > 0) {
            view.showRedPoint(unread, View.VISIBLE);
        } else if (service.getNewestCircleIdByTypeTopic() != 0) {
            view.showCircle(1, service.getSyncCircleInfo(service.getNewestCircleIdByTypeTopic()));
        } else if (service.hasNewGameUpdate()) {
            view.showCircle(2, newGameCircle(service));
        } else {
            view.showEmpty();
        }
    }

    /**
     * Returns the new-game circle whose gameId equals the service's new game id, or null when none
     * matches; that null is then passed to showCircle.
     */
    private static CircleInfo newGameCircle(GameCircleService service) {
        for (CircleInfo circle : service.getNewGameCircleList()) {
            if (circle.gameId == service.getNewGameId()) {
                return circle;
            }
        }
        return null;
    }
}
