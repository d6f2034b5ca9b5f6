package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import unnamed.PullMode;

/**
 * Stand-in for the pull-to-refresh library (com.handmark, which the registry doesn't serve), with
 * the members the app calls, under the names it calls them. A vertical layout: a loading header, the
 * refreshable view {@link #d} in its wrapper {@link #e}, a loading footer. When the view is at its
 * start (d()) or end (e()) and the mode {@link #b} allows it, a pull moves the content by half the
 * finger's travel; past the header's height the header says "release", and letting go there
 * refreshes: the header says "refreshing", the listener is told, and {@link #onRefreshComplete}
 * brings it back to rest. Hooks for subclasses: a() pulled, b() past the height, a(boolean)
 * refreshing, c() reset, f() the mode changed. XML: ptrMode and ptrShowIndicator (a(TypedArray)).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told when a pull asks for a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING }

    private static final float FRICTION = 2.0f;

    /** The pulls allowed. */
    protected PullMode b = PullMode.PULL_FROM_START;
    /** The pull under way (start or end). */
    protected PullMode c = PullMode.PULL_FROM_START;
    /** The refreshable view. */
    public T d;
    /** The frame that holds the refreshable view (and its overlays). */
    protected FrameLayout e;

    private final TextView header;
    private final TextView footer;
    private final int loadingHeight;
    private final int touchSlop;
    private State state = State.RESET;
    private OnRefreshListener<T> refreshListener;
    private boolean dragging;
    private float startY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        b = PullMode.fromFlags(styled.getInt(R.styleable.PullToRefresh_ptrMode, PullMode.PULL_FROM_START.flags));
        a(styled);
        styled.recycle();

        header = loadingView(context);
        footer = loadingView(context);
        d = a(context, attrs);
        e = new FrameLayout(context);
        e.addView(d, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        super.addView(e, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        f();
    }

    private TextView loadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.pull_to_refresh_pull_label);
        return view;
    }

    /** Makes the refreshable view. */
    protected abstract T a(Context context, AttributeSet attrs);

    /** The kind of view pulled (ViewTypes); vertical lists here. */
    public abstract int k();

    /** Whether the view shows its start, so a pull from the start can begin. */
    public abstract boolean d();

    /** Whether the view shows its end, so a pull from the end can begin. */
    public abstract boolean e();

    /** Reads the subclass's XML attributes (R.styleable.PullToRefresh). */
    protected void a(TypedArray attrs) {
    }

    /** Over-scrolling into the header isn't offered here. */
    public boolean h() {
        return false;
    }

    /** Whether a refresh is under way. */
    public final boolean i() {
        return state == State.REFRESHING;
    }

    public final T getRefreshableView() {
        return d;
    }

    public final void setMode(PullMode mode) {
        if (mode != b) {
            b = mode;
            f();
        }
    }

    /** Turns pulling on (from the start) or off. */
    public final void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? PullMode.PULL_FROM_START : PullMode.DISABLED);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /** Ends a refresh: the header goes back to rest. */
    public final void onRefreshComplete() {
        if (i()) {
            setState(State.RESET);
        }
    }

    /** The header's (or footer's) text, as it shows the pull's state. */
    public final CharSequence getLoadingLabel() {
        return (c == PullMode.PULL_FROM_END ? footer : header).getText();
    }

    /** A pull began. */
    protected void a() {
        loading().setText(R.string.pull_to_refresh_pull_label);
    }

    /** The pull went past the header's height. */
    protected void b() {
        loading().setText(R.string.pull_to_refresh_release_label);
    }

    /** A refresh began. */
    protected void a(boolean doScroll) {
        loading().setText(R.string.pull_to_refresh_refreshing_label);
        int offset = c == PullMode.PULL_FROM_END ? loadingHeight : -loadingHeight;
        scrollTo(0, doScroll ? offset : 0);
    }

    /** Back at rest. */
    protected void c() {
        scrollTo(0, 0);
        loading().setText(R.string.pull_to_refresh_pull_label);
    }

    /** The mode changed: the header and footer stay hidden above and below the content. */
    protected void f() {
        setPadding(getPaddingLeft(), -loadingHeight, getPaddingRight(), -loadingHeight);
    }

    private TextView loading() {
        return c == PullMode.PULL_FROM_END ? footer : header;
    }

    private void setState(State newState) {
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                a();
                break;
            case RELEASE_TO_REFRESH:
                b();
                break;
            case REFRESHING:
                a(true);
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
                break;
            default:
                c();
                break;
        }
    }

    private boolean readyToPull() {
        if (b.allowsPullFromStart() && d()) {
            c = PullMode.PULL_FROM_START;
            return true;
        }
        if (b.allowsPullFromEnd() && e()) {
            c = PullMode.PULL_FROM_END;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!b.allowsPull() || i()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = event.getY() - startY;
                if (!dragging && Math.abs(diff) > touchSlop && readyToPull()) {
                    dragging = c == PullMode.PULL_FROM_START ? diff > 0 : diff < 0;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!b.allowsPull() || i()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return readyToPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(event);
                }
                float diff = event.getY() - startY;
                // Only a pull away from the edge counts; the content moves half as far as the finger.
                int scroll = c == PullMode.PULL_FROM_START
                        ? -Math.round(Math.max(diff, 0f) / FRICTION)
                        : Math.round(Math.max(-diff, 0f) / FRICTION);
                scrollTo(0, scroll);
                boolean past = Math.abs(scroll) > loadingHeight;
                if (scroll != 0 && !past && state != State.PULL_TO_REFRESH) {
                    setState(State.PULL_TO_REFRESH);
                } else if (past && state != State.RELEASE_TO_REFRESH) {
                    setState(State.RELEASE_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
