/*
 * Serves as the header of a list that has none: every setter does nothing, and every query answers
 * zero, null or false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The header of a list without one (HeaderMode.DISABLE): takes every call and shows nothing.
 */
public class EmptyPullHeader implements LotteryHeader {

    @Override
    public void setCount(int count) {
    }

    @Override
    public void setMode(HeaderMode mode) {
    }

    @Override
    public void setContentText(String message) {
    }

    @Override
    public void setCountDownTime(int day, int hour, int minute, int second) {
    }

    @Override
    public void setLotteryTime(long lotteryTime) {
    }

    /**
     * All three heights are zero, so any layout math that uses the header adds no space.
     */
    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    public int getDefaultHeight() {
        return 0;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public void setHeight(int height) {
    }

    /**
     * Returns null, so callers that add the header view must check for it.
     */
    @Override
    public View getHeaderView() {
        return null;
    }

    /**
     * Always false, so no touch is handled as a tap on a rule view.
     */
    @Override
    public boolean isTouchOnRuleView(MotionEvent event) {
        return false;
    }

    @Override
    public void adjustContentMargin(int scrollTop) {
    }

    @Override
    public void updateMarginOnScroll(int scrollTop) {
    }

    @Override
    public void onPullCanceled() {
    }

    @Override
    public void onRefreshFinished() {
    }
}
