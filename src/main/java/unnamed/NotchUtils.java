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
}
