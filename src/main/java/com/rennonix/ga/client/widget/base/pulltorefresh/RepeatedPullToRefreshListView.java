/*
 * A vertical LinearLayout that wraps a ListView in a FrameLayout and adds pull-to-refresh: a
 * header sits above the list and is hidden by negative top padding, and dragging down at the top
 * scrolls the whole layout to reveal it. Touch handling is split: onInterceptTouchEvent decides
 * when a drag starts, and onTouchEvent turns the finger's distance into a scroll offset and
 * PullState changes. setState runs each state's side effects, such as calling the refresh listener
 * or starting a ScrollRunnable animation. HeaderMode selects the header type, its text, whether
 * the corner indicator is shown and whether repeated pulls are counted.
 */
package com.rennonix.ga.client.widget.base.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;

import java.util.List;
import java.util.Random;

import unnamed.EmptyPullHeader;
import unnamed.LotteryHeader;
import unnamed.ResetScrollCallback;
import unnamed.HeightSyncRunnable;
import unnamed.HeaderMode;
import unnamed.OnRefreshListener;
import unnamed.ScrollCallback;
import unnamed.ScrollRunnable;
import unnamed.PullState;

/**
 * Pull-to-refresh list container. Children added through addView go into the inner ListView, so
 * its own structure is built with super.addView.
 */
@SuppressLint("NewApi")
public class RepeatedPullToRefreshListView extends LinearLayout implements OnScrollListener {

    static final String TAG = RepeatedPullToRefreshListView.class.getSimpleName();

    /**
     * Animation timings in milliseconds used by setState and the touch release path.
     */
    private static final int DURATION_TO_REFRESHING = 200;
    private static final int DURATION_TO_REPEATED = 500;
    private static final int DELAY_TO_REFRESHING = 10;
    private static final int DELAY_TO_REPEATED = 0;
    /**
     * Divides finger travel to get scroll distance, so a 200 px drag moves the header by 100 px.
     */
    private static final float FRICTION = 2.0f;

    private List<String> displayList;
    /**
     * Number of quick repeated pulls, shown by the header. It goes back to 1 on RESET or when a
     * pull comes more than 1.5 s after the last refresh.
     */
    private int count = 1;

    private LotteryHeader header;
    private IndicatorLayout indicator;
    private FrameLayout listContainer;
    protected ListView listView;
    private OnScrollListener scrollListener;
    private OnRefreshListener refreshListener;

    private float lastX;
    private float lastY;
    private float startY;
    private int touchSlop;
    /**
     * Scroll offset the current drag started from. It is non-zero when a drag begins while a
     * REPEATED-mode refresh is already showing the header.
     */
    private int scrollStart = 0;
    private boolean dragging = false;
    /**
     * Set when ACTION_DOWN lands inside the header, so that later MOVE events do not start a pull
     * drag.
     */
    private boolean headerTouched = false;
    private ScrollRunnable scrollRunnable;
    private Interpolator interpolator;
    private PullState state = PullState.RESET;
    private HeaderMode mode = HeaderMode.DISABLE;
    /**
     * Time of the last REFRESHING or REPEATED entry, used to decide whether a new pull adds to
     * count.
     */
    private long refreshStartTime;

    /**
     * Static accessors that let code holding a reference to this view reach its header and lazily
     * created interpolator.
     */
    public static LotteryHeader getHeader(RepeatedPullToRefreshListView r) {
        return r.header;
    }

    public static Interpolator getInterpolator(RepeatedPullToRefreshListView r) {
        return r.interpolator;
    }

    public RepeatedPullToRefreshListView(Context context) {
        super(context);
        init(context, null);
    }

    public RepeatedPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The list view must exist before ensureHeader and setMode run, because they reach it through
     * listContainer and its layout params.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        ListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        this.listView = listView;

        ListView lv = this.listView;

