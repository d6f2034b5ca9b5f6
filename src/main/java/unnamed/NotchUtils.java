package unnamed;

/**
 * Whether the user is in a voice room (a channel or a team room), for the room status bar.
 */
public final class NotchUtils {

    private NotchUtils() {
    }

    public static boolean isInRoom() {
        return ServiceLocator.getChannelService().isInChannel()
                || ServiceLocator.get(TeamVoiceManager.class).isInRoom();
    }

    /** Whether the device's display has a cutout (a notch), as the system's configuration says. */
    public static boolean hasNotch() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id != 0 && !res.getString(id).isEmpty();
    }
}
