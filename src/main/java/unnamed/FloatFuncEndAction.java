package unnamed;

import com.rennonix.ga.fw.sdk.widget.FloatFuncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted by FloatFuncImageView when a state animation ends: tells each listener given to setState
 * the state reached, once; the listeners are then dropped.
 */
public class FloatFuncEndAction implements Runnable {

    private final FloatFuncImageView view;

    public FloatFuncEndAction(FloatFuncImageView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        List<FloatFuncListener> listeners = FloatFuncImageView.getListeners(view);
        List<FloatFuncListener> toCall = new ArrayList<>(listeners);
        listeners.clear();
        int state = FloatFuncImageView.getPreviousState(view);
        for (FloatFuncListener listener : toCall) {
            listener.onAnimationEnd(state);
        }
    }
}
