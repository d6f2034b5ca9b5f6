package unnamed;

import android.content.Context;

/** The server told of a copied lotted serial; a failure shows its message. */
public class ReportLotCallback extends ShareCallback {

    private final Context context;

    public ReportLotCallback(Object owner, Context context) {
        super(owner);
        this.context = context;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(context, message);
        }
    }
}
