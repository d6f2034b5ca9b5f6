package unnamed;

/**
 * The answer to one request of a service: a code (0 for success), the server's message and the
 * data the request asked for. The owner is the screen the answer is for; an answer that comes
 * after the owner is gone (a fragment without an activity, a finished activity) is dropped by
 * {@link #deliver}.
 */
public abstract class ShareCallback {

    private final Object owner;

    protected ShareCallback(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    public abstract void onResult(int code, String message, Object... data);

    /** Hands the answer on unless its owner is gone. */
    public static void deliver(ShareCallback callback, int code, String message, Object... data) {
        if (callback == null || isGone(callback.owner)) {
            return;
        }
        callback.onResult(code, message, data);
    }

    private static boolean isGone(Object owner) {
        if (owner instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) owner).getActivity() == null;
        }
        if (owner instanceof android.app.Activity) {
            return ((android.app.Activity) owner).isFinishing();
        }
        return false;
    }
}
