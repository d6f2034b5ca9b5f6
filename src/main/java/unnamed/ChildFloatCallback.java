package unnamed;

import android.view.View;

import com.rennonix.ga.client.floatwindow.app.FloatView;

/**
 * Finds the containers of a float's children inside that float's view.
 */
public class ChildFloatCallback {

    private final FloatView parent;

    public ChildFloatCallback(FloatView parent) {
        this.parent = parent;
    }

    /** The view with this id in the parent's view, or null before the parent has a view. */
    public View findContainer(int id) {
        View view = parent.getRealView();
        if (view == null) {
            return null;
        }
        return view.getId() == id ? view : view.findViewById(id);
    }
}
