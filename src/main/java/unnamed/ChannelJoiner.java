package unnamed;

import android.app.Activity;

/**
 * Enters a room and opens it: by the number it shows (then the room opens on success and a
 * refusal is shown), or with a callback that gets the answer.
 */
public final class ChannelJoiner {

    private ChannelJoiner() {
    }

    public static void join(final Activity activity, final int channelId, int displayId) {
        ServiceLocator.getChannelService().requestEnterChannel(channelId, displayId, "", new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    IntentRouter.openChannel(activity, channelId);
                } else {
                    ToastUtil.showToast(activity, message);
                }
            }
        });
    }

    public static void join(Activity activity, int channelId, ShareCallback callback) {
        ServiceLocator.getChannelService().requestEnterChannel(channelId, 0, "", callback);
    }
}