        listContainer = new FrameLayout(context);
        // The FrameLayout holds the list and, later, the indicator overlay in its top-right
        // corner.
        listContainer.addView(lv, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        // super.addView is used because this class's addView forwards to the list view.
        super.addView(listContainer, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        listView.setOnScrollListener(this);
        // mode is DISABLE here, so this only installs an EmptyPullHeader, which is not added as a
        // child view.
        ensureHeader(mode);
    }

    @SuppressWarnings("deprecation")
    private void ensureHeader(HeaderMode mode) {
        if (mode == HeaderMode.DISABLE) {
            if (header == null) {
                header = new EmptyPullHeader();
            }

        } else if (!(header instanceof HeaderLayout)) {
            header = new HeaderLayout(getContext());
            LinearLayout.LayoutParams lpHeader = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            super.addView(header.getView(), 0, lpHeader);
        }
    }

    /**
     * Switching modes updates the header, sets the mode's default text, shows or hides the
     * indicator, then resets the state and recomputes padding. PREPARED sets no text here;
     * PULL_TO_REFRESH picks it later from displayList.
     */
    public void setMode(HeaderMode headerMode) {
        Log.i(TAG, "set mode as " + headerMode);
        this.mode = headerMode;
        ensureHeader(mode);
        header.setMode(headerMode);

        if (mode == HeaderMode.DISABLE) {
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }

        } else {
            if (mode == HeaderMode.REPEATED) {
                setContent(getResources().getString(2131626041));
            } else if (mode == HeaderMode.NORMAL) {
                setContent("\n下拉帮助公会攒buff，每人只能攒一次");
            } else if (mode == HeaderMode.END) {
                setContent("春节抢红包活动已结束，感谢你的参与\n明年再见");
            }

            // The indicator is created once, on the first mode that is not DISABLE, and reused
            // afterwards.
            if (indicator == null) {
                indicator = new IndicatorLayout(getContext());
                FrameLayout.LayoutParams lpIndicator = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lpIndicator.rightMargin = getResources().getDimensionPixelSize(2131165821);
                lpIndicator.gravity = Gravity.TOP | Gravity.RIGHT;
                listContainer.addView(indicator, lpIndicator);
            }
            indicator.setVisibility(View.VISIBLE);
        }

        // setState(RESET) runs before updatePadding, so the scroll animation back to 0 starts with
        // the padding of the old mode still in place.
        setState(PullState.RESET);
        updatePadding();
    }

    /**
     * Texts that PREPARED mode picks from at random on each pull.
     */
    public void setDisplayList(List<String> list) {
        this.displayList = list;
    }

    public void setCount(int count) {
        this.count = count;
        header.setCount(this.count);
    }

    private boolean isDisabled() {
        return mode == HeaderMode.DISABLE;
    }

