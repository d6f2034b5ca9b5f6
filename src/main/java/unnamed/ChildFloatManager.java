package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.floatwindow.app.FloatView;

/**
 * The FloatManager of a float's children: they share the window's host and lifecycle holder and
 * go into containers inside the parent float's view.
 */
public class ChildFloatManager extends FloatManager {

    private ChildFloatCallback callback;

    public void init(FloatHostContext host, ChildFloatCallback callback, FloatView parent) {
        this.host = host;
        this.callback = callback;
        this.parent = parent;
    }

    public void setListenerHolder(FloatLifecycleHolder holder) {
        this.lifecycleHolder = holder;
    }

    @Override
    protected ViewGroup findContainer(int id) {
        View view = callback == null ? null : callback.findContainer(id);
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }
}
