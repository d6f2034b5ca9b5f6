package unnamed;

import android.content.Context;

import com.rennonix.ga.base.events.IEventSource;

/**
 * A screen that hosts requests: it shows their progress and toasts, and owns what they load.
 */
public interface FloatHost extends IEventSource {
    int getType();

    Object getOwner();

    Context getContext();

    String getString(int resId, Object... formatArgs);

    void showRequestProgress(int reqId, String info, Object... params);

    void showRequestProgress(String info);

    void dismissRequestProgress();

    void dismissRequestProgress(int reqId);

    void toast(String msg);

    void toast(int resId);
}