    /**
     * Children added from outside, including those from XML inflation, end up inside the list view
     * rather than this layout.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        listView.addView(child, index, params);
    }

    public void setOnIndicatorListener(final OnClickListener onClickListener) {
        if (indicator != null) {
            indicator.setOnClickListener(onClickListener);
        }
    }

    /**
     * REFRESHING and REPEATED are the states in which a refresh is running and the listener has
     * already been called.
     */
    private boolean isBusy() {
        return state == PullState.REFRESHING || state == PullState.REPEATED;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isDisabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    headerTouched = false;
                    return false;
                default:
                    if (event.getAction() != MotionEvent.ACTION_DOWN && dragging) {
                        return true;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (isAtTop()) {
                                lastY = startY = event.getY();
                                lastX = event.getX();
                                dragging = false;

                                // Touches that begin on the header are left to the header, so
                                // tapping it never starts a pull.
                                if (header.isTouchInHeader(event)) {
                                    headerTouched = true;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!headerTouched) {
                                // While busy, REPEATED mode starts a new drag from the header's
                                // current offset so it can be pulled again. Other modes intercept
                                // the move without dragging, which keeps the list from scrolling
                                // during a refresh.
                                if (isBusy()) {
                                    boolean startDragging = mode == HeaderMode.REPEATED;
                                    if (startDragging) {
                                        cancelScroll();
                                        scrollStart = getScrollY();
                                        lastY = event.getY();
                                        lastX = event.getX();
                                        dragging = true;
                                        return dragging;
                                    }
                                    return true;
                                }

                                if (isAtTop()) {
                                    final float y = event.getY();
                                    final float x = event.getX();
                                    final float yDiff = y - lastY;
                                    final float xDiff = x - lastX;
                                    final float absYDiff = Math.abs(yDiff);

                                    // A drag starts only when vertical travel beats both the touch
                                    // slop and the horizontal travel, and only downward. With slop
                                    // 8, yDiff 12 and xDiff 3 start one; yDiff -12 does not.
                                    if (absYDiff > touchSlop && absYDiff > Math.abs(xDiff)) {
                                        if (yDiff >= 1f && isAtTop()) {
                                            lastY = y;
                                            lastX = x;
                                            dragging = true;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                    return dragging;
            }
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;

        if (!isDisabled()) {
            // During a NORMAL-mode refresh every event is consumed and ignored. A DOWN on a screen
            // edge (edgeFlags not 0) is refused.
            if (!isBusy() || mode != HeaderMode.NORMAL) {
                if (event.getAction() != MotionEvent.ACTION_DOWN || event.getEdgeFlags() == 0) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (dragging) {
                                dragging = false;
                                // On release, the pull state decides the outcome: past the
                                // threshold it refreshes, a repeated pull re-fires, and otherwise
                                // it springs back.
                                if (state == PullState.RELEASE_TO_REFRESH) {
                                    setState(PullState.REFRESHING, true);

                                } else if (mode == HeaderMode.REPEATED
                                        && state == PullState.RELEASE_TO_REPEATED) {
                                    setState(PullState.REPEATED, true);

                                } else {
                                    if (isBusy()) {
                                        animateScrollTo(0, DURATION_TO_REFRESHING, 0, null);
                                    } else {
                                        setState(PullState.RESET);
                                    }
                                }
                                break;
                            }
                            // Returning false when not dragging lets the event go on to other
                            // handlers.
                            handled = false;
                            break;

                        case MotionEvent.ACTION_DOWN:
                            if (isAtTop()) {
                                lastY = startY = event.getY();
                                lastX = event.getX();
                                break;
                            }
                            handled = false;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (dragging) {
                                lastY = event.getY();
                                lastX = event.getX();

                                // Only downward travel counts, so diff is zero or negative. With
                                // startY 100 and lastY 300, diff is -200, scroll is -100, and a
                                // negative scrollY moves the content down to show the header.
                                float diff = Math.min(startY - lastY, 0.0f);
                                int scroll = Math.round(diff / FRICTION);
                                int headerHeight = header.getContentHeight();

                                int totalScroll = scroll + scrollStart;
                                setHeaderScroll(totalScroll);

                                if (totalScroll != 0) {
                                    if (isBusy() || state == PullState.RELEASE_TO_REPEATED) {
                                        if (mode == HeaderMode.REPEATED) {
                                            header.onPull(totalScroll);
                                            // In REPEATED mode a repeat needs only a sixth of the
                                            // header height, so a 150 px header triggers at more
                                            // than 25 px.
                                            int calcCountShowDistance = headerHeight / 6;
                                            if (state != PullState.RELEASE_TO_REPEATED
                                                    && calcCountShowDistance < Math.abs(totalScroll)) {
                                                setState(PullState.RELEASE_TO_REPEATED);
                                            }
                                        }

                                    } else {
                                        header.onPull(totalScroll);

                                        // The header content height is the threshold. With a 150
                                        // px header, -100 gives PULL_TO_REFRESH and -160 gives
                                        // RELEASE_TO_REFRESH; pulling back under 150 goes back to
                                        // PULL_TO_REFRESH.
                                        if (state != PullState.PULL_TO_REFRESH && headerHeight >= Math.abs(totalScroll)) {
                                            setState(PullState.PULL_TO_REFRESH);

                                        } else if (state == PullState.PULL_TO_REFRESH && headerHeight < Math.abs(totalScroll)) {
                                            setState(PullState.RELEASE_TO_REFRESH);
                                        }
                                    }
                                }
                                break;
                            }
                            handled = false;
                            break;

                        default:
                            handled = false;
                            break;
                    }

                    return handled;

                } else {
                    return false;
                }
            }
            handled = true;
            return handled;
        }
        return false;
    }

    /**
     * A null or empty adapter always counts as top. Otherwise the first visible position must be 0
     * or 1 and the first child's top must not be above the list's top.
     */
    private boolean isAtTop() {
        boolean result = true;
        final Adapter adapter = listView.getAdapter();

        if (adapter != null && !adapter.isEmpty()) {
            if (listView.getFirstVisiblePosition() <= 1) {
                final View firstVisibleChild = listView.getChildAt(0);

                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= listView.getTop();
                }
            }
            result = false;
        }
        return result;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        listView.setLongClickable(longClickable);
    }

    /**
     * Ignored while a refresh is already running, so the listener is not called twice.
     */
    public final void setRefreshing(boolean animate) {
        if (!isBusy()) {
            setState(PullState.REFRESHING, animate);
        }
    }

    /**
     * Each state's side effects run after the field is set. RESET clears the drag and count and
     * animates back to offset 0, with ResetScrollCallback passed to the animation.
     */
    private void setState(PullState state, final boolean... params) {
        this.state = state;

        switch (this.state) {
            case RESET:
                dragging = false;
                scrollStart = 0;
                setCount(1);
                updateIndicator();
                animateScrollTo(0, DURATION_TO_REFRESHING, 0, new ResetScrollCallback(this));
                break;

            case PULL_TO_REFRESH:
                header.onPullToRefresh();
                // In PREPARED mode each new pull shows a random non-empty entry from displayList.
                // An empty string keeps the previous text.
                if (mode == HeaderMode.PREPARED && !ListUtils.isEmpty(displayList)) {
                    int count = displayList.size();
                    int selectedItemInex = new Random().nextInt(count);
                    String text = displayList.get(selectedItemInex);
                    if (!TextUtils.isEmpty(text)) {
                        setContent(text);
                    }
                }
                break;

            case RELEASE_TO_REPEATED:
                long now = System.currentTimeMillis();
                // A pull within 1.5 s of the last refresh start adds to the count. After a refresh
                // at time t, a pull at t+1000 gives count 2, and one at t+2000 sets it back to 1.
                if (now - refreshStartTime <= 1500/*1.5 second*/) {
                    count++;
                    header.setCount(count);
                } else {
                    setCount(1);
                }
                break;

            case PULL_TO_REPEATED:
                header.onPullToRefresh();
                break;

            case REFRESHING:
                refreshStartTime = System.currentTimeMillis();
                checkRefreshListener();

                // The header is held open at its refreshing height after a 10 ms delay, while the
                // listener loads.
                animateScrollTo(-header.getRefreshingHeight(), DURATION_TO_REFRESHING, DELAY_TO_REFRESHING, null);
                break;

            case REPEATED:
                scrollStart = 0;
                refreshStartTime = System.currentTimeMillis();
                checkRefreshListener();

                // A repeated refresh jumps the list to its first item and closes the header at
                // once over 500 ms.
                listView.setSelection(0);
                animateScrollTo(0, DURATION_TO_REPEATED, DELAY_TO_REPEATED, null);
                break;
        }
    }

    public void setContent(String text) {
        header.setContentText(text);
    }

    public void setCountDownTime(int day, int hour, int minute, int second) {
        header.setCountDownTime(day, hour, minute, second);
    }

    public void setLotteryTime(long absMilli) {
        header.setLotteryTime(absMilli);
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;

            super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));

            HeaderMode newMode = HeaderMode.fromValue(bundle.getInt("ptr_mode", 0));
            setMode(newMode);

            PullState newState = PullState.fromValue(bundle.getInt("ptr_state", 0));
            if (newState == PullState.REFRESHING) {
                setState(newState, true);
            }

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putInt("ptr_state", state.value);
        bundle.putInt("ptr_mode", mode.value);
        bundle.putParcelable("ptr_super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updatePadding();

        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            listContainer.requestLayout();
        }

        post(new HeightSyncRunnable(this));
    }

