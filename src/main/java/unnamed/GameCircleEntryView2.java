package unnamed;

import com.rennonix.ga.model.gamecircle.CircleInfo;

/**
 * The game tab's circle entry as its presenter drives it: nothing, the unread-message count, or
 * the circle with news (type 1: a new topic, type 2: a new game).
 */
public interface GameCircleEntryView2 {
    void hideAll();

    void showEmpty();

    void showRedPoint(int num, int visibility);

    void showCircle(int type, CircleInfo circle);
}
