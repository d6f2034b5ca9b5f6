package unnamed;

import android.app.Activity;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.service.channel.IChannelEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel screens' shortcuts to the current room's state and mic actions (ChannelService). A
 * mic action that fails tells the WarningEvent handlers the server's message.
 */
public final class ChannelHelper {

    private static final String PREFS = "channel_notice";
    private static final String KEY_MIC_NOTICE = "mic_mode_notice_shown";

    private ChannelHelper() {
    }

    private static ChannelService service() {
        return ServiceLocator.get(ChannelService.class);
    }

    public static int getMicMode() {
        return service().getMicMode();
    }

    public static boolean isAdmin() {
        return service().isAdmin();
    }

    public static boolean isOnMic() {
        return service().isOnMic();
    }

    /** The mic at this position of the room's list, or null. */
    public static MicSpace getMicSpace(int index) {
        List<MicSpace> mics = service().getCurrentChannelMicList();
        return index >= 0 && index < mics.size() ? mics.get(index) : null;
    }

    /** The current room's info with what its live room knows, or an empty one (id 0) outside a room. */
    public static com.rennonix.ga.plugin.channel.ChannelInfo getCurrentChannelInfo() {
        com.rennonix.ga.plugin.channel.ChannelInfo info = service().getChannelInfo(service().getCurrentChannelId());
        if (info == null) {
            return new com.rennonix.ga.plugin.channel.ChannelInfo();
        }
        return ServiceLocator.get(LiveRoomService.class).fill(info);
    }

    public static boolean isGuildChannel() {
        return service().isGuildChannel();
    }

    /** Whether the current room is a live show room (its live room info is loaded). */
    public static boolean isLiveShow() {
        return ServiceLocator.get(LiveRoomService.class).isLiveRoom(service().getCurrentChannelId());
    }

    /** The first empty, open seat, or null. */
    public static MicSpace findIdleMicSpace() {
        for (MicSpace space : service().getCurrentChannelMicList()) {
            if (space.user == null && space.state == MicSpace.STATE_OPEN) {
                return space;
            }
        }
        return null;
    }

    /** The empty seats that are not locked (a muted one may be taken), in seat order. */
    public static List<MicSpace> getIdleMicSpaces() {
        List<MicSpace> idle = new ArrayList<>();
        for (MicSpace space : service().getCurrentChannelMicList()) {
            if (space.user == null && space.state != MicSpace.STATE_LOCKED) {
                idle.add(space);
            }
        }
        return idle;
    }

    /** Rich values from ten thousand on read as "1.2万". */
    public static String formatRichValue(long value) {
        if (value >= 10000) {
            long tenths = value / 1000;
            return tenths % 10 == 0 ? (tenths / 10) + "万" : (tenths / 10) + "." + (tenths % 10) + "万";
        }
        return String.valueOf(value);
    }

    private static ShareCallback warnOnFailure() {
        final int channelId = service().getCurrentChannelId();
        return new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... extra) {
                if (code != 0) {
                    EventCenter.notifyClients(IChannelEvent.WarningEvent.class, "onWarning", Integer.valueOf(channelId), message);
                }
            }
        };
    }

    /** Sends the text to the current room; a refused text (e.g. blank) shows the server's message. */
    public static void sendTextMessage(final Activity activity, String text) {
        service().sendTextMessage(text, new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... extra) {
                if (code != 0) {
                    ToastUtil.showToast(activity, message);
                }
            }
        });
    }

    /** Takes the seat, once the app may record (the permission is asked for first if needed). */
    public static void takeMic(Activity activity, MicSpace space) {
        takeMicAt(activity, space.micId);
    }

    public static void takeMicAt(Activity activity, final int micId) {
        final int channelId = service().getCurrentChannelId();
        MicPermissionChecker.runWithPermission(activity, () -> service().requestTakeMic(channelId, micId, warnOnFailure()),
                warnOnFailure());
    }

    /** In free mode, takes a place on the mics (micId 0: the next one). */
    public static void requestFreeMic(Activity activity, final int channelId, final int micId, final ShareCallback callback) {
        MicPermissionChecker.runWithPermission(activity, () -> service().requestTakeMic(channelId, micId, callback), callback);
    }

    /** Tells how many game downloads started from the app are still running, if any. */
    public static void checkGameDownload(BaseActivity activity) {
        int running = ServiceLocator.get(GameService.class).getDownloadingCount();
        if (running > 0 && activity != null) {
            ToastUtil.showToast(activity, activity.getString(com.rennonix.ga.R.string.channel_game_downloading, running));
        }
    }

    /** Whether the mic-mode notice was not shown yet to this user. */
    public static boolean shouldShowMicNotice() {
        return !ResourceHelper.getPreferencesProxy(PREFS).getBoolean(KEY_MIC_NOTICE + ServiceLocator.getUserSession().getMyUid());
    }

    public static void markMicNoticeShown() {
        ResourceHelper.getPreferencesProxy(PREFS).putBoolean(KEY_MIC_NOTICE + ServiceLocator.getUserSession().getMyUid(), true);
    }
}
