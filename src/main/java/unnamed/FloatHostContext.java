package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

/**
 * What the floats of one floating window share: its context, a main-thread handler and an
 * inflater, and resource look-ups in that context.
 */
public class FloatHostContext {

    public final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;

    public FloatHostContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public String getString(int res) {
        return context.getString(res);
    }

    public String getString(int res, Object... formatArgs) {
        return context.getString(res, formatArgs);
    }

    public int getColor(int res) {
        return context.getResources().getColor(res);
    }

    public int getDimensionPixelSize(int res) {
        return context.getResources().getDimensionPixelSize(res);
    }
}
