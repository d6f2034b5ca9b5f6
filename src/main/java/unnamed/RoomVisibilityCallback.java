package unnamed;

/**
 * Told when the team voice room comes up over the activity or goes away.
 */
public interface RoomVisibilityCallback {

    void onRoomIn();

    void onRoomExit();
}
