package unnamed;

import android.app.Activity;

import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * Enters a voice channel through the server and opens its screen. Entering the room the user is
 * already in just opens it again.
 */
public final class ChannelLauncher {

    private ChannelLauncher() {
    }

    /** Enters by channel id; the callback hears the answer (its extra: the room's ChannelInfo). */
    public static void enterChannel(Activity activity, int channelId, ShareCallback callback) {
        enter(activity, channelId, 0, callback);
    }

    /** Enters a personal room by the id it shows; a refusal shows the server's message. */
    public static void enterChannelByDisplayId(final Activity activity, int channelId, int displayId) {
        enter(activity, channelId, displayId, new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... extra) {
                if (code != 0) {
                    ToastUtil.showToast(activity, message);
                }
            }
        });
    }

    private static void enter(final Activity activity, final int channelId, int displayId, final ShareCallback callback) {
        ChannelService service = ServiceLocator.get(ChannelService.class);
        if (channelId > 0 && service.getCurrentChannelId() == channelId) {
            if (activity != null) {
                IntentRouter.openChannel(activity, channelId);
            }
            ShareCallback.deliver(callback, 0, "", service.getChannelInfo(channelId));
            return;
        }
        service.requestEnterChannel(channelId, displayId, "", new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... extra) {
                if (code == 0) {
                    IntentRouter.openChannel(activity, ((ChannelInfo) extra[0]).channelId);
                }
                ShareCallback.deliver(callback, code, message, extra);
            }
        });
    }
}