    /**
     * The header is 1.2 times half the view height and the negative top padding hides it. With
     * height 1000, half is 600 and padding -600. In REPEATED mode a bottom offset of 80 gives
     * padding -520 and an 80 px list bottom margin.
     */
    private void updatePadding() {
        int half = (int) (getHalfHeight() * 1.2f);
        header.setHeight(half);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        paddingTop = mode == HeaderMode.DISABLE ? paddingTop : -half;

        if (mode == HeaderMode.REPEATED) {
            int margin = header.getBottomOffset();
            paddingTop += margin;
            final MarginLayoutParams lp = (MarginLayoutParams) listView.getLayoutParams();
            lp.bottomMargin = margin;
        } else {
            final MarginLayoutParams lp = (MarginLayoutParams) listView.getLayoutParams();
            lp.bottomMargin = 0;
        }

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * The offset is clamped to plus or minus half the height, so with height 1000 a value of -700
     * becomes -500. The container uses a hardware layer only while it is moved away from zero.
     */
    public final void setHeaderScroll(int y) {
        final int maxY = getHalfHeight();
        y = Math.min(maxY, Math.max(-maxY, y));
        View root = listContainer;

        final boolean disable = y == 0;
        if (Build.VERSION.SDK_INT >= 11) {
            root.setLayerType(disable ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_HARDWARE, null);
        }

        scrollTo(0, y);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateIndicator();
        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public final void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    /**
     * The show animation runs only if the indicator is hidden and the hide animation only if it is
     * visible, so repeated onScroll calls do not restart them.
     */
    private void updateIndicator() {
        if (indicator != null) {
            if (mode == HeaderMode.DISABLE) {
                indicator.setVisibility(View.GONE);

            } else if (isAtTop()) {
                if (!indicator.isIndicatorVisible()) {
                    indicator.arrowImage.clearAnimation();
                    indicator.startAnimation(indicator.showAnimation);
                }
            } else if (indicator.isIndicatorVisible()) {
                indicator.startAnimation(indicator.hideAnimation);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        Log.i(TAG, "setOnRefreshListener " + refreshListener);
        this.refreshListener = refreshListener;
    }

    private void checkRefreshListener() {
        if (refreshListener == null) {
            Log.i(TAG, "onRefreshListener is null");
        } else {
            refreshListener.onRefresh();
        }
    }

    /**
     * Rounds rather than truncates: a height of 1001 gives 501.
     */
    private int getHalfHeight() {
        return Math.round(getHeight() / 2.0f);
    }

    /**
     * Any running animation is cancelled first. If the view is already at y, no ScrollRunnable is
     * created, so the callback is not handed to anything. A positive delay posts with postDelayed,
     * otherwise with post.
     */
    private void animateScrollTo(int y, long duration, long delay, final ScrollCallback callback) {
        cancelScroll();

        final int start = getScrollY();
        if (start != y) {
            if (null == interpolator) {
                interpolator = new DecelerateInterpolator();
            }
            scrollRunnable = new ScrollRunnable(this, start, y, duration, callback);

            if (delay > 0) {
                postDelayed(scrollRunnable, delay);
            } else {
                post(scrollRunnable);
            }
        }
    }

    /**
     * Marks the current runnable as stopped and removes it from the view's queue so that only one
     * animation drives the scroll.
     */
    private void cancelScroll() {
        if (scrollRunnable != null) {
            scrollRunnable.running = false;
            scrollRunnable.view.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * The empty view is made clickable, detached from any old parent, and given FrameLayout
     * params. Gravity is copied from LinearLayout params, or set to CENTER for other params,
     * before it is attached and registered as the list's empty view.
     */
    public final void setEmptyView(final View emptyView) {
        if (emptyView != null) {
            emptyView.setClickable(true);

            final ViewParent parent = emptyView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(emptyView);
            }

            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            FrameLayout.LayoutParams flp = null;
            if (lp != null) {
                flp = new FrameLayout.LayoutParams(lp);
                if (lp instanceof LinearLayout.LayoutParams) {
                    flp.gravity = ((LinearLayout.LayoutParams) lp).gravity;
                } else {
                    flp.gravity = Gravity.CENTER;
                }
            }

            if (flp != null) {
                listView.addView(emptyView, flp);
            } else {
                listView.addView(emptyView);
            }
        }

        listView.setEmptyView(emptyView);
    }

}
