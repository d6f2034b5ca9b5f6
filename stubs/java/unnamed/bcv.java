package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the QQ open SDK's result dispatcher: hands a screen's result to the listener
 * (cancelled, or the data the screen gave back).
 */
public final class bcv {

    private static final bcv INSTANCE = new bcv();

    private bcv() {
    }

    public static bcv a() {
        return INSTANCE;
    }

    public void a(int requestCode, int resultCode, Intent data, LoginUiListener listener) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onComplete(data == null ? null : data.getExtras());
        }
    }
}
