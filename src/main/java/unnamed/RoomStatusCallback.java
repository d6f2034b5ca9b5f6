package unnamed;

/**
 * Told when the user's room status changes: in a room or out of it.
 */
public interface RoomStatusCallback {

    void onRoomStatusChanged(boolean inRoom);
}
