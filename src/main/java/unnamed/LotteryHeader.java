package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The header above RepeatedPullToRefreshListView: its texts, count and countdown, its heights, and
 * how it follows a pull. The defaults tie the list's calls to the header's own members.
 */
public interface LotteryHeader {

    void setCount(int count);

    void setMode(HeaderMode mode);

    void setContentText(String message);

    void setCountDownTime(int day, int hour, int minute, int second);

    void setLotteryTime(long lotteryTime);

    int getContentHeight();

    int getDefaultHeight();

    int getHeaderHeight();

    void setHeight(int height);

    View getHeaderView();

    boolean isTouchOnRuleView(MotionEvent event);

    void adjustContentMargin(int scrollTop);

    void updateMarginOnScroll(int scrollTop);

    void onPullCanceled();

    void onRefreshFinished();

    /** The view added above the list. */
    default View getView() {
        return getHeaderView();
    }

    /** A touch on the header's own control (the rules link) is left to the header. */
    default boolean isTouchInHeader(MotionEvent event) {
        return isTouchOnRuleView(event);
    }

    /** The list is pulled to scrollTop (negative: the header shows). */
    default void onPull(int scrollTop) {
        updateMarginOnScroll(scrollTop);
    }

    default void onPullToRefresh() {
    }

    /** How far the header stays out while refreshing. */
    default int getRefreshingHeight() {
        return getDefaultHeight();
    }

    /** How much of the header stays out at rest (repeated mode). */
    default int getBottomOffset() {
        return 0;
    }
}
