/*
 * Holds the floats added to one window, or to a parent float, and drives each float's lifecycle up
 * or down to the manager's state. Committed transactions queue on pending and run later on the
 * host's main-thread handler, or at once through executePendingTransactions. An add brings a float
 * to the manager's state, inflating its view into a container found under root; a remove takes it
 * back to INITIALIZING.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.floatwindow.app.FloatView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the floats of one floating window (or of one parent float, ChildFloatManager) and moves
 * them through their lifecycle with the window's state, as a FragmentManager does for fragments:
 * created (view inflated into its container), host created, started, resumed, and back down to
 * removed. Adds and removes go through transactions.
 */
public class FloatManager {

    // FloatView's lifecycle states, in their order.
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int HOST_CREATED = 2;
    /**
     * STOPPED sits between HOST_CREATED and STARTED: a stopped float is restarted by performStart
     * and goes further down through performReallyStop.
     */
    static final int STOPPED = 3;
    static final int STARTED = 4;
    static final int RESUMED = 5;

    public FloatLifecycleHolder lifecycleHolder;

    protected FloatHostContext host;
    protected FloatView parent;
    private ViewGroup root;
    private final List<FloatView> added = new ArrayList<>();
    private final List<FloatTransaction> pending = new ArrayList<>();
    private final Runnable executor = this::executePendingTransactions;
    /**
     * The state every added float is brought to; a float added later catches up to it at once.
     */
    private int state = INITIALIZING;
    /**
     * Grows by one per add and is never reset, so indexes are not reused after a remove.
     */
    private int nextIndex = 0;

    protected FloatManager() {
    }

    /** The manager of a window whose floats go into containers under root. */
    public FloatManager(FloatHostContext host, ViewGroup root) {
        this.host = host;
        this.root = root;
        this.lifecycleHolder = new FloatLifecycleHolder();
    }

    public FloatHostContext getHost() {
        return host;
    }

    public FloatTransaction beginTransaction() {
        return new FloatTransaction(this);
    }

    void enqueue(FloatTransaction transaction) {
        pending.add(transaction);
        // Removing before posting keeps at most one run of the executor queued for several
        // commits; with no host nothing is posted and the transactions wait for an explicit
        // executePendingTransactions.
        if (host != null) {
            host.handler.removeCallbacks(executor);
            host.handler.post(executor);
        }
    }

    public List<FloatView> getFloats() {
        return new ArrayList<>(added);
    }

    public FloatView findFloatByTag(String tag) {
        for (FloatView f : added) {
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    /** Applies the committed transactions now, in order. */
    public void executePendingTransactions() {
        while (!pending.isEmpty()) {
            // Taking from the front runs transactions in commit order, and the loop also picks up
            // transactions committed while others run.
            FloatTransaction transaction = pending.remove(0);
            for (FloatTransaction.Op op : transaction.ops) {
                if (op.add) {
                    addFloat(op.target, op.containerId, op.tag);
                } else {
                    removeFloat(op.target);
                }
            }
        }
    }

    private void addFloat(FloatView f, int containerId, String tag) {
        // Adding a float that is already here does nothing, so a repeated add cannot give it a
        // second index.
        if (added.contains(f)) {
            return;
        }
        f.mFloatManager = this;
        f.mHost = host;
        f.mParentFloat = parent;
        f.mContainerId = containerId;
        f.mTag = tag;
        f.mAdded = true;
        // These fields are set before the move because creating the view looks up the container by
        // mContainerId.
        f.setIndex(nextIndex++, parent);
        added.add(f);
        moveFloatToState(f, state);
    }

    private void removeFloat(FloatView f) {
        if (!added.remove(f)) {
            return;
        }
        f.mRemoving = true;
        moveFloatToState(f, INITIALIZING);
        f.initState();
    }

    /** Brings every float to newState; always also re-applies an unchanged state. */
    public void moveToState(int newState, boolean always) {
        if (!always && newState == state) {
            return;
        }
        state = newState;
        // Iterates a copy so the loop is not disturbed if added changes while floats move.
        for (FloatView f : new ArrayList<>(added)) {
            moveFloatToState(f, newState);
        }
    }

    /** Removes every float, down to INITIALIZING. */
    public void destroy() {
        moveToState(INITIALIZING, false);
        for (FloatView f : new ArrayList<>(added)) {
            f.initState();
        }
        added.clear();
        pending.clear();
        if (host != null) {
            host.handler.removeCallbacks(executor);
        }
    }

    /** The view with this id that a float goes into. */
    protected ViewGroup findContainer(int id) {
        if (root == null) {
            return null;
        }
        // The root itself counts when its id matches; a view that is not a ViewGroup gives null,
        // and the float's view is then added nowhere.
        View view = root.getId() == id ? root : root.findViewById(id);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    private void moveFloatToState(FloatView f, int target) {
        // Up.
        if (f.mState == INITIALIZING && target > INITIALIZING) {
            f.performCreate();
            ViewGroup container = findContainer(f.mContainerId);
            f.mContainer = container;
            View view = f.performCreateView(host.getLayoutInflater(), container);
            f.setView(view);
            if (view != null) {
                // A view that already has a parent is left in place, since adding it to a second
                // parent would throw.
                if (container != null && view.getParent() == null) {
                    container.addView(view);
                }
                if (f.mHidden) {
                    view.setVisibility(View.GONE);
                }
                f.onViewCreated(view);
            }
        }
        if (f.mState == CREATED && target > CREATED) {
            f.performHostCreated();
        }
        if ((f.mState == HOST_CREATED || f.mState == STOPPED) && target >= STARTED) {
            f.performStart();
        }
        if (f.mState == STARTED && target == RESUMED) {
            f.performResume();
        }
        // Down.
        if (f.mState == RESUMED && target < RESUMED) {
            f.performPause();
        }
        if (f.mState == STARTED && target < STARTED) {
            f.performStop();
        }
        if (f.mState == STOPPED && target < STOPPED) {
            f.performReallyStop();
        }
        // Going from HOST_CREATED down to CREATED only changes the state, with no callback.
        if (f.mState == HOST_CREATED && target < HOST_CREATED) {
            f.mState = CREATED;
        }
        if (f.mState == CREATED && target < CREATED) {
            f.performDestroyView();
            View view = f.getRealView();
            if (view != null && f.mContainer != null) {
                f.mContainer.removeView(view);
            }
            f.performDestroy();
        }
    }
}
