/*
 * Times each fragment lifecycle step. Each package-private perform* override reads
 * SystemClock.elapsedRealtime before and after calling super, hands the difference in milliseconds
 * and a step code to the subclass's onStatis, then writes a trace log line. The class sits in
 * android.support.v4.app because that is the only way it can override those package-private
 * methods and read mView and FragmentManagerImpl.mStateSaved. View creation adds a hook:
 * createMyView runs before super builds the view, and wrapView then picks the final mView from
 * both.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.base.util.Log;

public abstract class TTBaseFragment extends Fragment {
    private static final String TAG = "TRACE_INSIGHT_FRAGMENT";

    /**
     * Step codes passed as onStatis's type argument, from 0 to 8; each perform override reports
     * exactly one of them.
     */
    private static final int PERFORM_CREATE = 0;
    private static final int PERFORM_RESEUME = 1;
    private static final int PERFORM_START = 2;
    private static final int PERFORM_PAUSE = 3;
    private static final int PERFORM_STOP = 4;
    private static final int PERFORM_DESTROY = 5;
    private static final int PERFORM_CREATE_VIEW = 6;
    private static final int PERFORM_DESTROY_VIEW = 7;
    private static final int PERFORM_ACTIVITY_CREATE = 8;

    /**
     * Called on the lifecycle thread right after super returns and before the trace line. time is
     * a millisecond span from elapsedRealtime, which keeps counting during deep sleep and does not
     * move with wall-clock changes.
     */
    public abstract void onStatis(int type, long time);

    @Override
    void performResume() {
        // The start is read before super, so the span covers super's full dispatch, including the
        // matching onResume callback.
        long time = SystemClock.elapsedRealtime();
        super.performResume();
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_RESEUME, time);
        // %5d right-aligns the duration in five columns, so 42 prints as "   42 ms MyFragment
        // onResume".
        Log.trace(TAG, " %5d ms %s onResume", time, getClass()
                .getSimpleName());
    }

    @Override
    void performCreate(Bundle savedInstanceState) {
        long time = SystemClock.elapsedRealtime();
        super.performCreate(savedInstanceState);
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_CREATE, time);
        Log.trace(TAG, " %5d ms %s onCreate", time, getClass()
                .getSimpleName());
    }

    @Override
    void performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long time = SystemClock.elapsedRealtime();
        // createMyView runs inside the timed span, so its cost is counted in the
        // PERFORM_CREATE_VIEW time.
        View myView = createMyView(inflater, container, savedInstanceState);
        super.performCreateView(inflater, container, savedInstanceState);
        // Keeps the view super stored in mView, because mView is overwritten further down.
        View view = mView;
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_CREATE_VIEW, time);
        Log.trace(TAG, " %5d ms %s onCreateView", time, getClass().getSimpleName());
        // wrapView runs after timing and logging, so its cost is not measured; with the default
        // wrapView, mView ends up unchanged.
        mView = wrapView(myView, view);
    }

    /**
     * Combines the view from {@link #createMyView} with the view created by the super class.
     *
     * @param myView       the view returned by createMyView
     * @param superResult  the view created by the super class
     * @return the final view for fragment
     */
    protected View wrapView(View myView, View superResult) {
        // The default ignores myView, so a subclass that overrides only createMyView has its view
        // dropped.
        return superResult;
    }

    /**
     * The view for the Fragment has not yet been created.
     *
     * @return the fragment's view, or null.
     */
    protected View createMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null by default, so wrapView gets null as myView unless a subclass overrides
        // this.
        return null;
    }

    @Override
    void performStart() {
        long time = SystemClock.elapsedRealtime();
        super.performStart();
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_START, time);
        Log.trace(TAG, " %5d ms %s onStart", time, getClass().getSimpleName());
    }

    @Override
    void performPause() {
        long time = SystemClock.elapsedRealtime();
        super.performPause();
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_PAUSE, time);
        Log.trace(TAG, " %5d ms %s onPause", time, getClass().getSimpleName());
    }

    @Override
    void performStop() {
        long time = SystemClock.elapsedRealtime();
        super.performStop();
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_STOP, time);
        Log.trace(TAG, " %5d ms %s onStop", time, getClass().getSimpleName());
    }

    @Override
    void performDestroy() {
        long time = SystemClock.elapsedRealtime();
        super.performDestroy();
        // As in the other overrides, only super's duration is measured; onStatis and the log call
        // fall outside the span.
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_DESTROY, time);
        Log.trace(TAG, " %5d ms %s onDestroy", time, getClass().getSimpleName());
    }

    @Override
    void performDestroyView() {
        long time = SystemClock.elapsedRealtime();
        super.performDestroyView();
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_DESTROY_VIEW, time);
        Log.trace(TAG, " %5d ms %s onDestroyView", time, getClass().getSimpleName());
    }

    @Override
    void performActivityCreated(Bundle savedInstanceState) {
        long time = SystemClock.elapsedRealtime();
        // Reported with code 8, PERFORM_ACTIVITY_CREATE, after super's activity-created dispatch
        // returns.
        super.performActivityCreated(savedInstanceState);
        time = SystemClock.elapsedRealtime() - time;
        onStatis(PERFORM_ACTIVITY_CREATE, time);
        Log.trace(TAG, " %5d ms %s onActivityCreated", time, getClass().getSimpleName());
    }

    /**
     * Returns true when the child manager is not a FragmentManagerImpl; otherwise returns that
     * manager's mStateSaved flag.
     */
    protected boolean isChildStateSaved() {
        FragmentManager fm = getChildFragmentManager();
        return !(fm instanceof FragmentManagerImpl) || ((FragmentManagerImpl)fm).mStateSaved;
    }
}
