package unnamed;

import android.app.Activity;

/**
 * The answer to a friend request. The host's progress closes; a refused request shows the
 * server's message. A sent request closes the host when it is a page of its own (the
 * verification page), and tells the host "已发送" otherwise (a user's detail page).
 */
public class AddContactCallback extends ShareCallback {

    private final FloatHost host;

    public AddContactCallback(Object owner, FloatHost host) {
        super(owner);
        this.host = host;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        host.dismissRequestProgress();
        if (code != 0) {
            host.toast(message);
        } else if (host instanceof Activity) {
            ((Activity) host).finish();
        } else {
            host.toast("好友申请已发送");
        }
    }
}
