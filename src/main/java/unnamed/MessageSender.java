package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a message to a callback on the main looper, at once or after a delay.
 */
public final class MessageSender {

    private MessageSender() {
    }

    public static void send(Message msg, Handler.Callback callback) {
        send(msg, 0, callback);
    }

    public static void send(Message msg, long delayMillis, Handler.Callback callback) {
        new Handler(Looper.getMainLooper(), callback).sendMessageDelayed(msg, delayMillis);
    }
}
