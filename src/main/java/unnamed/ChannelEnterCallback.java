package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The answer to entering a room from a list of the guild's rooms (the room list, the rooms card):
 * a refusal (a locked room, a room gone) shows the server's message; success opened the room
 * already.
 */
public class ChannelEnterCallback extends ShareCallback {

    private final Fragment fragment;

    public ChannelEnterCallback(Fragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... extra) {
        Activity activity = fragment.getActivity();
        if (code != 0 && activity != null) {
            ToastUtil.showToast(activity, message);
        }
    }
}
