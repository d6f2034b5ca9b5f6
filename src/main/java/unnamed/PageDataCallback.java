package unnamed;

import android.content.Context;

import java.util.function.Consumer;

/**
 * A page's data from the server: a success hands it on; a failure shows the server's message and
 * then the page's own failure step (e.g. its empty state).
 */
public class PageDataCallback extends ShareCallback {

    private final Context context;
    private final Consumer<Object> onData;
    private final Runnable onFailure;

    protected PageDataCallback(Object owner, Context context, Consumer<Object> onData, Runnable onFailure) {
        super(owner);
        this.context = context;
        this.onData = onData;
        this.onFailure = onFailure;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(context, message);
            onFailure.run();
            return;
        }
        onData.accept(data[0]);
    }
}
